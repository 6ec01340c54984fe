// Stand-in for NewbieGuide (com.app.hubert.guide): one page of a guide: its highlights and whether any tap closes it.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighLight> mHighLights = new ArrayList<>();
    private boolean mEverywhereCancelable = true;
    /**
     * This stub has no setter for this colour, so every page keeps it, while the library's
     * GuidePage offers setBackgroundColor.
     */
    private int mBackgroundColor = 0xb2000000;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        mHighLights.add(new HighLight(view, options));
        return this;
    }

    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        HighlightOptions options = new HighlightOptions();
        options.relativeGuide = relativeGuide;
        mHighLights.add(new HighLight(view, options));
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        mEverywhereCancelable = cancelable;
        return this;
    }

    public boolean isEverywhereCancelable() {
        return mEverywhereCancelable;
    }

    public List<HighLight> getHighLights() {
        return mHighLights;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }
}
