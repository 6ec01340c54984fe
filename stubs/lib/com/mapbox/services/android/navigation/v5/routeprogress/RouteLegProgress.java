// Stand-in for Mapbox Navigation (com.mapbox.services.android.navigation): RouteLegProgress, progress along the current leg.
package com.mapbox.services.android.navigation.v5.routeprogress;

import com.mapbox.api.directions.v5.models.LegStep;
import com.mapbox.api.directions.v5.models.RouteLeg;

import java.util.List;

public class RouteLegProgress {
    private final RouteLeg leg;
    private final int stepIndex;
    private final RouteStepProgress stepProgress;

    public RouteLegProgress(RouteLeg leg, int stepIndex, double stepDistanceRemaining) {
        this.leg = leg;
        this.stepIndex = stepIndex;
        this.stepProgress = new RouteStepProgress(stepDistanceRemaining);
    }

    public int stepIndex() {
        return stepIndex;
    }

    public LegStep currentStep() {
        return leg.steps().get(stepIndex);
    }

    /** The next step, or null on the last one. */
    public LegStep upComingStep() {
        List<LegStep> steps = leg.steps();
        return stepIndex + 1 < steps.size() ? steps.get(stepIndex + 1) : null;
    }

    public RouteStepProgress currentStepProgress() {
        return stepProgress;
    }
}
