// Stand-in for Mapbox Navigation (com.mapbox.services.android.navigation): Milestone, a point where an instruction falls due.
package com.mapbox.services.android.navigation.v5.milestone;

/** Reported by the navigation view each time a step that has a maneuver after it begins. */
public class Milestone {
}
