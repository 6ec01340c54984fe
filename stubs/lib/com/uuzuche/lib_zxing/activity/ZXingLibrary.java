// Stand-in for lib_zxing (com.uuzuche.lib_zxing): ZXingLibrary, the library's start-up call.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    /** Sizes the view finder to the screen in the library; this stand-in draws no view finder, so it has nothing to do. */
    public static void initDisplayOpinion(Context context) {
    }
}
