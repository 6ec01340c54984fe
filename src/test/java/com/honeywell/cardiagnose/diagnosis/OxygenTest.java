/*
 * Drives the oxygen-sensor tool through Robolectric against a local backend and a shadowed OBD
 * adapter. The start screen probes which sensors answer and passes the supported set on in an
 * intent. The analysis screen samples each sensor and lists one row of statistics per sensor, and
 * a row's detail button opens the chart screen with that sensor's readings. Setup starts the
 * backend before plugging in the adapter; teardown closes screens, then unplugs the adapter and
 * stops the backend.
 */
package com.honeywell.cardiagnose.diagnosis;

import static com.honeywell.cardiagnose.diagnosis.Diagnosis.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.cardiagnose.diagnosis.oxygen.OxygenAnalysisActivity;
import com.honeywell.cardiagnose.diagnosis.oxygen.OxygenDataChat;
import com.honeywell.cardiagnose.diagnosis.oxygen.OxygenStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/** The oxygen sensors probed from the Diagnosis tab, the supported ones analysed, one charted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp", shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class OxygenTest {

    private Backend backend;
    private ObdAdapter adapter;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        adapter = Obd.plugIn();
    }

    @After
    public void tearDown() {
        Screen.close();
        Obd.unplug(adapter);
        backend.stop();
    }

    @Test
    public void theSupportedSensorsAreSampledAnalysedAndTheFirstCharted() throws Exception {
        // The intent that Diagnosis.tool yields for position 3 on the connected hub is the one
        // used to open OxygenStartActivity.
        OxygenStartActivity start = Screen.open(OxygenStartActivity.class, Diagnosis.tool(Obd.connectedHub(backend, adapter).get(), 3));
        Screen.click(start, R.id.bt_start_oxygen);
        // The probe finishes asynchronously, so the wait uses peek, which leaves the intent
        // queued; the next line then takes it with getNext.
        Diagnosis.waitFor("the probe", () -> shadowOf(start).peekNextStartedActivity() != null);
        Intent probed = shadowOf(start).getNextStartedActivity();
        // The "support" extra must be a Set holding exactly 01 14 and 01 15 for HashSet.equals to
        // hold, and comparing as sets makes their order irrelevant.
        assertEquals(new HashSet<>(Arrays.asList("01 14", "01 15")), probed.getSerializableExtra("support"));

        OxygenAnalysisActivity analysis = Screen.open(OxygenAnalysisActivity.class, probed);
        RecyclerView rows = analysis.findViewById(R.id.oxygen_list);
        // The wait ends once two rows are shown and row 2 has result text; row 1's result is then
        // read without a wait of its own.
        Diagnosis.waitFor("15 readings of each sensor", () -> rows.getChildCount() == 2 && !text(rows.getChildAt(1), R.id.oxygen_result).isEmpty());
        System.out.println(Screen.describe(analysis));
        // Tapping row 0's detail button starts the chart activity, whose intent carries sensor 1's
        // readings as the float array "data" and their average as "avg".
        rows.getChildAt(0).findViewById(R.id.oxygen_detail).performClick();
        Intent chart = shadowOf(analysis).getNextStartedActivity();
        float[] volts = chart.getFloatArrayExtra("data");
        assertEquals(15, volts.length);

        // Sensor 1's statistics are those of the readings it charts: population deviation, average
        // (to 3 places), and the changes between readings.
        double sum = 0, squares = 0;
        int changes = 0;
        // This pass sums the readings for the mean and counts changes, meaning steps of at least
        // 0.001 V between neighbouring readings, so 15 readings allow at most 14 changes.
        for (int i = 0; i < 15; i++) {
            sum += volts[i];
            if (i > 0 && Math.abs(volts[i] - volts[i - 1]) >= 0.001) changes++;
        }
        // The second pass needs the full mean from the first pass; dividing the squares by 15
        // rather than 14 gives the population deviation used in the expected text.
        for (float v : volts) squares += Math.pow(v - sum / 15, 2);
        // The mean is rounded half-up to 3 places, e.g. 0.45250 becomes 0.453, and both the "avg"
        // extra and the expected text are checked against this rounded value.
        float avg = new BigDecimal(sum / 15).setScale(3, RoundingMode.HALF_UP).floatValue();
        assertEquals(avg, chart.getFloatExtra("avg", -1), 0.001);
        // Locale.US fixes a decimal point in the expected text, and both values are shown to 4
        // places, so the 3-place average gains a trailing zero, e.g. 0.4530V.
        assertEquals(String.format(Locale.US, "Voltage standard deviation: %.4fV\nAverage voltage: %.4fV\nVoltage fluctuations: %d",
                Math.sqrt(squares / 15), avg, changes), text(rows.getChildAt(0), R.id.oxygen_result));
        // More than 10 of at most 14 possible changes means the readings mostly move rather than
        // sit flat.
        assertTrue(changes > 10);

        OxygenDataChat chat = Screen.open(OxygenDataChat.class, chart);
        LineChart line = chat.findViewById(R.id.oxygen_chat1);
        // The line chart has one entry per reading.
        assertEquals(15, line.getData().getEntryCount());
        // The chart's first limit line on the left axis marks the same rounded average.
        assertEquals(avg, line.getAxisLeft().getLimitLines().get(0).getLimit(), 0.001);
        assertTrue(((BarChart) chat.findViewById(R.id.oxygen_bar_chat)).getData().getEntryCount() > 1);
    }

    /** On a phone whose language writes a decimal comma (German) the readings are analysed and shown all the same. */
    @Test
    public void theAnalysisCompletesWhereDecimalsAreWrittenWithAComma() throws Exception {
        // The default locale is JVM-wide, so it is saved here and restored in the finally block
        // even if an assertion fails, keeping later tests on their own locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            OxygenStartActivity start = Screen.open(OxygenStartActivity.class, Diagnosis.tool(Obd.connectedHub(backend, adapter).get(), 3));
            Screen.click(start, R.id.bt_start_oxygen);
            Diagnosis.waitFor("the probe", () -> shadowOf(start).peekNextStartedActivity() != null);
            OxygenAnalysisActivity analysis = Screen.open(OxygenAnalysisActivity.class, shadowOf(start).getNextStartedActivity());
            String done = analysis.getString(R.string.oxygen_toast), failed = analysis.getString(R.string.oxygen_data_error);
            // Either toast ends the wait, so a failed analysis shows up as a failed assertion on
            // the next line instead of a timeout.
            Diagnosis.waitFor("the analysis", () -> Arrays.asList(done, failed).contains(ShadowToast.getTextOfLatestToast()));
            assertEquals(done, ShadowToast.getTextOfLatestToast());
            RecyclerView rows = analysis.findViewById(R.id.oxygen_list);
            // Both rows got statistics text despite the German decimal comma.
            for (int i = 0; i < 2; i++) assertTrue(text(rows.getChildAt(i), R.id.oxygen_result).startsWith("Voltage standard deviation: "));
        } finally {
            Locale.setDefault(before);
        }
    }
}
