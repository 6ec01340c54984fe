package com.honeywell.cardiagnose;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.cardiagnose.retrofit.cookies.CookiesUtils;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.net.HoneySDK;
import com.lanrovio.lpcommon.LPLog;
import com.lanrovio.lpsdk.LPSdk;
import com.lanrovio.lpsdkapi.ILPConnectCallback;
import com.mapbox.mapboxsdk.Mapbox;
import com.pelrovan.hudble.HUDBluetoothSDK;
import com.vise.baseble.ViseBle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app: picks the variant and starts the SDKs that the screens expect ready.
 */
public class MyApplication extends Application {

    /**
     * The variant, from the system property "honeywell.variant" read once: "oversea" (default),
     * "china", "sp" or "splogo". SP and SP-logo work offline, so there isChina and isOversea are
     * both false; otherwise isChina == !isOversea.
     */
    private static final String VARIANT = System.getProperty("honeywell.variant", "oversea");

    public static boolean isSP = "sp".equals(VARIANT);
    public static boolean isSPLogo = "splogo".equals(VARIANT);
    public static boolean isChina = "china".equals(VARIANT);
    public static boolean isOversea = !(isSP || isSPLogo || isChina);

    private static boolean debug;

    /**
     * HUD-projection link listeners, told of link events by LPSdk; each one is held once however
     * often it is added.
     */
    private final Set<ILPConnectCallback> connectCallbacks = new CopyOnWriteArraySet<>();

    /**
     * True for a debuggable build.
     */
    public static boolean isDebug() {
        return debug;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        HoneySDK.getInstance().init(this);
        CookiesUtils.getInstance().init(this);
        SppService.getInstance().init(this);
        TireDBManager.getInstance(this).init();
        LPLog.init(debug);
        LPSdk.getInstance().init(this, connectCallbacks);
        HUDBluetoothSDK.init(this);
        ViseBle.getInstance().init(this);
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token));
    }

    /** A listener added while the HUD is linked hears of the link at once. */
    public void addConnectCallback(ILPConnectCallback callback) {
        if (connectCallbacks.add(callback)) {
            LPSdk.getInstance().tellConnected(callback);
        }
    }

    public void removeConnectCallback(ILPConnectCallback callback) {
        connectCallbacks.remove(callback);
    }
}
