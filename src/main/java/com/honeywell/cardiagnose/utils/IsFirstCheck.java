package com.honeywell.cardiagnose.utils;

import android.content.Context;

/**
 * Remembers whether the user has finished a full detection once.
 */
public class IsFirstCheck {

    private static final String NAME = "first_check";
    private static final String KEY = "isFirst";

    /**
     * True until setFirst has been called.
     */
    public static boolean isFirst(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(KEY, true);
    }

    public static void setFirst(Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY, false).apply();
    }
}
