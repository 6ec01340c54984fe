// Stand-in for Mapbox Navigation (com.mapbox.services.android.navigation): ProgressChangeListener.
package com.mapbox.services.android.navigation.v5.routeprogress;

import android.location.Location;

public interface ProgressChangeListener {
    void onProgressChange(Location location, RouteProgress routeProgress);
}
