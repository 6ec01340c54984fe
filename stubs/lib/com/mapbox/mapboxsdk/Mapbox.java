// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): Mapbox, holder of the access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    private String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Sets the access token (each call replaces it). */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(accessToken);
        } else {
            instance.accessToken = accessToken;
        }
        return instance;
    }

    /** The token given to getInstance, or null before it. */
    public static synchronized String getAccessToken() {
        return instance == null ? null : instance.accessToken;
    }
}
