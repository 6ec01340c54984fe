// Stand-in for Mapbox Navigation UI (com.mapbox.services.android.navigation.ui.v5): InstructionListListener.
package com.mapbox.services.android.navigation.ui.v5.listeners;

public interface InstructionListListener {
    void onInstructionListVisibilityChanged(boolean isVisible);
}
