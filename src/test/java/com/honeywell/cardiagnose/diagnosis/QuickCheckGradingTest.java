/*
 * Runs the quick-check grading script from the app's assets inside QuickPidService and checks the
 * grade strings it returns for raw adapter replies to battery, coolant and throttle requests. Each
 * helper hands the service a callback, then drains the main looper so that the script's answer has
 * arrived before the grade is read. Replies are written as the echoed command followed directly by
 * the adapter's answer.
 */
package com.honeywell.cardiagnose.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.honeywell.obd.callback.ParseBack;
import com.honeywell.obd.pid.QuickPidService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import host.RhinoWebView;

/** The quick check's grades (assets/QUICK_DETECTION3.js as the screen's QuickPidService runs it) from the adapter's raw replies. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhinoWebView.class)
public class QuickCheckGradingTest {

    /**
     * This service is built fresh before each test from the asset's text.
     */
    private QuickPidService grades;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The asset is read in one call into an array sized by available(), then decoded as UTF-8
        // for the service.
        try (InputStream in = app.getAssets().open("QUICK_DETECTION3.js")) {
            byte[] script = new byte[in.available()];
            in.read(script);
            grades = new QuickPidService(app, new String(script, StandardCharsets.UTF_8));
        }
    }

    /**
     * The one-element array lets the lambda store the callback's string; null comes back if the
     * callback never fires.
     */
    private static String grade(Consumer<ParseBack> call) {
        String[] result = new String[1];
        call.accept(r -> result[0] = r);
        // Idling runs work posted to the main looper; without it, a callback delivered there would
        // not have run yet and null would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    private String battery(String atrv, String pid42) {
        return grade(back -> grades.quick_battery_parse(atrv, pid42, back));
    }

    /**
     * The step number selects one of the three coolant checks; any other step calls none of them
     * and yields null.
     */
    private String coolant(int step, String pid05, String pid67, String pid46) {
        return grade(back -> {
            if (step == 1) grades.quick_coolant_parse1(pid05, pid67, pid46, back);
            if (step == 2) grades.quick_coolant_parse2(pid05, pid67, pid46, back);
            if (step == 3) grades.quick_coolant_parse3(pid05, pid67, pid46, back);
        });
    }

    private String throttle(String pid11, String pid45) {
        return grade(back -> grades.quick_throttle_parse(pid11, pid45, back));
    }

    @Test
    public void theChargingVoltageAtIdleIsGoodBetween13Point2And14Point8() {
        // 14.1 V lies inside the 13.2–14.8 V band; 12.4 V falls below it and 15.2 V above it.
        assertEquals("GOOD", battery("AT RV14.1V", "01 42NO DATA"));
        assertEquals("LOWEST", battery("AT RV12.4V", "01 42NO DATA"));
        assertEquals("HIGHEST", battery("AT RV15.2V", "01 42NO DATA"));
        // Without AT RV the control module voltage tells: 0x3714 mV.
        assertEquals("GOOD", battery("AT RV?", "01 4241 42 37 14 "));
        // When neither AT RV nor 01 42 answers, the grade is NO DATA.
        assertEquals("NO DATA", battery("AT RV?", "01 42NO DATA"));
    }

    @Test
    public void coolantNotOverheatingAmbientPlausibleAndTheSensorsAgree() {
        // OBD-II temperatures are the data byte minus 40, so 3E (62) is 22 °C, coolant byte 82
        // (130) is 90 °C and 96 (150) is 110 °C.
        String ambient22 = "01 4641 46 3E ";
        // Step 1 tests for overheating: 90 °C passes and 110 °C fails.
        assertEquals("NORMAL", coolant(1, "01 0541 05 82 ", "01 67NO DATA", ambient22));
        assertEquals("ABNORMAL", coolant(1, "01 0541 05 96 ", "01 67NO DATA", ambient22));
        assertEquals("NO DATA", coolant(1, "01 05NO DATA", "01 67NO DATA", ambient22));
        assertEquals("NORMAL", coolant(2, "01 0541 05 82 ", "01 67NO DATA", ambient22));
        // Step 2 tests ambient plausibility: byte 00 is −40 °C and is graded ABNORMAL, while 22 °C
        // passes.
        assertEquals("ABNORMAL", coolant(2, "01 0541 05 82 ", "01 67NO DATA", "01 4641 46 00 "));
        assertEquals("NORMAL", coolant(3, "01 0541 05 82 ", "01 67NO DATA", ambient22));
        // 10 °C coolant under 22 °C air; then the second coolant sensor reads 90 °C against 70 °C.
        assertEquals("ABNORMAL", coolant(3, "01 0541 05 32 ", "01 67NO DATA", ambient22));
        assertEquals("ABNORMAL", coolant(3, "01 0541 05 6E ", "01 6741 67 01 82 00 ", ambient22));
        // Step 3 needs the ambient reading, so without it the grade is NO DATA even though coolant
        // is known.
        assertEquals("NO DATA", coolant(3, "01 0541 05 82 ", "01 67NO DATA", "01 46NO DATA"));
    }

    @Test
    public void theThrottleOpeningAtIdleIsNormalUpTo20PercentHigherTo30() {
        // Absolute throttle from 01 11 is the byte × 100 / 255, so 26 (38) is 14.9%, 45 (69) is
        // 27.1% and 5C (92) is 36.1%, graded NORMAL, HIGHER and HIGHEST.
        assertEquals("NORMAL", throttle("01 1141 11 26 ", "01 4541 45 0C "));
        assertEquals("HIGHER", throttle("01 1141 11 45 ", "01 4541 45 0C "));
        assertEquals("HIGHEST", throttle("01 1141 11 5C ", "01 4541 45 0C "));
        // With 01 11 missing, the grade comes from 01 45 alone; only when both are missing is the
        // result NO DATA.
        assertEquals("HIGHER", throttle("01 11NO DATA", "01 4541 45 30 "));
        assertEquals("NO DATA", throttle("01 11NO DATA", "01 45NO DATA"));
    }
}
