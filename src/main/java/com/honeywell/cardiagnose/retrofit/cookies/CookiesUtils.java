/*
 * Keeps the session cookie in memory and, once init has supplied a Context, in the private
 * SharedPreferences file Cookies under the key cookie. Before init, saveCookies only updates
 * memory, and getCookies returns null if memory is empty. After init, getCookies falls back to the
 * stored value or an empty string.
 */
package com.honeywell.cardiagnose.retrofit.cookies;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.honeywell.obd.net.HoneySDK;

public class CookiesUtils {

    private static final CookiesUtils ourInstance = new CookiesUtils();

    public static CookiesUtils getInstance() {
        return ourInstance;
    }

    private Context context;
    private String cook = "";

    private CookiesUtils() {
    }

    public void init(Context context) {
        this.context = context;
    }

    public void saveCookies(String cook) {
        // An unchanged value returns early, so repeated identical Set-Cookie headers cause no
        // preference write and no second HoneySDK call.
        if (cook.equals(this.cook)) {
            return;
        }
        this.cook = cook;
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("Cookies", Context.MODE_PRIVATE);
        preferences.edit().putString("cookie", cook).apply();
        HoneySDK.getInstance().initSesionId(cook);
    }

    public String getCookies() {
        if (!TextUtils.isEmpty(cook)) {
            return cook;
        }

        if (context == null) {
            return null;
        }

        SharedPreferences preferences = context.getSharedPreferences("Cookies", Context.MODE_PRIVATE);
        cook = preferences.getString("cookie", "");
        return cook;
    }
}
