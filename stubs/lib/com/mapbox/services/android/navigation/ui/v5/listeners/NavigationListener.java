// Stand-in for Mapbox Navigation UI (com.mapbox.services.android.navigation.ui.v5): NavigationListener.
package com.mapbox.services.android.navigation.ui.v5.listeners;

public interface NavigationListener {
    void onCancelNavigation();

    void onNavigationFinished();

    void onNavigationRunning();
}
