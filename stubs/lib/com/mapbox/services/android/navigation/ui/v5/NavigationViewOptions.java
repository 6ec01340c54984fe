// Stand-in for Mapbox Navigation UI (com.mapbox.services.android.navigation.ui.v5): NavigationViewOptions, what startNavigation runs.
package com.mapbox.services.android.navigation.ui.v5;

import android.support.design.widget.BottomSheetBehavior;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.services.android.navigation.ui.v5.listeners.InstructionListListener;
import com.mapbox.services.android.navigation.ui.v5.listeners.NavigationListener;
import com.mapbox.services.android.navigation.v5.milestone.MilestoneEventListener;
import com.mapbox.services.android.navigation.v5.routeprogress.ProgressChangeListener;

public class NavigationViewOptions {
    /**
     * The options read the builder live, so builder calls made after build() change these options,
     * whereas the options Mapbox builds keep the values they were built with.
     */
    private final Builder builder;

    private NavigationViewOptions(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    DirectionsRoute directionsRoute() {
        return builder.directionsRoute;
    }

    boolean shouldSimulateRoute() {
        return builder.shouldSimulateRoute;
    }

    NavigationListener navigationListener() {
        return builder.navigationListener;
    }

    ProgressChangeListener progressChangeListener() {
        return builder.progressChangeListener;
    }

    MilestoneEventListener milestoneEventListener() {
        return builder.milestoneEventListener;
    }

    public static class Builder {
        private DirectionsRoute directionsRoute;
        private boolean shouldSimulateRoute;
        private NavigationListener navigationListener;
        private ProgressChangeListener progressChangeListener;
        private MilestoneEventListener milestoneEventListener;

        public Builder directionsRoute(DirectionsRoute directionsRoute) {
            this.directionsRoute = directionsRoute;
            return this;
        }

        /** true: drive the route at its average speed; false: follow the device's GPS. */
        public Builder shouldSimulateRoute(boolean shouldSimulateRoute) {
            this.shouldSimulateRoute = shouldSimulateRoute;
            return this;
        }

        public Builder navigationListener(NavigationListener navigationListener) {
            this.navigationListener = navigationListener;
            return this;
        }

        public Builder progressChangeListener(ProgressChangeListener progressChangeListener) {
            this.progressChangeListener = progressChangeListener;
            return this;
        }

        public Builder milestoneEventListener(MilestoneEventListener milestoneEventListener) {
            this.milestoneEventListener = milestoneEventListener;
            return this;
        }

        /** The stand-in view has no instruction list, so this listener is never called. */
        public Builder instructionListListener(InstructionListListener instructionListListener) {
            return this;
        }

        /** The stand-in view has no bottom sheet, so this callback is never called. */
        public Builder bottomSheetCallback(BottomSheetBehavior.BottomSheetCallback bottomSheetCallback) {
            return this;
        }

        /**
         * Builds even without a route, unlike Mapbox, whose built options require one;
         * startNavigation then fails when it reads the route's legs.
         */
        public NavigationViewOptions build() {
            return new NavigationViewOptions(this);
        }
    }
}
