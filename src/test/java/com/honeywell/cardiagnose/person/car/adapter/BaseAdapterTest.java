/*
 * Checks that BaseAdapter.setData keeps a copy of the list it is given. Clearing the caller's list
 * afterwards must leave the count at 2 and item 1 at "b".
 */
package com.honeywell.cardiagnose.person.car.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    /** The caller may clear the list it handed over; the adapter keeps showing its copy. */
    @Test
    public void setDataKeepsOwnCopy() {
        // getView returns null because only the data methods are checked here.
        BaseAdapter<String> adapter = new BaseAdapter<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
        List<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.setData(list);
        // Clearing the caller's list after the hand-over is what tests the adapter's copy.
        list.clear();

        assertEquals(2, adapter.getCount());
        assertEquals("b", adapter.getItem(1));
    }
}
