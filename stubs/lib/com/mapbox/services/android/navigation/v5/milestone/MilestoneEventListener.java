// Stand-in for Mapbox Navigation (com.mapbox.services.android.navigation): MilestoneEventListener.
package com.mapbox.services.android.navigation.v5.milestone;

import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress;

public interface MilestoneEventListener {
    /** instruction: the text of the upcoming maneuver. */
    void onMilestoneEvent(RouteProgress routeProgress, String instruction, Milestone milestone);
}
