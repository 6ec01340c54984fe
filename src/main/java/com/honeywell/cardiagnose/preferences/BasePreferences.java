/*
 * Wraps one SharedPreferences file, opened once in the constructor by name and mode. It offers
 * reads with defaults and the file's editor.
 */
package com.honeywell.cardiagnose.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences over one named file.
 */
public class BasePreferences {

    private final SharedPreferences preferences;

    public BasePreferences(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Changes made through the returned editor take effect only after its apply or commit.
     */
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
