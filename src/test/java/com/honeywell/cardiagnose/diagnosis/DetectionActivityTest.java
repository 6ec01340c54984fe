/*
 * Drives DetectionActivity against a local Backend and a simulated OBD adapter, with the adapter's
 * radio, device and link shadows installed through @Config. Before each test a backend is started
 * and an adapter is plugged in with a stored code, a pending code and misfires on cylinder 2, then
 * joined to the hub. After each test the screens are closed, the adapter is unplugged and the
 * backend is stopped. The first test runs a detection from a stopped engine to its score page,
 * opens the data-flow and trouble-code screens from it, runs again with the codes cleared, and
 * then waits for the uploaded log. The second test triggers each check that stops a run and waits
 * for that check's dialog message.
 */
package com.honeywell.cardiagnose.diagnosis;

import static com.honeywell.cardiagnose.diagnosis.Diagnosis.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.diagnosis.detection.DetectionActivity;
import com.honeywell.cardiagnose.diagnosis.detection.detail.DetectionTemplateDetailActivity;
import com.honeywell.cardiagnose.diagnosis.detection.trouble.TroubleCodeDetailActivity;
import com.honeywell.cardiagnose.utils.IsFirstCheck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.locks.LockSupport;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/**
 * The full detection, started from its manifest entry with a car, to its score page,
 * then the data-flow detail and the trouble-code lookup from that page, and a second run on the same page; the
 * checks that stop a detection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class DetectionActivityTest {

    // Local server for the app's requests; its logs() are keyed by request path, and its url() is
    // restored as the server property in the second test.
    private Backend backend;
    // Simulated car: its vin, its engine state and the codes and misfires it reports are set
    // through builder-style calls, and heard records each request it receives.
    private ObdAdapter adapter;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // Stored P0300, pending P0171 and misfires per cylinder (0, 3, 0, 0), so only cylinder 2
        // misfires, 3 times.
        adapter = Obd.plugIn().storedCodes("P0300").pendingCodes("P0171").misfires(0, 3, 0, 0);
        Obd.connectedHub(backend, adapter);
    }

    @After
    public void tearDown() {
        Screen.close();
        Obd.unplug(adapter);
        backend.stop();
    }

    // Counts the row's three star views whose background Robolectric records as created from
    // star_checked, giving a value from 0 to 3 that the assertions compare with the L/M/H ratings.
    private static int stars(DetectionActivity screen, int id) {
        View row = screen.findViewById(id);
        int checked = 0;
        for (int star : new int[]{R.id.detect_star_1, R.id.detect_star_2, R.id.detect_star_3}) {
            if (shadowOf(row.findViewById(star).getBackground()).getCreatedFromResId() == R.mipmap.star_checked) checked++;
        }
        return checked;
    }

    @Test
    public void scoresTheCarOnceItsEngineRunsThenShowsItsDataFlowAndTroubleCodes() throws Exception {
        adapter.engineOff();
        DetectionActivity screen = Diagnosis.detection(Diagnosis.car(adapter));
        // The driver starts the engine once the detection, finding it stopped, asks for its speed again (its
        // 30-s wait may run on the main thread at one stretch, so the test could not step in).
        int from = adapter.heard.size();
        Thread driver = new Thread(() -> {
            // "01 0C" is the OBD-II mode 01 engine RPM request; the thread polls every 5 ms until
            // it has been heard twice since from, or until the thread is interrupted.
            while (!Thread.currentThread().isInterrupted() && adapter.heard.stream().skip(from).filter("01 0C"::equals).count() < 2) {
                LockSupport.parkNanos(5_000_000);
            }
            // Runs after the loop in either case, so the engine idles even when the thread was
            // interrupted.
            adapter.idle();
        }, "driver");
        driver.start();
        try {
            Diagnosis.start(screen);
            Diagnosis.waitFor("the score page", () -> screen.findViewById(R.id.detect_result).getVisibility() == View.VISIBLE);
        } finally {
            // Interrupting and joining in finally stops the driver thread even if the wait fails,
            // so it cannot act on the adapter during tearDown or in a later test.
            driver.interrupt();
            driver.join();
        }
        System.out.println(Screen.describe(screen));
        // shownMessages also lists closed dialogs, so the ignition prompt is found even though it
        // has been dismissed; messages() being empty means no dialog is still open.
        assertTrue(Diagnosis.shownMessages().contains("请点火"));
        assertTrue(Diagnosis.messages().isEmpty());
        // After the first run the help screen that Diagnosis.start handles is no longer due.
        assertFalse(IsFirstCheck.isFirst(RuntimeEnvironment.getApplication()));
        // Engine 64 (cylinder 2: 3 misfires this trip and on average), battery charging, a cold engine
        // still warming, the throttle closed at idle; the oil life needs the mileage.
        assertEquals("Fair", text(screen, R.id.car_score_engine_text));
        assertEquals("Excellent", text(screen, R.id.car_score_battery_text));
        assertEquals("Excellent", text(screen, R.id.car_score_coolant_text));
        assertEquals("Excellent", text(screen, R.id.car_score_carbon_text));
        assertEquals(screen.getString(R.string.result_not_support), text(screen, R.id.car_score_engine_oil_text));
        assertEquals("Cylinder 2 misfires: check its spark plug, ignition coil and injector.", text(screen, R.id.suggestion3));
        // Stars: comfort 64 (M), power 82 (M), safety 55 (a stored and a pending code: L), emissions H.
        assertEquals(2, stars(screen, R.id.drive_comfort_star));
        assertEquals(2, stars(screen, R.id.power_stable_star));
        assertEquals(1, stars(screen, R.id.safety_performance_star));
        assertEquals(3, stars(screen, R.id.environmental_star));
        assertEquals("55", text(screen, R.id.safety_performance_score));
        // The current-code text ends with a newline and the unsolved one does not; "无" is shown
        // where there are no codes.
        assertEquals("P0300\n", text(screen, R.id.current_trouble_code));
        assertEquals("P0171", text(screen, R.id.unsolved_trouble_code));
        assertEquals("无", text(screen, R.id.permanent_trouble_code));

        Screen.click(screen, R.id.overview_detail_layout);
        DetectionTemplateDetailActivity detail = Screen.open(DetectionTemplateDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        ListView cylinders = detail.findViewById(R.id.engine_misfire_score_listview);
        // The detail screen fills its cylinder list asynchronously, so the wait ends once an
        // adapter is set.
        Diagnosis.waitFor("the data flow", () -> cylinders.getAdapter() != null);
        System.out.println(Screen.describe(detail));
        assertEquals(4, cylinders.getCount());
        // Position 1 is cylinder 2: score 64 in the score_progress_3 colour, with 3 misfires.
        View second = cylinders.getAdapter().getView(1, null, cylinders);
        assertEquals("64", text(second, R.id.score));
        assertEquals(detail.getColor(R.color.score_progress_3), ((TextView) second.findViewById(R.id.score)).getCurrentTextColor());
        assertEquals("3", text(second, R.id.current_misfire));
        String flow = Screen.describe(detail);
        // Screen.describe writes each label and its value separated by four spaces.
        assertTrue(flow, flow.contains("当前故障码    P0300"));
        assertTrue(flow, flow.contains("Engine speed (rpm)    7"));
        // The oxygen sensors the car answers for (bank 1, sensors 1 and 2), polled after the misfire monitors.
        assertTrue(flow, flow.contains("O2 sensor 01 14") && flow.contains("O2 sensor 01 15"));
        assertFalse(flow, flow.contains("O2 sensor 01 16"));

        Screen.click(screen, R.id.trouble_detail_layout);
        Intent lookup = shadowOf(screen).getNextStartedActivity();
        // The lookup carries the stored code under TROUBLE_CODE03.
        assertEquals("P0300", lookup.getStringExtra(TroubleCodeDetailActivity.TROUBLE_CODE03));
        TroubleCodeDetailActivity codes = Screen.open(TroubleCodeDetailActivity.class, lookup);
        ListView rows = codes.findViewById(R.id.trouble_code_listview);
        // Two rows, one for the stored code and one for the pending code.
        Diagnosis.waitFor("both codes", () -> rows.getAdapter() != null && rows.getCount() == 2);
        String described = Screen.describe(codes);
        System.out.println(described);
        assertTrue(described, described.contains("Random/multiple cylinder misfire detected"));
        assertTrue(described, described.contains("System too lean (bank 1)"));

        // Again on the same screen, the codes cleared and cylinder 2 misfiring more: this run's stars and codes.
        adapter.storedCodes(new String[0]).pendingCodes().misfires(0, 4, 0, 0);
        Diagnosis.detect(screen);
        assertEquals(1, stars(screen, R.id.drive_comfort_star));
        assertEquals(3, stars(screen, R.id.safety_performance_star));
        assertEquals("无", text(screen, R.id.current_trouble_code));
        Screen.click(screen, R.id.trouble_detail_layout);
        // With no current code the tap shows a toast and starts no activity, which the null intent
        // confirms.
        assertEquals("无故障码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Leaving the screens ends the session: the detection service, unbound, posts the run's log.
        Screen.close();
        // Matches any logged path that contains the detection log path followed by the adapter's
        // VIN.
        Screen.waitFor("the detection's log", () -> backend.logs().keySet().stream()
                .anyMatch(p -> p.contains("/detection/android_detection" + adapter.vin)));
    }

    /** Each stop: the VIN differs, no ignition within 30 s, the upload fails, the link is lost. */
    @Test
    public void theVinIgnitionNetworkAndLinkChecksStopTheDetectionWithTheirMessages() throws Exception {
        // The car takes the adapter's VIN before that VIN is changed, so the car and the adapter
        // disagree.
        Car car = Diagnosis.car(adapter);
        adapter.vin = "WVWZZZ1JZXW000001";
        DetectionActivity screen = Diagnosis.detection(car);
        Diagnosis.start(screen);
        Diagnosis.waitFor("the VIN check", () -> Diagnosis.messages().contains("您检测的车辆VIN码不正确,请更换正确VIN码的汽车"));
        screen.finish();

        adapter.vin = car.getVin();
        adapter.engineOff();
        DetectionActivity again = Diagnosis.detection(car);
        long started = System.currentTimeMillis();
        Diagnosis.start(again);
        Diagnosis.waitFor("the ignition check", () -> Diagnosis.messages().contains("30秒内未点火,已停止检测"));
        assertTrue(System.currentTimeMillis() - started >= 30_000);
        again.finish();

        // With the engine idling, the run gets past the ignition check and on to its upload.
        adapter.idle();
        int closed;
        // The port is bound to get a free number and then closed, so nothing listens there and
        // connections to it fail.
        try (ServerSocket port = new ServerSocket(0)) {
            closed = port.getLocalPort();
        }
        System.setProperty("honeywell.server", "http://127.0.0.1:" + closed);
        DetectionActivity offline = Diagnosis.detection(car);
        Diagnosis.start(offline);
        Diagnosis.waitFor("the upload to fail", () -> Diagnosis.messages().contains("网络连接失败"));
        offline.finish();
        System.setProperty("honeywell.server", backend.url());

        adapter.engineOff();
        DetectionActivity lost = Diagnosis.detection(car);
        Diagnosis.start(lost);
        // Waiting for the prompt makes sure the run is in progress before the adapter's link is
        // dropped.
        Diagnosis.waitFor("the ignition prompt", () -> Diagnosis.messages().contains("请点火"));
        adapter.stop();
        Diagnosis.waitFor("the link check", () -> Diagnosis.messages().contains("蓝牙未连接,已停止检测"));
    }
}
