/*
 * Tests the engine smoothness tool, opened as position 2 on the Diagnosis tab, on a 720dp-high
 * screen. The first test logs in without a link, connects the adapter from the tool's own dialog,
 * and confirms the ignition dialog. It then recomputes the mean and population standard deviation
 * of the first 20 charted RPM samples and compares them with the first two result rows, then
 * checks the green verdict row. The second test turns the ignition off after three samples and
 * expects one row reporting the data as unsupported or invalid. Each test has its own backend and
 * plugged-in adapter, released in tearDown.
 */
package com.honeywell.cardiagnose.diagnosis;

import static com.honeywell.cardiagnose.diagnosis.Diagnosis.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.cardiagnose.diagnosis.enginetest.EngineTestActivity;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/**
 * Engine smoothness from the Diagnosis tab: 20 RPM samples charted, their deviation, average and
 * verdict (on a phone's screen height, where the three result rows fit under the chart).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp", shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class EngineTestActivityTest {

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

    // Taps tool 2 on the Diagnosis tab and opens the screen it starts.
    private static EngineTestActivity check(HomeActivity home) {
        return Screen.open(EngineTestActivity.class, Diagnosis.tool(home, 2));
    }

    // Taps the check button and confirms the ignition dialog with its positive button, then lets
    // the posted work run.
    private static void ignite(EngineTestActivity engine) {
        Screen.click(engine, R.id.bt_engine_check);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.settle();
    }

    // The row at that position as its title and score joined by a single space.
    private static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return text(row, R.id.quick_check_child_title) + " " + text(row, R.id.quick_check_child_score);
    }

    @Test
    public void connectedFromItsDialogItChartsTwentySamplesAndRatesTheirDeviation() throws Exception {
        // Logged in but not connected, so the first tap of the check button leads to the connect
        // flow that Obd.connectFrom completes.
        EngineTestActivity engine = check(Hub.logIn(backend).get());
        Screen.click(engine, R.id.bt_engine_check);
        Obd.connectFrom(engine, backend, adapter);
        ignite(engine);
        View done = engine.findViewById(R.id.bt_continue_check);
        Diagnosis.waitFor("the verdict", () -> done.getVisibility() == View.VISIBLE);
        Screen.settle();
        System.out.println(Screen.describe(engine));

        // Every valid reading is charted, the 21st too; the first 20 are rated.
        ILineDataSet rpm = ((LineChart) engine.findViewById(R.id.lineChart)).getData().getDataSetByIndex(0);
        // 21 entries are charted while only the first 20 are rated, so the sums run over indices 0
        // to 19.
        assertEquals(21, rpm.getEntryCount());
        double sum = 0, squares = 0;
        for (int i = 0; i < 20; i++) sum += rpm.getEntryForIndex(i).getY();
        // Squares are divided by 20, not 19, giving the population deviation; for example, samples
        // alternating 700 and 710 give an average of 705.00 and a deviation of 5.00.
        for (int i = 0; i < 20; i++) squares += Math.pow(rpm.getEntryForIndex(i).getY() - sum / 20, 2);
        RecyclerView list = engine.findViewById(R.id.rv_list);
        assertEquals(3, list.getChildCount());
        // Formatted with two decimals in Locale.US, matching the point the screen's text is
        // expected to use.
        assertEquals(engine.getString(R.string.engine_rpm_offset) + " " + String.format(Locale.US, "%.2f", Math.sqrt(squares / 20)), row(list, 0));
        assertEquals(engine.getString(R.string.engine_rpm_avg) + " " + String.format(Locale.US, "%.2f", sum / 20), row(list, 1));
        assertEquals(engine.getString(R.string.engine_idle_evaluation) + " \nEngine runs smoothly.", row(list, 2));
        assertEquals(Color.GREEN, ((TextView) list.getChildAt(2).findViewById(R.id.quick_check_child_score)).getCurrentTextColor());
    }

    @Test
    public void anInvalidReadingEndsTheRunWithItsRow() throws Exception {
        EngineTestActivity engine = check(Obd.connectedHub(backend, adapter).get());
        ignite(engine);
        LineChart chart = engine.findViewById(R.id.lineChart);
        // Three samples make sure the run is under way before the ignition goes off.
        Diagnosis.waitFor("three samples", () -> chart.getData().getEntryCount() >= 3);
        // With the ignition off the next reading is invalid, and the run ends without rating the
        // samples.
        adapter.ignitionOff();
        View done = engine.findViewById(R.id.bt_continue_check);
        Diagnosis.waitFor("the run to end", () -> done.getVisibility() == View.VISIBLE);
        Screen.settle();
        RecyclerView list = engine.findViewById(R.id.rv_list);
        // Only the evaluation row is shown, with no deviation or average rows.
        assertEquals(1, list.getChildCount());
        assertEquals("怠速综合评估: 不支持或无效数据", row(list, 0));
    }
}
