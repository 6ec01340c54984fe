/*
 * Checks that the unit code on BubbleSeekBar changes only the formatted progress text. A stored
 * value of 2.0 bar reads 29.0 psi at 14.5 psi per bar and 200 kPa at 100 kPa per bar, while
 * getProgressFloat still returns 2.0.
 */
package com.honeywell.cardiagnose.device.tire.weight;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BubbleSeekBarTest {

    /** The threshold stays in bar; only the shown text follows the unit code. */
    @Test
    public void unitChangesTextNotValue() {
        // Pins the default locale so that any formatting that follows it writes "29.0" with a
        // point.
        Locale.setDefault(Locale.US);
        BubbleSeekBar bar = new BubbleSeekBar(RuntimeEnvironment.getApplication());
        bar.setProgress(2.0f);

        bar.setUnit(1);
        assertEquals("29.0 psi", bar.getProgressText());
        bar.setUnit(2);
        assertEquals("200 kPa", bar.getProgressText());
        assertEquals(2.0f, bar.getProgressFloat(), 0.0001f);
    }
}
