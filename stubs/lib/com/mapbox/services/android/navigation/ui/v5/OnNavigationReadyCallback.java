// Stand-in for Mapbox Navigation UI (com.mapbox.services.android.navigation.ui.v5): OnNavigationReadyCallback.
package com.mapbox.services.android.navigation.ui.v5;

public interface OnNavigationReadyCallback {
    /** The view is ready for startNavigation; isRunning: a navigation is already going on. */
    void onNavigationReady(boolean isRunning);
}
