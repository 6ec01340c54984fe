package com.honeywell.cardiagnose.preferences;

import android.content.Context;

/**
 * The logged-in user, kept in the "honeywell_user" file.
 */
public class HoneywellUser extends BasePreferences {

    private static final String NAME = "honeywell_user";
    private static final String PHONE = "phone";

    private HoneywellUser(Context context) {
        super(context, NAME, Context.MODE_PRIVATE);
    }

    public static HoneywellUser getUser(Context context) {
        return new HoneywellUser(context);
    }

    /**
     * What a successful login stores: the account's phone number.
     */
    public static void login(Context context, String phone) {
        getUser(context).edit().putString(PHONE, phone).apply();
    }

    /**
     * Forgets the account; other entries of the file (such as the detection consent) stay.
     */
    public static void loginOut(Context context) {
        getUser(context).edit().remove(PHONE).apply();
    }

    /**
     * The account's phone number, "" when nobody is logged in.
     */
    public String getPhone() {
        return getString(PHONE, "");
    }
}
