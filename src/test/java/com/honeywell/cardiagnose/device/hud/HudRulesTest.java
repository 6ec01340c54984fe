/*
 * Drives a simulated HUD through Robolectric's Bluetooth and the vendor SDK, and checks what
 * reaches it. link() connects and advances the app clock until the simulated HUD reports the link.
 * navigation() opens the screen that maps maneuvers to turn icons and tire readings to alarm
 * texts. The keep-alive case counts what the HUD receives over simulated time, drops the link,
 * then stops the HUD until the client reports an error. The device check case asks the backend
 * about a certified name, an unknown one, and then, with the backend stopped, gets no answer.
 */
package com.honeywell.cardiagnose.device.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.honeywell.cardiagnose.Screen;
import com.honeywell.tire.bean.TirePressure;
import com.mapbox.geojson.Point;
import com.pelrovan.hudble.HUDBluetoothSDK;
import com.pelrovan.hudble.ble.OnHUDConnectListener;
import com.pelrovan.hudble.info.DeviceChecker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import host.Backend;
import host.Hud;
import host.HudCalls;

/** The rules the HUD screens rest on: turn codes, tire-alarm labels, keep-alive and reconnect, the device check. */
@RunWith(RobolectricTestRunner.class)
public class HudRulesTest {

    private Backend backend;
    private Hud hud;
    /**
     * Filled only by onConnectError in link(), so it holds the codes the client reported after
     * giving up.
     */
    private final List<Integer> connectErrors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // The name must match the entry the device check case marks certified in the backend.
        hud = new Hud("00:11:22:AA:BB:02", "CMTHUD0002");
    }

    @After
    public void tearDown() {
        // The HUD stops before the screens close and the backend stops last; the device check case
        // may already have stopped the backend.
        hud.stop();
        Screen.close();
        backend.stop();
    }

    /** Links the HUD as the Navigation tab does once its scan found it. */
    private void link() {
        hud.start();
        // Success is not recorded here; the wait below relies on the simulated HUD's own flag
        // instead.
        HUDBluetoothSDK.getInstance().connectHUD(hud.mac, 5000, 3, new OnHUDConnectListener() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectError(int code) {
                connectErrors.add(code);
            }
        });
        // Advances the app clock in 100 ms steps, for at most two minutes of simulated time.
        HudLink.runUntil("the HUD link", () -> hud.linked);
    }

    /** The navigation screen as the destination screen starts it. */
    private MapboxNavgationActivity navigation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapboxNavgationActivity.class);
        intent.putExtra("START", Point.fromLngLat(-77.03, 38.9));
        intent.putExtra("END", Point.fromLngLat(-77.03, 39.0));
        return Screen.open(MapboxNavgationActivity.class, intent);
    }

    @Test
    public void maneuversReachTheHudAsItsTurnCodes() {
        link();
        MapboxNavgationActivity screen = navigation();
        String[] modifiers = {"right", "left", "straight", "slight left", "slight right", "sharp left", "sharp right",
                "uturn", null, "Right"};
        // Paired with modifiers by index; null and "Right" both give 0x30, the same code as
        // "straight", so the mapping is case-sensitive.
        int[] codes = {0x19, 0x1A, 0x30, 0x2E, 0x2B, 0x2D, 0x2A, 0x37, 0x30, 0x30};
        for (int i = 0; i < modifiers.length; i++) {
            // The screen turns each modifier into an icon id, and the SDK sends it with a distance
            // of 120, which the HUD records as turnTarget and turnDistance.
            HUDBluetoothSDK.getInstance().actionTurn(screen.getTurnIconId(modifiers[i]), "", 120, false);
            Screen.settle();
            assertEquals(modifiers[i], codes[i], hud.turnTarget);
            assertEquals(120, hud.turnDistance);
        }
    }

    /** What the HUD shows for one tire reading (null: nothing new). */
    private String alarm(int type, float bar, int celsius, boolean error) {
        TirePressure tire = new TirePressure(bar, celsius);
        tire.setType(type);
        tire.setError(error);
        // Compares the HUD's text count before and after the post, so a repeat of the same label
        // still counts as new.
        int before = hud.texts.size();
        EventBus.getDefault().post(tire);
        Screen.settle();
        return hud.texts.size() == before ? null : hud.text;
    }

    @Test
    public void tireAlarmsShowTheWheelAndWhatIsWrong() {
        link();
        navigation();
        // With the error flag set, types 0 to 3 give the wheels FR, RR, FL and RL, each prefixed
        // with "!".
        assertEquals(Arrays.asList("!FR", "!RR", "!FL", "!RL"), Arrays.asList(
                alarm(0, 2.5f, 25, true), alarm(1, 2.5f, 25, true), alarm(2, 2.5f, 25, true), alarm(3, 2.5f, 25, true)));
        // Front limits 1.9-3.1 bar, back 2.0-3.2 bar, 65 degrees; a value on a limit passes.
        assertEquals("!RR", alarm(1, 3.15f, 25, false));
        // The same 3.15 bar alarms for type 1 but not for type 2, and 1.95 alarms for type 3 but
        // not for type 0.
        assertEquals(null, alarm(2, 3.15f, 25, false));
        assertEquals("!RL", alarm(3, 1.95f, 25, false));
        assertEquals(null, alarm(0, 1.95f, 25, false));
        // A temperature of 70 alone gives a "T" prefix instead of "!".
        assertEquals("TFL", alarm(2, 2.5f, 70, false));
        // With both pressure and temperature out, the "!" label is the one shown.
        assertEquals("!FR", alarm(0, 3.5f, 90, false));
        // A temperature of exactly 65 shows nothing new.
        assertEquals(null, alarm(3, 2.5f, 65, false));
    }

    @Test
    public void keepsTheLinkAliveAndComesBackAfterADropThenGivesUp() {
        link();
        // After 2.6 s of app clock the HUD has seen 3 time settings, 1 id request and 1 heartbeat;
        // 6 s more brings a second heartbeat.
        HudLink.runFor(2600);
        assertEquals(3, hud.timeSettings);
        assertEquals(1, hud.idRequests);
        assertEquals(1, hud.heartbeats);
        HudLink.runFor(6000);
        assertEquals(2, hud.heartbeats);

        hud.drop();
        HudLink.runUntil("the link again", () -> hud.linked);
        // The client links again by itself without calling onConnectError, so links reaches 2 and
        // connectErrors stays empty.
        assertEquals(2, hud.links);
        assertTrue(connectErrors.isEmpty());

        // GATT clients opened on the HUD's device so far, so that only the reconnect attempts made
        // after stopping the HUD are counted.
        int tries = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(hud.mac)).getBluetoothGatts().size();
        hud.stop();
        HudLink.runUntil("the client to give up", () -> !connectErrors.isEmpty());
        // Giving up is reported once, with code -101.
        assertEquals(Arrays.asList(-101), connectErrors);
        // Five reconnects, each tried twice by the BLE library.
        assertEquals(tries + 10,
                shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(hud.mac)).getBluetoothGatts().size());
    }

    @Test
    public void theDeviceCheckTellsCertifiedFromUnknownAndFromNoAnswer() {
        // Marks the HUD's name as certified in the backend; CMTHUD9999 gets no entry.
        HudCalls.of(backend).certified.put("CMTHUD0002", 0);
        final List<String> outcomes = new ArrayList<>();
        DeviceChecker checker = new DeviceChecker(RuntimeEnvironment.getApplication(), hud.mac);
        checker.setListener(new DeviceChecker.DeviceCheckListener() {
            @Override
            public void onResult(int option, String softType, Map<String, String> data) {
                outcomes.add(option + " " + softType);
            }

            @Override
            public void onError(int result, String errCode, Map<String, String> data) {
                outcomes.add(result + " " + errCode + " " + data.get("errorCode"));
            }
        });
        checker.requestDeviceType("CMTHUD0002", 0);
        Screen.waitFor("the first answer", () -> outcomes.size() == 1);
        checker.requestDeviceType("CMTHUD9999", 0);
        Screen.waitFor("the second answer", () -> outcomes.size() == 2);
        // With the backend stopped, the third request gets no answer and goes to onError.
        backend.stop();
        checker.requestDeviceType("CMTHUD0002", 0);
        Screen.waitFor("the third answer", () -> outcomes.size() == 3);
        // A certified name gives "5 0" and an unknown one "6 1"; with no answer the result and
        // error code are both -5, and the data has no errorCode.
        assertEquals(Arrays.asList("5 0", "6 1", "-5 -5 null"), outcomes);
    }
}
