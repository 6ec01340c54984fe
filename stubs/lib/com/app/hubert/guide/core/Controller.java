// Stand-in for NewbieGuide (com.app.hubert.guide): shows a guide's pages one after another over the activity's content.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

public class Controller {

    private static final String PREFS = "NewbieGuide";
    private final Builder mBuilder;
    private int mCurrent = -1;
    private GuideLayout mLayout;

    Controller(Builder builder) {
        mBuilder = builder;
    }

    /** Does nothing when the guide is shown once only and its label was shown before. */
    public void show() {
        SharedPreferences prefs = mBuilder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!mBuilder.alwaysShow && prefs.getBoolean(String.valueOf(mBuilder.label), false)) return;
        if (mBuilder.pages.isEmpty()) return;
        prefs.edit().putBoolean(String.valueOf(mBuilder.label), true).apply();
        mCurrent = -1;
        showNext();
    }

    /** Removes the current page and shows the next one, if any. */
    void showNext() {
        ViewGroup content = mBuilder.activity.findViewById(android.R.id.content);
        if (mLayout != null) content.removeView(mLayout);
        mLayout = null;
        mCurrent++;
        if (mCurrent >= mBuilder.pages.size()) return;
        mLayout = new GuideLayout(mBuilder.activity, mBuilder.pages.get(mCurrent), this);
        content.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
