// Stand-in for Mapbox Navigation (com.mapbox.services.android.navigation): Instruction, text built from route progress.
package com.mapbox.services.android.navigation.v5.instruction;

import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress;

public abstract class Instruction {
    public abstract String buildInstruction(RouteProgress routeProgress);
}
