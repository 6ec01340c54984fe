// Stand-in for Mapbox Navigation (com.mapbox.services.android.navigation): NavigationRoute, a straight route built here instead of by the directions server.
package com.mapbox.services.android.navigation.v5.navigation;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.LegStep;
import com.mapbox.api.directions.v5.models.RouteLeg;
import com.mapbox.api.directions.v5.models.StepManeuver;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One driving route from origin to destination: a straight line, as one leg of two steps (depart, arrive),
 * timed at 50 km/h. As from the server, a request without an access token is answered 401.
 */
public final class NavigationRoute {
    private static final double SPEED_MPS = 50 / 3.6;

    private final String accessToken;
    private final Point origin;
    private final Point destination;

    private NavigationRoute(Builder builder) {
        accessToken = builder.accessToken;
        origin = builder.origin;
        destination = builder.destination;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    /** Answers on the main thread, as Retrofit does. */
    public void getRoute(final Callback<DirectionsResponse> callback) {
        new RouteCall().enqueue(callback);
    }

    private Response<DirectionsResponse> answer() {
        if (accessToken == null || accessToken.isEmpty()) {
            return Response.error(401, ResponseBody.create(MediaType.parse("application/json"),
                    "{\"message\":\"Not Authorized - No Token\"}"));
        }
        float[] result = new float[2];
        Location.distanceBetween(origin.latitude(), origin.longitude(), destination.latitude(), destination.longitude(), result);
        double distance = result[0];
        double duration = distance / SPEED_MPS;
        String line = PolylineUtils.encode(Arrays.asList(origin, destination), 6);
        LegStep depart = LegStep.builder()
                .distance(distance).duration(duration).weight(duration).mode("driving").name("").geometry(line)
                .maneuver(StepManeuver.builder()
                        .rawLocation(new double[]{origin.longitude(), origin.latitude()})
                        .bearingAfter((double) ((result[1] + 360) % 360))
                        .type(StepManeuver.DEPART).instruction("Head to the destination").build())
                .build();
        LegStep arrive = LegStep.builder()
                .distance(0).duration(0).weight(0).mode("driving").name("")
                .geometry(PolylineUtils.encode(Arrays.asList(destination, destination), 6))
                .maneuver(StepManeuver.builder()
                        .rawLocation(new double[]{destination.longitude(), destination.latitude()})
                        .type(StepManeuver.ARRIVE).instruction("You have arrived").build())
                .build();
        RouteLeg leg = RouteLeg.builder().distance(distance).duration(duration).summary("")
                .steps(Arrays.asList(depart, arrive)).build();
        DirectionsRoute route = DirectionsRoute.builder().distance(distance).duration(duration).weight(duration)
                .weightName("duration").geometry(line).legs(Collections.singletonList(leg)).build();
        // build() numbers the routes in place, so the list must be mutable.
        return Response.success(DirectionsResponse.builder().code("Ok").routes(new ArrayList<>(Collections.singletonList(route))).build());
    }

    /** The route request as a Retrofit call; nothing goes over the network. */
    private class RouteCall implements Call<DirectionsResponse> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<DirectionsResponse> execute() {
            executed = true;
            return answer();
        }

        @Override
        public void enqueue(final Callback<DirectionsResponse> callback) {
            // Unlike Retrofit, which throws IllegalStateException when a call is executed or
            // enqueued a second time, this only sets the flag and answers again.
            executed = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A call cancelled before this runs hears nothing here, whereas Retrofit
                    // reports the cancellation to onFailure.
                    if (!canceled) {
                        callback.onResponse(RouteCall.this, answer());
                    }
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<DirectionsResponse> clone() {
            return new RouteCall();
        }

        @Override
        public Request request() {
            // Retrofit's request() returns the HTTP request; this call has none and throws
            // instead.
            throw new UnsupportedOperationException("the route is built on the device, not requested");
        }
    }

    public static final class Builder {
        private String accessToken;
        private Point origin;
        private Point destination;

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder origin(Point origin) {
            this.origin = origin;
            return this;
        }

        public Builder destination(Point destination) {
            this.destination = destination;
            return this;
        }

        /** A straight line has no alternative, so one route comes back either way. */
        public Builder alternatives(Boolean alternatives) {
            return this;
        }

        public NavigationRoute build() {
            return new NavigationRoute(this);
        }
    }
}
