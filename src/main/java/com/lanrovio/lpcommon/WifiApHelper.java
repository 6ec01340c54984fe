/*
 * Calls the WifiManager hotspot methods getWifiApState, getWifiApConfiguration and
 * setWifiApEnabled by reflection, because they are not in the public SDK. Failures become -1, null
 * or false, except in setWifiApEnabled, which rethrows. openWifiAp and closeWifiAp build on
 * setWifiApEnabled. checkAP combines the state and configuration reads to decide whether the
 * expected hotspot is running.
 */
package com.lanrovio.lpcommon;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;

/*
* 开启和关闭热点类
*/

public class WifiApHelper {
    private static final String TAG = WifiApHelper.class.getSimpleName();

    /**
     * Before Android N, checkAP compares the live hotspot SSID and key with these two constants.
     */
    public static final String AP_NAME = "mycar";
    public static final String AP_KEY  = "12344321"; // 8位

    /**
     * Unknown values are returned as the bare number. These include -1 from a failed reflective
     * call and WIFI_AP_STATE_FAILED.
     */
    public static String stateDes(int wifiApState) {
        if (wifiApState == WifiApHelper.WIFI_AP_STATE_ENABLED) {
            return wifiApState + ": ENABLED";
        }
        if (wifiApState == WifiApHelper.WIFI_AP_STATE_ENABLING) {
            return wifiApState + ": ENABLING";
        }
        if (wifiApState == WifiApHelper.WIFI_AP_STATE_DISABLED) {
            return wifiApState + ": DISABLED";
        }
        if (wifiApState == WifiApHelper.WIFI_AP_STATE_DISABLING) {
            return wifiApState + ": DISABLING";
        }
        return "" + wifiApState;
    }

    /*
	* @see android.net.wifi.WifiManager.EXTRA_WIFI_AP_STATE
	*/
    public final static String EXTRA_WIFI_AP_STATE = "wifi_state";

    /*
	* @see android.net.wifi.WifiManager.WIFI_AP_STATE_CHANGED_ACTION
	*/
    public final static String  WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";

    /*
      * @see android.net.wifi.WifiManager.WIFI_AP_STATE_DISABLING
	  */
    public final static int WIFI_AP_STATE_DISABLING = 10;
    /*
      * @see android.net.wifi.WifiManager.WIFI_AP_STATE_DISABLED
	  */
    public final static int WIFI_AP_STATE_DISABLED = 11;
    /*
      * @see android.net.wifi.WifiManager.WIFI_AP_STATE_ENABLING
	  */
    public final static int WIFI_AP_STATE_ENABLING = 12;
    /*
      * @see android.net.wifi.WifiManager.WIFI_AP_STATE_ENABLED
	  */
    public final static int WIFI_AP_STATE_ENABLED = 13;
    /*
      * @see android.net.wifi.WifiManager.WIFI_AP_STATE_FAILED
	  */
    public final static int WIFI_AP_STATE_FAILED = 14;

    /*
      * Get WifiAp state.
      * @see android.net.wifi.WifiManager#getWifiApState()
      **/
    public static int getWifiApState(WifiManager manager) {
        try {
            // getMethod finds only public methods, so a device without this one ends in the catch
            // and reports -1.
            Method method = manager.getClass().getMethod("getWifiApState");
            // invoke boxes the int result, so it is cast back through Integer.
            int state = (Integer)method.invoke(manager);
            LPLog.i(TAG, "ApState=  " + stateDes(state));
            return state;
        } catch (Exception e) {
            LPLog.e(TAG, "Cannot invoke getWifiApState" + e);
            return -1;
        }
    }

    /*
      * Get WifiAp Configuration.
      * @see android.net.wifi.WifiManager#getWifiApConfiguration()
      **/
    public static WifiConfiguration getWifiApConfiguration(WifiManager manager) {
        try {
            Method method = manager.getClass().getMethod("getWifiApConfiguration");
            return (WifiConfiguration)method.invoke(manager);
        } catch (Exception e) {
            LPLog.e(TAG, "Cannot invoke getWifiApConfiguration" + e);
            return null;
        }
    }

    /**
     * Builds a WPA-PSK configuration with open authentication, storing the SSID exactly as given.
     */
    public static WifiConfiguration createWifiApConfiguration(String ssid,String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        return config;
    }

    /*
      * Enable or disable AccessPoint mode with the specified configuration.
	 *
      * @param wifiConfig AP configuration.
      * @see android.net.wifi.WifiManager#setWifiApEnabled()
      **/
    public static boolean setWifiApEnabled(WifiManager manager,WifiConfiguration wifiConfig, boolean enabled)throws Exception {
        // Any reflective failure is logged and rethrown as a plain Exception with the original
        // message and cause, so callers must catch it.
        try {
            Method method = manager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.setAccessible(true);
            return (Boolean)method.invoke(manager, wifiConfig, enabled);
        } catch (Exception e) {
            LPLog.e(TAG, "Cannot invoke setWifiApEnabled" + e);
            throw new Exception(e.getMessage(),e.getCause());
        }
    }

    /*
      * Open the wifi hotspot with the given configuration.
      * @param manager WifiManager instance.
      * @return result code
      **/
    public static boolean openWifiAp(WifiManager manager, WifiConfiguration config) {
        try {
            // Exceptions are swallowed here, so false covers both a refused request and a
            // reflection failure.
            boolean bres = setWifiApEnabled(manager, config, true);
            LPLog.d(TAG, "openWifiAp ： bres = " + bres);
            return bres;
        } catch (Exception e) {}
        return false;
    }

    /*
      * Close opened wifi hotspot.
      * @param manager WifiManager instance.
      * @return result code.
      **/
    public static boolean closeWifiAp(WifiManager manager) {
        try {
            // The current hotspot configuration is passed back. If it cannot be read, null is
            // passed instead.
            boolean bres = setWifiApEnabled(manager, getWifiApConfiguration(manager), false);
            LPLog.d(TAG, "closeWifiAp ： bres = " + bres);
            return bres;
        } catch (Exception e) {}
        return false;
    }

    public static boolean checkAP(Context context) {
        LPLog.i(TAG, "checkAP");
        if (context == null) return false;
        Context appContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        // A failed read returns -1, which falls through to false.
        int wifiApState = getWifiApState(wifiManager);

        if (wifiApState == WifiApHelper.WIFI_AP_STATE_ENABLED) {
            // From Android N on, the configuration check is skipped and an enabled hotspot always
            // counts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // android N 及以上只以热点开启状态为准
                return true;
            }

            // Older releases also require the running SSID and key to equal AP_NAME and AP_KEY. A
            // null configuration yields false.
            WifiConfiguration config = getWifiApConfiguration(wifiManager);
            if (config != null) {
                String ssid = config.SSID;
                String psk = config.preSharedKey;
                LPLog.i(TAG, "SSID: " + ssid);
                // 检测热点与配置的一致
                if (AP_NAME.equals(ssid) && AP_KEY.equals(psk)) {
                    return true;
                }
            }
        }

        return false;
    }
}
