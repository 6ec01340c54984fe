/*
 * Stores four tire readings of set ages through addTireInfo and checks three queries against them.
 * The first is a 24-hour window one to two days back, the second a 72-hour window for one wheel,
 * the third a limit that keeps the newest rows. The database is a singleton bound to the
 * Robolectric application; it is initialised and given a current car before any row is added.
 */
package com.honeywell.cardiagnose.database;

import static org.junit.Assert.assertEquals;

import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.tire.bean.TirePressure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

/** Readings stored as HomeActivity stores them, found by the time-window and limit queries. */
@RunWith(RobolectricTestRunner.class)
public class TireDBManagerTest {

    /**
     * Milliseconds in an hour, used to age each reading.
     */
    private static final long HOUR = 3600_000L;

    /**
     * Builds a reading with the wheel set as the pressure event's type, wrapped in a bean dated
     * hoursAgo hours before now.
     */
    private static void add(TireDBManager db, int wheel, float bar, long hoursAgo) {
        TirePressure event = new TirePressure(bar, 25);
        event.setType(wheel);
        TireInfoBean info = new TireInfoBean();
        info.setData(event);
        // With 36 hours ago, for example, the date is now minus 129,600,000 ms.
        info.setDate(new Date(System.currentTimeMillis() - hoursAgo * HOUR));
        db.addTireInfo(info);
    }

    @Test
    public void readingsAreFoundByTimeWindowAndLimit() {
        TireDBManager db = TireDBManager.getInstance(RuntimeEnvironment.getApplication());
        db.init();
        db.setCurrentCar("VIN-TEST-1");
        // Wheel 0 gets readings at 120, 36 and 0 hours ago, and wheel 1 one reading now, so each
        // query can leave some out by age and some by wheel.
        add(db, 0, 2.0f, 120);
        add(db, 0, 2.2f, 36);
        add(db, 0, 2.4f, 0);
        add(db, 1, 2.6f, 0);

        // 48 h to 24 h ago: only the reading of 36 h ago.
        List<TireInfoBean> yesterday = db.queryTireDataByTime("0");
        assertEquals(1, yesterday.size());
        assertEquals(2.2f, yesterday.get(0).getValue(), 1e-6);

        // Last 72 h of the front-left wheel, oldest first.
        List<TireInfoBean> threeDays = db.queryTodayDay("0");
        assertEquals(2, threeDays.size());
        assertEquals(2.2f, threeDays.get(0).getValue(), 1e-6);
        assertEquals(2.4f, threeDays.get(1).getValue(), 1e-6);

        // The limit keeps the newest rows.
        List<TireInfoBean> last = db.queryLastInfo("0", 2);
        assertEquals(2, last.size());
        assertEquals(2.4f, last.get(0).getValue(), 1e-6);
        assertEquals(2.2f, last.get(1).getValue(), 1e-6);
        // Rows carry the car that was current when they were added.
        assertEquals("VIN-TEST-1", last.get(0).getCar());
    }
}
