package com.honeywell.cardiagnose.utils;

import android.content.Context;

public class LocalUtil {

    /**
     * True when the app's locale is Chinese.
     */
    public static boolean isZh(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().startsWith("zh");
    }
}
