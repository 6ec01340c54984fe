/*
 * Reads the integer Tenant_ID meta-data entry of the app's own package and returns it as text.
 */
package com.honeywell.obd.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static String getTenantID(Context context) {
        if (context == null) { return ""; }
        String bd_api_key = null;
        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt yields 0 when the key is absent, giving "0". With no meta-data bundle
            // the result stays null, and a null context or unknown package gives an empty string.
            if (appInfo != null && appInfo.metaData != null) {
                bd_api_key= String.valueOf(appInfo.metaData.getInt("Tenant_ID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return bd_api_key;
    }

}
