// Stand-in for Mapbox Navigation (com.mapbox.services.android.navigation): RouteStepProgress, progress along the current step.
package com.mapbox.services.android.navigation.v5.routeprogress;

public class RouteStepProgress {
    private final double distanceRemaining;

    public RouteStepProgress(double distanceRemaining) {
        this.distanceRemaining = distanceRemaining;
    }

    /** Metres left to the end of the step. */
    public double distanceRemaining() {
        return distanceRemaining;
    }
}
