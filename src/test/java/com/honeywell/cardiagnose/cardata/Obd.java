package com.honeywell.cardiagnose.cardata;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.device.obd.NewOBDManager;
import com.honeywell.cardiagnose.dialog.MessageDialog;
import com.honeywell.cardiagnose.device.obd.OBDSettingActivity;
import com.honeywell.cardiagnose.fragment.CarDataFragment;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.obd.bluetooth.BluetoothSPP;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.tire.util.TirePreferenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import host.Backend;
import host.ObdAdapter;
import host.ObdCalls;

/**
 * The car's OBD adapter in the tests: plugged in next to a phone whose Bluetooth is on and whose user
 * allowed Bluetooth, location and camera. Test classes that use it take the shadows
 * {@code ObdAdapter.Radio, ObdAdapter.Device, ObdAdapter.Link, RhinoWebView}.
 */
public final class Obd {

    public static final String NAME = "HON123456789";

    private Obd() {
    }

    public static ObdAdapter plugIn() {
        allow();
        return new ObdAdapter(NAME, "00:11:22:33:44:55").start();
    }

    /** The user turned Bluetooth on and allowed the app Bluetooth, location and the camera. */
    public static void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Logs in with this adapter bound and used last time: the hub reconnects it (AutoConnect). */
    public static ActivityController<HomeActivity> connectedHub(Backend backend, ObdAdapter adapter) throws Exception {
        ObdCalls.bind(backend, Hub.PHONE, adapter.name);
        new TirePreferenceUtil(RuntimeEnvironment.getApplication()).saveLastOBD(adapter.name);
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        linked(adapter);
        return hub;
    }

    /**
     * Waits until the app holds the link and the adapter has answered all (the warm start the link began with too),
     * and the app has handled each answer without sending another command.
     */
    public static void linked(ObdAdapter adapter) {
        int heard;
        do {
            heard = adapter.heard.size();
            Screen.waitFor("the adapter's link", () -> SppService.getInstance().isIsConnecting() && !adapter.busy()
                    && answersHandedOn());
            Screen.settle();
        } while (adapter.busy() || adapter.heard.size() != heard);
    }

    /** The app's Bluetooth reader waits for the next byte: each answer it read is on the main thread's queue. */
    private static boolean answersHandedOn() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement e : t.getValue()) {
                if (e.getClassName().equals(BluetoothSPP.class.getName()) && e.getMethodName().equals("read")
                        && t.getKey().getState() == Thread.State.RUNNABLE) return false;
            }
        }
        return true;
    }

    /** Opens a car-data tab row (0 all sensors, 1 live data, 2 trouble codes, 3 terminal) as a user taps it. */
    public static <T extends Activity> ActivityController<T> openCarData(HomeActivity home, int row, Class<T> screen) {
        Hub.openTab(home, 3);
        RecyclerView rows = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CarDataFragment) rows = tab.getView().findViewById(R.id.recyclerView);
        }
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.card_view).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Screen.start(screen, next);
    }

    /** From the screen's not-connected dialog: "go connect", switch the bound adapter on in OBD settings, back. */
    public static void connectFrom(Activity screen, Backend backend, ObdAdapter adapter) {
        ObdCalls.bind(backend, Hub.PHONE, adapter.name);
        Dialog notConnected = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MessageDialog) notConnected = d;
        }
        notConnected.findViewById(R.id.button_right).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        ActivityController<OBDSettingActivity> obd = Screen.start(OBDSettingActivity.class, settings);
        RecyclerView list = obd.get().findViewById(R.id.list);
        ((CompoundButton) list.getChildAt(0).findViewById(R.id.connect)).setChecked(true);
        linked(adapter);
        obd.get().finish();
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Screen.settle();
        linked(adapter);
    }

    /** Switches the adapter off; the app, like a new process for the next test, starts without a link. */
    public static void unplug(ObdAdapter adapter) {
        adapter.stop();
        Screen.waitFor("the link to drop", () -> !SppService.getInstance().isIsConnecting());
        ReflectionHelpers.setStaticField(SppService.class, "instance", null);
        ReflectionHelpers.setStaticField(NewOBDManager.class, "instance", null);
    }
}
