// Stand-in for Mapbox Navigation UI (com.mapbox.services.android.navigation.ui.v5): NavigationView, a text view of the guidance instead of a map.
package com.mapbox.services.android.navigation.ui.v5;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.LegStep;
import com.mapbox.api.directions.v5.models.RouteLeg;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.services.android.navigation.v5.milestone.Milestone;
import com.mapbox.services.android.navigation.v5.routeprogress.RouteLegProgress;
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress;

import java.util.List;

/**
 * Shows the current instruction and the distance left. Locations come from the GPS provider, or, when the
 * options say simulate, are driven along the route once a second at its average speed. Each location is
 * placed on the route (the first leg) by its distance to the destination; a step begins when the distance
 * left reaches the step's start, and the arrive step within 20 m of the destination. Each step that has a
 * maneuver after it raises a milestone with that maneuver's instruction.
 */
public class NavigationView extends FrameLayout {
    private static final double ARRIVAL_METRES = 20;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView text;
    private NavigationViewOptions options;
    private RouteLeg leg;
    private int stepIndex = -1;
    private double simulatedMetres;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable simulation = new Runnable() {
        @Override
        public void run() {
            DirectionsRoute route = options.directionsRoute();
            double speed = route.duration() > 0 ? route.distance() / route.duration() : 0;
            double f = route.distance() > 0 ? simulatedMetres / route.distance() : 1;
            Point from = leg.steps().get(0).maneuver().location();
            Point to = destination();
            Location location = new Location("simulation");
            location.setLatitude(from.latitude() + f * (to.latitude() - from.latitude()));
            location.setLongitude(from.longitude() + f * (to.longitude() - from.longitude()));
            location.setSpeed((float) speed);
            location.setTime(System.currentTimeMillis());
            onLocation(location);
            simulatedMetres = Math.min(route.distance(), simulatedMetres + speed);
            if (f < 1) {
                main.postDelayed(this, 1000);
            }
        }
    };

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        text = new TextView(context);
        addView(text);
    }

    /** The map's lifecycle: there is no map here. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /** Ends the guidance: no more locations; the navigation listener hears onNavigationFinished. */
    public void onDestroy() {
        if (options == null) {
            return;
        }
        main.removeCallbacks(simulation);
        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        lm.removeUpdates(locationListener);
        if (options.navigationListener() != null) {
            options.navigationListener().onNavigationFinished();
        }
        options = null;
    }

    /** Nothing in this view takes the back key. */
    public boolean onBackPressed() {
        return false;
    }

    /** Shows where the camera looks, then reports ready on the next main-loop turn. */
    public void initialize(final OnNavigationReadyCallback callback, CameraPosition initialPosition) {
        text.setText(initialPosition.target.getLatitude() + ", " + initialPosition.target.getLongitude());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onNavigationReady(options != null);
            }
        });
    }

    public void startNavigation(NavigationViewOptions options) {
        this.options = options;
        leg = options.directionsRoute().legs().get(0);
        stepIndex = -1;
        simulatedMetres = 0;
        if (options.navigationListener() != null) {
            options.navigationListener().onNavigationRunning();
        }
        if (options.shouldSimulateRoute()) {
            main.post(simulation);
        } else {
            LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
        }
    }

    private Point destination() {
        List<LegStep> steps = leg.steps();
        return steps.get(steps.size() - 1).maneuver().location();
    }

    private void onLocation(Location location) {
        if (options == null) {
            return;
        }
        DirectionsRoute route = options.directionsRoute();
        Point to = destination();
        float[] result = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), to.latitude(), to.longitude(), result);
        double remaining = Math.min(result[0], route.distance());
        List<LegStep> steps = leg.steps();
        // The step whose end is still ahead: walk back from the end while the steps after it cover what is left.
        int index = steps.size() - 1;
        double after = 0;
        if (remaining > ARRIVAL_METRES) {
            index = steps.size() - 2;
            after = steps.get(steps.size() - 1).distance();
            while (index > 0 && after + steps.get(index).distance() < remaining) {
                after += steps.get(index).distance();
                index--;
            }
        }
        RouteLegProgress legProgress = new RouteLegProgress(leg, index, Math.max(0, remaining - after));
        RouteProgress progress = new RouteProgress(route, 0, legProgress, route.distance() - remaining);
        boolean newStep = index != stepIndex;
        stepIndex = index;
        LegStep upComing = legProgress.upComingStep();
        text.setText(legProgress.currentStep().maneuver().instruction() + "\n" + Math.round(remaining) + " m");
        if (options.progressChangeListener() != null) {
            options.progressChangeListener().onProgressChange(location, progress);
        }
        if (newStep && upComing != null && options != null && options.milestoneEventListener() != null) {
            options.milestoneEventListener().onMilestoneEvent(progress, upComing.maneuver().instruction(), new Milestone());
        }
    }
}
