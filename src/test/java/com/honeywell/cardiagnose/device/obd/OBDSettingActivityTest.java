/*
 * Drives OBD settings in the default (oversea) variant against a backend and simulated adapters
 * shadowed through ObdAdapter. add() taps "add", picks an entry in the dialog and opens the picker
 * it starts, and back() returns the picker's result the way Android would. The first case adds
 * adapters by scan, by hand and by camera code. It then connects and disconnects while the hub's
 * label follows, and connects a second adapter while the first is linked. The second case denies
 * location at Android's prompt and checks when the screen asks again.
 */
package com.honeywell.cardiagnose.device.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.tire.util.TirePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Backend;
import host.Camera;
import host.ObdAdapter;
import host.ObdCalls;
import host.RhinoWebView;

/** OBD settings, oversea: the bound adapters, added three ways, connected and disconnected; the hub's label follows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class OBDSettingActivityTest {

    private Backend backend;
    private ObdAdapter adapter;
    // Set by each case once it opens the screen; add(), back() and prompt() all use it.
    private OBDSettingActivity settings;
    // The intent add() took from the settings screen; back() needs the same intent to deliver the
    // result.
    private Intent picking;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // A simulated adapter that stays available for the whole case; tearDown unplugs it.
        adapter = Obd.plugIn();
    }

    @After
    public void tearDown() {
        Screen.close();
        Obd.unplug(adapter);
        backend.stop();
    }

    /** The names listed, in order. */
    static List<String> names(OBDSettingActivity settings) {
        RecyclerView list = settings.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out, in child order; with no rows it
        // returns an empty list.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    static CompoundButton connectSwitch(OBDSettingActivity settings, int row) {
        // The row index is the child position, so it only matches the list order while all rows
        // are laid out.
        return ((RecyclerView) settings.findViewById(R.id.list)).getChildAt(row).findViewById(R.id.connect);
    }

    /** Taps "add", picks a way in the dialog and opens the screen it starts. */
    private <T extends Activity> T add(int way, Class<T> picker) {
        // The dialog position picks the way: the cases use 2 for scan, 1 for typing a code and 0
        // for the camera.
        Screen.click(settings, R.id.bind);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, way, way);
        Screen.settle();
        // Takes the started intent off the queue, so each add() sees only the picker it just
        // started.
        picking = shadowOf(settings).getNextStartedActivity();
        return Screen.open(picker, picking);
    }

    /** The finished picker's result goes back to the settings screen, as Android hands it. */
    private void back(Activity picker) {
        // The picker must have finished itself before its result is handed back.
        assertTrue(picker.isFinishing());
        shadowOf(settings).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screen.settle();
    }

    private String label(HomeActivity home) {
        // Idles one second of main-looper time so the label's delayed update has run before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) home.findViewById(R.id.auto_connected_state)).getText().toString();
    }

    @Test
    public void addedByScanHandAndCodeThenConnectedAndDisconnectedWithTheHubLabel() throws Exception {
        HomeActivity home = Hub.logIn(backend).get();
        Screen.click(home, R.id.obd_connected_view);
        settings = Screen.open(OBDSettingActivity.class, shadowOf(home).getNextStartedActivity());
        // Before anything is added, the title shows the "nothing bound" text.
        assertEquals(settings.getString(R.string.bind_no), ((TextView) settings.findViewById(R.id.title_text)).getText());

        OBDScanActivity scan = add(2, OBDScanActivity.class);
        RecyclerView found = scan.findViewById(R.id.recycler);
        Screen.waitFor("the adapter in the scan", () -> found.getChildCount() > 0);
        found.getChildAt(0).findViewById(R.id.bind).performClick();
        back(scan);
        OBDInputActivity input = add(1, OBDInputActivity.class);
        Screen.type(input, R.id.code, "HON000000001");
        Screen.click(input, R.id.complete);
        back(input);
        OBDSpanActivity code = add(0, OBDSpanActivity.class);
        Camera.show(code, "HON000000002");
        back(code);
        // Rows keep the order they were added in: scanned, typed, then from the camera.
        assertEquals(Arrays.asList(Obd.NAME, "HON000000001", "HON000000002"), names(settings));

        connectSwitch(settings, 0).setChecked(true);
        // Completes the link on the simulated adapter; only then is it saved as the last OBD and
        // the hub shows connected.
        Obd.linked(adapter);
        assertEquals(Obd.NAME, new TirePreferenceUtil(settings).getLastOBD());
        assertEquals(home.getString(R.string.home_connect), label(home));

        connectSwitch(settings, 0).setChecked(false);
        // Waits until the service reports no link before reading the hub label.
        Screen.waitFor("the link to end", () -> !SppService.getInstance().isIsConnecting());
        assertEquals(home.getString(R.string.home_disconnect), label(home));

        // A second adapter, connected while the first is linked: its own row shows it linked, and turns it off.
        ObdAdapter second = new ObdAdapter("HON000000001", "00:11:22:33:44:66").start();
        try {
            connectSwitch(settings, 0).setChecked(true);
            Obd.linked(adapter);
            RecyclerView rows = settings.findViewById(R.id.list);
            // Kept so the same holder can be bound again in place below.
            RecyclerView.ViewHolder firstRow = rows.getChildViewHolder(rows.getChildAt(0));
            connectSwitch(settings, 1).setChecked(true);
            Screen.waitFor("the second link", () -> "HON000000001".equals(SppService.getInstance().getDevice()));
            Obd.linked(second);
            // The first row bound again in place, as a redraw may: its switch turns off without disconnecting.
            rows.getAdapter().onBindViewHolder(firstRow, 0);
            Screen.settle();
            assertTrue(SppService.getInstance().isIsConnecting());
            assertTrue(connectSwitch(settings, 1).isChecked());
            assertFalse(connectSwitch(settings, 0).isChecked());
            connectSwitch(settings, 1).setChecked(false);
            Screen.waitFor("the second link to end", () -> !SppService.getInstance().isIsConnecting());
        } finally {
            // Unplugged even when an assertion fails, so later cases do not find a stray adapter.
            Obd.unplug(second);
        }
    }

    /** Android's permission prompt, taken if the settings screen opened one last, else null. */
    private Intent prompt() {
        // Peeks first and consumes only when it is the permission prompt, so other started
        // activities stay queued.
        ShadowActivity.IntentForResult last = shadowOf(settings).peekNextStartedActivityForResult();
        if (last == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(last.intent.getAction())) return null;
        return shadowOf(settings).getNextStartedActivityForResult().intent;
    }

    /** Denies location at the prompt, choosing "never ask again" unless Android may still ask. */
    private void denyLocation(boolean mayAskAgain) {
        String location = Manifest.permission.ACCESS_COARSE_LOCATION;
        // false stands for "never ask again"; true means Android may still show the prompt.
        shadowOf(settings.getPackageManager()).setShouldShowRequestPermissionRationale(location, mayAskAgain);
        Intent prompt = prompt();
        assertNotNull("no location prompt", prompt);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Delivers the denial as the prompt's result, naming the permission and a single DENIED
        // entry.
        shadowOf(settings).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {location})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        Screen.settle();
    }

    /** Location denied at the prompt: asked again, but not once the user chose never to be asked again. */
    @Test
    public void aDeniedLocationIsAskedAgainUntilTheUserSaysNeverAsk() throws Exception {
        // One adapter bound on the backend gives the list the row that row 0 refers to.
        ObdCalls.bind(backend, Hub.PHONE, Obd.NAME);
        HomeActivity home = Hub.logIn(backend).get();
        Screen.click(home, R.id.obd_connected_view);
        settings = Screen.open(OBDSettingActivity.class, shadowOf(home).getNextStartedActivity());
        // Location is denied up front, so turning the switch on must ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowToast.reset();
        connectSwitch(settings, 0).setChecked(true);
        Screen.settle();
        denyLocation(true);
        denyLocation(false);
        // After the "never ask again" denial, no further prompt is opened.
        assertNull(prompt());
        // Both denials show a toast, and the last one is the permission text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(settings.getString(R.string.get_permission_toast), ShadowToast.getTextOfLatestToast());
    }
}
