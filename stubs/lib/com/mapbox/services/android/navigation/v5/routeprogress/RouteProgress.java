// Stand-in for Mapbox Navigation (com.mapbox.services.android.navigation): RouteProgress, progress along a route.
package com.mapbox.services.android.navigation.v5.routeprogress;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.RouteLeg;

/** Distances in metres, durations in seconds. */
public class RouteProgress {
    private final DirectionsRoute route;
    private final int legIndex;
    private final RouteLegProgress legProgress;
    private final double distanceTraveled;

    /**
     * Built here straight from its parts, whereas the library's class is made through its builder.
     */
    public RouteProgress(DirectionsRoute route, int legIndex, RouteLegProgress legProgress, double distanceTraveled) {
        this.route = route;
        this.legIndex = legIndex;
        this.legProgress = legProgress;
        this.distanceTraveled = distanceTraveled;
    }

    public RouteLegProgress currentLegProgress() {
        return legProgress;
    }

    public RouteLeg currentLeg() {
        return route.legs().get(legIndex);
    }

    public double distanceTraveled() {
        return distanceTraveled;
    }

    public double distanceRemaining() {
        return route.distance() - distanceTraveled;
    }

    /** The route's duration scaled by the distance left. */
    public double durationRemaining() {
        return route.distance() > 0 ? route.duration() * distanceRemaining() / route.distance() : 0;
    }

    public float fractionTraveled() {
        return route.distance() > 0 ? (float) (distanceTraveled / route.distance()) : 1f;
    }
}
