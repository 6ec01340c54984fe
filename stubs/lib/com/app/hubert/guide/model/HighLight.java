// Stand-in for NewbieGuide (com.app.hubert.guide): one highlighted view with its options.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {

    private final View mView;
    private final HighlightOptions mOptions;

    HighLight(View view, HighlightOptions options) {
        mView = view;
        mOptions = options;
    }

    public View getView() {
        return mView;
    }

    public HighlightOptions getOptions() {
        return mOptions;
    }
}
