/*
 * Exercises TireDBActivity, a debug screen that writes readings and errors into TireDBManager and
 * lists them, and checks its monthError wear arithmetic. Each test opens the screen directly from
 * an intent, and tearDown closes it.
 */
package com.honeywell.cardiagnose.device.tire;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.cardiagnose.database.bean.TireDayBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** The debug database screen, which nothing in the app starts, from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class TireDBActivityTest {

    @After
    public void tearDown() {
        Screen.close();
    }

    @Test
    public void addsReadingsAndErrorsAndListsThem() {
        // A fresh install: the database singleton (kept by the JVM across tests) opens this app's own database.
        ReflectionHelpers.setStaticField(TireDBManager.class, "instance", null);
        // Clearing the static instance makes getInstance build a new manager, and init prepares
        // its database before the screen reads it.
        TireDBManager.getInstance(RuntimeEnvironment.getApplication()).init();
        TireDBActivity screen = Screen.open(TireDBActivity.class, new Intent(RuntimeEnvironment.getApplication(), TireDBActivity.class));
        Screen.type(screen, R.id.bar_et, "2.7");
        // With the error box unchecked the button adds a reading; once checked, the same button
        // adds an error, so each query below lists one line.
        Screen.click(screen, R.id.debug_add_data_bt);
        ((CheckBox) screen.findViewById(R.id.iserror_checkbox)).setChecked(true);
        Screen.click(screen, R.id.debug_add_data_bt);
        TextView result = screen.findViewById(R.id.query_result);
        Screen.click(screen, R.id.query_data);
        assertEquals(1, result.getText().toString().split("\n").length);
        Screen.click(screen, R.id.query_error);
        assertEquals(1, result.getText().toString().split("\n").length);
    }

    /** Each day adds 1.4 / days of the month, and a day with high readings (above 3) also their share of 0.3 / days. */
    @Test
    public void aDayWithOneHighReadingOfTwoAddsHalfItsShare() {
        TireDBActivity screen = Screen.open(TireDBActivity.class, new Intent(RuntimeEnvironment.getApplication(), TireDBActivity.class));
        Calendar last = Calendar.getInstance();
        last.set(2026, Calendar.JANUARY, 31, 10, 0);
        // Both readings fall on the last day of a 31-day month, so the whole 1.4 counts; one of
        // the two readings is above 3, which adds 0.5 * 0.3 / 31, about 0.0048, for about 1.4048
        // in all.
        assertEquals(1.4f + 0.5f * 0.3f / 31, screen.monthError(Arrays.asList(day(last.getTime(), 3.5f), day(last.getTime(), 2.5f))), 1e-4f);

        Calendar now = Calendar.getInstance();
        int days = now.getActualMaximum(Calendar.DATE);
        // With true, the expected total counts days only up to today: on the 10th of a 30-day
        // month, 10 * 1.4 / 30 + 0.15 / 30 is about 0.4717.
        assertEquals(now.get(Calendar.DATE) * 1.4f / days + 0.5f * 0.3f / days,
                screen.monthError(true, Arrays.asList(day(now.getTime(), 3.5f), day(now.getTime(), 2.5f))), 1e-4f);
    }

    private static TireDayBean day(Date date, float valueMax) {
        TireDayBean bean = new TireDayBean();
        bean.setDate(date);
        bean.setValueMax(valueMax);
        return bean;
    }
}
