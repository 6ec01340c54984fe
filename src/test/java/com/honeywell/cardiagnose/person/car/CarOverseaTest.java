/*
 * Exercises the default oversea car manager, which keeps one car in the local table. Each test
 * logs in through the hub and opens CarEditOverseaActivity from the Person tab. fill taps the add
 * icon and types brand, model "Focus", plate and litres into OverseaCarAddActivity; the plate goes
 * into car_year_et, the field the list later shows. The first test adds, blocks a second car,
 * edits, checks the hub and deletes. The second test walks the form's error messages and limits.
 */
package com.honeywell.cardiagnose.person.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import host.Backend;

/** The oversea car manager (the default variant; the offline ones run the same screens): one local car. */
@RunWith(RobolectricTestRunner.class)
public class CarOverseaTest {

    /**
     * Local server the hub logs in against.
     */
    private Backend backend;
    /**
     * Hub screen; its first tab shows the plate of the current car.
     */
    private ActivityController<HomeActivity> hub;
    /**
     * The car list, kept as a controller so backToList can reload it by pause and resume.
     */
    private ActivityController<CarEditOverseaActivity> list;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        hub = Hub.logIn(backend);
        list = Cars.openCarManager(hub.get(), CarEditOverseaActivity.class);
    }

    @After
    public void tearDown() {
        Screen.close();
        backend.stop();
    }

    private OverseaCarAddActivity fill(String brand, String plate, String litres) {
        Screen.click(list.get(), R.id.tal_icon_two);
        OverseaCarAddActivity add = Screen.open(OverseaCarAddActivity.class,
                Cars.next(list.get(), OverseaCarAddActivity.class));
        Screen.type(add, R.id.car_brand_et, brand);
        Screen.type(add, R.id.car_type_et, "Focus");
        Screen.type(add, R.id.car_year_et, plate);
        Screen.type(add, R.id.car_pl_et, litres);
        return add;
    }

    private static String error(OverseaCarAddActivity add, int field) {
        // String.valueOf turns a null error into "null" instead of throwing, so comparing it fails
        // as a plain mismatch.
        return String.valueOf(((TextView) add.findViewById(field)).getError());
    }

    private void backToList() {
        list.pause().resume();
        Screen.settle();
    }

    @Test
    public void oneLocalCarIsAddedEditedShownOnTheHubAndDeleted() {
        assertEquals(Collections.emptyList(), Cars.plates(list.get()));
        // The plate AB 123 is typed into car_year_et, and the list shows it as the car's plate.
        OverseaCarAddActivity add = fill("Ford", "AB 123", "1.6");
        Screen.click(add, R.id.save_car);
        assertTrue(add.isFinishing());
        backToList();
        assertEquals(Collections.singletonList("AB 123"), Cars.plates(list.get()));

        // One car at most.
        Screen.click(list.get(), R.id.tal_icon_two);
        // With one car stored, the add icon starts no screen and shows car_add_toast instead.
        assertNull(shadowOf(list.get()).getNextStartedActivity());
        assertEquals(list.get().getString(R.string.car_add_toast), ShadowToast.getTextOfLatestToast());

        Screen.click(list.get(), R.id.car_edit_or_del);
        OverseaCarAddActivity edit = Screen.open(OverseaCarAddActivity.class,
                Cars.next(list.get(), OverseaCarAddActivity.class));
        assertEquals("Ford", ((TextView) edit.findViewById(R.id.car_brand_et)).getText().toString());
        // Opened on an existing car, the form is prefilled, and its save button reads
        // edit_car_string.
        assertEquals(edit.getString(R.string.edit_car_string), ((Button) edit.findViewById(R.id.save_car)).getText());
        Screen.type(edit, R.id.car_year_et, "CD 456");
        Screen.click(edit, R.id.save_car);
        // Saving an edit shows change_toast; the list shows the new plate after it reloads.
        assertEquals(edit.getString(R.string.change_toast), ShadowToast.getTextOfLatestToast());
        backToList();
        assertEquals(Collections.singletonList("CD 456"), Cars.plates(list.get()));

        // Resuming the hub makes it read the edited car, whose plate shows on tab 0.
        hub.pause().resume();
        Hub.openTab(hub.get(), 0);
        assertEquals("CD 456", ((TextView) hub.get().findViewById(R.id.vehicle_brand)).getText().toString());

        // tal_icon_one switches the row button to delete, which empties both the list and the
        // local table.
        Screen.click(list.get(), R.id.tal_icon_one);
        Screen.click(list.get(), R.id.car_edit_or_del);
        assertEquals(Collections.emptyList(), Cars.plates(list.get()));
        assertTrue(TireDBManager.getInstance(RuntimeEnvironment.getApplication()).queryCar().isEmpty());
    }

    @Test
    public void formNeedsABrandOfOneTo19CharactersAndFrom01ToUnder25Litres() {
        // The brand has 20 characters, one over the limit, and 25 litres is not under 25, so both
        // errors show at once.
        OverseaCarAddActivity add = fill("ABCDEFGHIJKLMNOPQRST", "AB 123", "25");
        Screen.click(add, R.id.save_car);
        assertFalse(add.isFinishing());
        assertEquals(add.getString(R.string.add_car_error1), error(add, R.id.car_brand_et));
        assertEquals(add.getString(R.string.add_car_error2), error(add, R.id.car_pl_et));

        Screen.type(add, R.id.car_brand_et, "Ford");
        // 0.09 is under the 0.1 minimum: the brand error clears, but nothing is stored and the
        // form stays open.
        Screen.type(add, R.id.car_pl_et, "0.09");
        Screen.click(add, R.id.save_car);
        assertFalse(add.isFinishing());
        assertNull(((TextView) add.findViewById(R.id.car_brand_et)).getError());
        assertTrue(TireDBManager.getInstance(RuntimeEnvironment.getApplication()).queryCar().isEmpty());

        // 0.1 is the lowest accepted value; it is saved and stored as the text "0.1".
        Screen.type(add, R.id.car_pl_et, "0.1");
        Screen.click(add, R.id.save_car);
        assertTrue(add.isFinishing());
        assertEquals("0.1", TireDBManager.getInstance(RuntimeEnvironment.getApplication()).queryCar().get(0).getPl());
    }
}
