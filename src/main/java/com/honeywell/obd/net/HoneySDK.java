/*
 * Process-wide singleton holding the application Context that the API classes use to build the
 * server address, and that stores the session id in the private "session" SharedPreferences file.
 */
package com.honeywell.obd.net;

import android.annotation.SuppressLint;
import android.content.Context;

public class HoneySDK {


    @SuppressLint("StaticFieldLeak")
    private static HoneySDK ourInstance;

    public static HoneySDK getInstance() {
        if (ourInstance == null) {
            synchronized (HoneySDK.class) {
                if (ourInstance == null) {
                    ourInstance = new HoneySDK();
                }
            }
        }
        return ourInstance;
    }

    private HoneySDK() {
    }

    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Must run before any other use, because until then context is null and the session methods
     * and URL builders throw NullPointerException.
     */
    public void init(Context context) {
        this.context = context;
    }

    public void initSesionId(String data) {
        context.getSharedPreferences("session", Context.MODE_PRIVATE)
                .edit()
                .putString("id", data)
                .apply();
    }

    /**
     * Returns an empty string when no id has been stored.
     */
    public String getSesionId() {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE)
                .getString("id", "");
    }
}
