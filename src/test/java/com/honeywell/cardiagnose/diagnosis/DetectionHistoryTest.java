/*
 * Runs two detections on one DetectionActivity, the first with 3 misfires on cylinder 2 and the
 * second with none, and checks the screens built from those records. The history chart shows the
 * newest record; its time row opens that record's detail, which must show the same time and the
 * car's VIN. The choose screen enables its compare button only once two rows are ticked, and the
 * compare screen places the newest run on the left. A refresh fired while two rows are ticked must
 * still let compare open the same pair. Setup and teardown follow the same order as in
 * DetectionActivityTest.
 */
package com.honeywell.cardiagnose.diagnosis;

import static com.honeywell.cardiagnose.diagnosis.Diagnosis.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.cardata.Obd;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.diagnosis.detection.DetectionActivity;
import com.honeywell.cardiagnose.diagnosis.detection.DetectionChooseActivity;
import com.honeywell.cardiagnose.diagnosis.detection.DetectionCompareActivity;
import com.honeywell.cardiagnose.diagnosis.detection.DetectionDetailActivity;
import com.honeywell.cardiagnose.diagnosis.detection.DetectionHistoryChartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import host.Backend;
import host.ObdAdapter;
import host.RhinoWebView;

/** The detection history's charts and one record's detail; two records chosen and compared. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ObdAdapter.Radio.class, ObdAdapter.Device.class, ObdAdapter.Link.class, RhinoWebView.class})
public class DetectionHistoryTest {

    private Backend backend;
    private ObdAdapter adapter;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        adapter = Obd.plugIn().misfires(0, 3, 0, 0);
        Obd.connectedHub(backend, adapter);
    }

    @After
    public void tearDown() {
        Screen.close();
        Obd.unplug(adapter);
        backend.stop();
    }

    @Test
    public void twoDetectionsAreChartedOneIsDetailedAndBothCompared() {
        Car car = Diagnosis.car(adapter);
        DetectionActivity screen = Diagnosis.detection(car);
        // Before any detection the screen shows its empty view.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        Diagnosis.detect(screen);
        adapter.misfires(0, 0, 0, 0);
        Diagnosis.detect(screen);

        Screen.click(screen, R.id.history_layout);
        DetectionHistoryChartActivity history = Screen.open(DetectionHistoryChartActivity.class, shadowOf(screen).getNextStartedActivity());
        // The history loads asynchronously; a non-empty time text means a record has been
        // selected.
        Diagnosis.waitFor("the history", () -> !text(history, R.id.tv_time).isEmpty());
        System.out.println(Screen.describe(history));
        // The newest record is selected: its engine has no misfires any more.
        TextView engine = history.findViewById(R.id.tv_engine_score);
        assertEquals("Excellent", engine.getText().toString());
        assertEquals(history.getColor(R.color.green), engine.getCurrentTextColor());
        TextView oil = history.findViewById(R.id.tv_engine_oil_score);
        assertEquals(history.getString(R.string.result_not_support), oil.getText().toString());
        // Unsupported oil life is shown in the score_progress_5 colour, while the excellent engine
        // score is green.
        assertEquals(history.getColor(R.color.score_progress_5), oil.getCurrentTextColor());

        Screen.click(history, R.id.rl_test_time);
        Intent one = shadowOf(history).getNextStartedActivity();
        DetectionDetailActivity detail = Screen.open(DetectionDetailActivity.class, one);
        assertEquals("Excellent", text(detail, R.id.car_score_engine_text));
        assertEquals(car.getVin(), text(detail, R.id.car_type_text));
        // The detail opened from the chart belongs to the record whose time the chart shows.
        assertEquals(text(history, R.id.tv_time), text(detail, R.id.detect_time));

        Screen.click(screen, R.id.compare_layout);
        DetectionChooseActivity choose = Screen.open(DetectionChooseActivity.class, shadowOf(screen).getNextStartedActivity());
        ListView records = choose.findViewById(R.id.history_choose_list);
        // getChildCount is waited for as well as getCount, because getChildAt below needs both
        // rows laid out, not only present in the adapter.
        Diagnosis.waitFor("the records", () -> records.getCount() == 2 && records.getChildCount() == 2);
        View start = choose.findViewById(R.id.btn_start_compare);
        // One ticked row leaves the compare button disabled, and a second ticked row enables it.
        records.getChildAt(0).performClick();
        assertFalse(start.isEnabled());
        records.getChildAt(1).performClick();
        assertTrue(start.isEnabled());
        Screen.click(choose, R.id.btn_start_compare);
        DetectionCompareActivity compare = Screen.open(DetectionCompareActivity.class, shadowOf(choose).getNextStartedActivity());
        System.out.println(Screen.describe(compare));
        // Newest first: the left column is the run without misfires.
        assertEquals("Excellent", text(compare, R.id.engine_score_text_left));
        assertEquals("Fair", text(compare, R.id.engine_score_text_right));
        assertEquals("Cylinder 2 misfires: check its spark plug, ignition coil and injector.", text(compare, R.id.suggestion3_right));

        // A pull to refresh keeps the ticked rows on screen until its answer; a compare tapped meanwhile opens those two.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(choose.findViewById(R.id.refresh_layout), "mListener").onRefresh();
        // Tapped before the refresh has answered, so the ticked rows from before the refresh
        // decide which two records are compared.
        Screen.click(choose, R.id.btn_start_compare);
        DetectionCompareActivity again = Screen.open(DetectionCompareActivity.class, shadowOf(choose).getNextStartedActivity());
        assertEquals("Excellent", text(again, R.id.engine_score_text_left));
        assertEquals("Fair", text(again, R.id.engine_score_text_right));
    }
}
