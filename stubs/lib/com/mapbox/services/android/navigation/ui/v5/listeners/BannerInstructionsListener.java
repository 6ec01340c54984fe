// Stand-in for Mapbox Navigation UI (com.mapbox.services.android.navigation.ui.v5): BannerInstructionsListener.
package com.mapbox.services.android.navigation.ui.v5.listeners;

import com.mapbox.api.directions.v5.models.BannerInstructions;

public interface BannerInstructionsListener {
    BannerInstructions willDisplay(BannerInstructions instructions);
}
