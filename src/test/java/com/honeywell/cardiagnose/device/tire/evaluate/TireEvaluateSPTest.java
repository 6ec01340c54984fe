/*
 * Checks the SP variant, where sensor bindings and wear history live on the phone in
 * TirePreferenceUtil and TireDBManager. One test binds a set by scan and evaluates it for the
 * first time. Another shows that a set bound on the phone stays in use back on the hub. The last
 * seeds three days of readings, errors and wear straight into the database to check levels, wear
 * growth and a reset of a single wheel. The Backend serves the login, and the first test asserts
 * that it holds no tire bindings.
 */
package com.honeywell.cardiagnose.device.tire.evaluate;

import static com.honeywell.cardiagnose.device.tire.TireScreens.row;
import static com.honeywell.cardiagnose.device.tire.TireScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.github.mikephil.charting.charts.LineChart;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.Variant;
import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.cardiagnose.database.bean.TireErrorBean;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.database.bean.TireWastageHistory;
import com.honeywell.cardiagnose.device.tire.TireActivity;
import com.honeywell.cardiagnose.device.tire.TireScreens;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.tire.bean.TirePressure;
import com.honeywell.tire.util.TirePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import host.Backend;
import host.TireSensors;

/**
 * The tire dashboard and wear in the offline (SP) variant: sensors bound on the phone alone, wear kept in the phone's database.
 * The extra instrumented package gives the class a sandbox of its own, where MyApplication reads the variant afresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "variant.sp", qualifiers = "h2000dp")
public class TireEvaluateSPTest {

    /**
     * Milliseconds in one day, used to backdate saved times.
     */
    private static final long DAY = 86_400_000L;
    private Backend backend;
    private final TireSensors sensors = new TireSensors(true, "5C0011", "5C0012", "5C0013", "5C0014");

    /**
     * Sets the sp variant for the class; the first test asserts MyApplication.isSP.
     */
    @ClassRule
    public static final Variant VARIANT = new Variant("sp");

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
    }

    @After
    public void tearDown() throws Exception {
        sensors.stop();
        Screen.close();
        backend.stop();
    }

    @Test
    public void sensorsBoundOnThePhoneThenTheFirstEvaluationAsksTheAge() throws Exception {
        assertTrue(MyApplication.isSP);
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        TireActivity tire = TireScreens.dashboard(hub).get();
        Screen.click(tire, R.id.left_up_tire);
        TireScreens.choose(0);
        TireScreens.scan(tire, sensors.allCodes());
        assertEquals(tire.getString(R.string.bind_success_all), ShadowToast.getTextOfLatestToast());
        // Binding in this variant does not reach the server, so the backend's record for the
        // account stays empty.
        assertEquals(0, TireScreens.bound(backend, Hub.PHONE).size());

        sensors.start();
        TireDBManager db = TireDBManager.getInstance(RuntimeEnvironment.getApplication());
        Screen.waitFor("a reading of each wheel", () -> !db.queryTireData("0").isEmpty()
                && !db.queryTireData("1").isEmpty() && !db.queryTireData("2").isEmpty() && !db.queryTireData("3").isEmpty());
        sensors.stop();

        TireEvaluateSPActivity screen = Screen.open(TireEvaluateSPActivity.class, TireScreens.evaluation(hub));
        // The first evaluation asks for the age; 2 gives each wheel a stored wear between 38 and
        // 39 percent, read from the wastage table by wheel type 1 to 4.
        TireScreens.enter("2");
        TireScreens.calculated();
        // Readings less than a day old give every row the not-enough-data message.
        for (int i = 0; i < 4; i++) {
            float wear = db.queryWastage("" + (i + 1)).get(0).getWastage();
            assertTrue("wheel " + i + ": " + wear, wear >= 38 && wear < 39);
            assertEquals("Not enough data yet (under one day)", text(row(screen, i), R.id.evaluate_tv));
        }
    }

    /** The server never had the set bound on the phone: back on the hub it stays bound, and its readings go on. */
    @Test
    public void aSetBoundOnThePhoneStaysBoundBackOnTheHub() throws Exception {
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        TireActivity tire = TireScreens.dashboard(hub).get();
        Screen.click(tire, R.id.left_up_tire);
        TireScreens.choose(0);
        TireScreens.scan(tire, sensors.allCodes());
        tire.finish();
        hub.pause().resume();
        Screen.settle();
        // The fourth code is kept in the phone's preferences under Hub.PHONE, and a later reading
        // for wheel 3 shows the binding still works.
        assertEquals(sensors.code(3), new TirePreferenceUtil(tire).getTireDevice(Hub.PHONE).get(3));
        sensors.start();
        TireDBManager db = TireDBManager.getInstance(RuntimeEnvironment.getApplication());
        Screen.waitFor("a reading of the last wheel", () -> !db.queryTireData("3").isEmpty());
    }

    /** Three days after the age was entered: levels from the readings, wear grown by each wheel's own errors. */
    @Test
    public void wearGrowsByTheDayWithEachWheelsOwnErrors() throws Exception {
        ActivityController<HomeActivity> hub = Hub.logIn(backend);
        Hub.addCar(hub);
        Application app = RuntimeEnvironment.getApplication();
        TirePreferenceUtil prefs = new TirePreferenceUtil(app);
        String car = prefs.getCurrentCar();
        long now = System.currentTimeMillis();
        // An age of 2 is already saved for every wheel, so the evaluation below opens without
        // asking for one.
        prefs.saveTireYear(car, 2, 2, 2, 2);
        TireDBManager db = TireDBManager.getInstance(app);
        double[] bar = {1.3, 1.7, 3.3, 2.4};
        for (int i = 0; i < 4; i++) {
            prefs.saveTireDevice(car, i, sensors.code(i));
            // Each wheel's start time and its first wear record of 40 are dated three days back,
            // so three days of growth are due.
            prefs.saveTime("" + i, car, now - 3 * DAY);
            TireWastageHistory wear = new TireWastageHistory();
            wear.setWastage(40f);
            wear.setType(i + 1);
            wear.setDate(new Date(now - 3 * DAY));
            wear.setYear(2f);
            wear.setCarInfo(car);
            db.saveWastage(wear);
            for (int n = 0; n < 5; n++) {
                TireInfoBean reading = new TireInfoBean();
                // Five readings per wheel at 1.3, 1.7, 3.3 and 2.4 bar give the four levels
                // checked below, and wheel 1's power level of 10 gives its battery warning.
                reading.setData(pressure(i, bar[i], i == 1 ? 10 : 90));
                db.addTireInfo(reading);
            }
        }
        Calendar midnight = Calendar.getInstance();
        // Hour 24 rolls over to tomorrow's midnight; going back two and a half days from there
        // lands at noon of the day before yesterday.
        midnight.set(Calendar.HOUR_OF_DAY, 24);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Front left: 2 errors today, 6 the day before yesterday; rear right: one leak today.
        for (int n = 0; n < 8; n++) error(db, 0, 2, n < 2 ? now : midnight.getTimeInMillis() - 5 * DAY / 2);
        error(db, 3, 0, now);

        TireEvaluateSPActivity screen = Screen.open(TireEvaluateSPActivity.class, TireScreens.evaluation(hub));
        TireScreens.calculated();
        String[] level = {"Pressure too low", "Pressure low", "Pressure high", "Normal"};
        // 0.046 a day, 0.0552 for a day of 1-4 errors, 0.069 for 5-19.
        String[] wear = {"40.17%", "40.14%", "40.14%", "40.15%"};
        for (int i = 0; i < 4; i++) {
            assertEquals(level[i], text(row(screen, i), R.id.evaluate_tv));
            assertEquals(wear[i], text(row(screen, i), R.id.wastage_tv));
        }
        assertEquals("Battery low", text(row(screen, 1), R.id.power_tv));
        assertEquals("A leak was recorded: have the tire checked.", text(row(screen, 3), R.id.leak_suggestion));
        assertEquals("Pressure too low", TireScreens.tap(row(screen, 0), R.id.tire_suggestion));
        row(screen, 2).findViewById(R.id.tire_detail_layout).performClick();
        TireAnalysisActivity charts = Screen.open(TireAnalysisActivity.class, shadowOf(screen).getNextStartedActivity());
        // This chart shows only the five stored readings of wheel 2, with no cloud points before
        // them.
        assertEquals(5, ((LineChart) charts.findViewById(R.id.tire_pressure_chat)).getData().getEntryCount());

        // A new age for the front-left tire starts its records afresh, and only its own.
        row(screen, 0).findViewById(R.id.tire_life_bt).performClick();
        Screen.settle();
        // Entering 3 recalculates, which brings the spinner back.
        TireScreens.enter("3");
        TireScreens.calculated();
        assertTrue(db.queryTireData("0").isEmpty());
        assertTrue(db.queryError("0").isEmpty());
        assertEquals(5, db.queryTireData("1").size());
        assertEquals(1, db.queryError("3").size());
    }

    private static TirePressure pressure(int wheel, double bar, int battery) {
        // Only pressure and wheel change from call to call; the second constructor argument stays
        // 20, and the power level is the given battery value.
        TirePressure p = new TirePressure((float) bar, 20);
        p.setType(wheel);
        p.setPowerLevel(battery);
        return p;
    }

    private static void error(TireDBManager db, int wheel, int type, long time) {
        TireErrorBean error = new TireErrorBean();
        // Every error carries a 1.3 bar reading at power 90; the tests vary only the wheel, the
        // error type and the time.
        error.setData(pressure(wheel, 1.3, 90));
        error.setErrortype(type);
        error.setTime(time);
        db.addTireError(error);
    }
}
