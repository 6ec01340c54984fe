/*
 * Exercises the China car manager against a local Backend under the china Variant class rule. Each
 * test logs in through the hub and opens CarActivity from the Person tab. Toasts are reset first,
 * so the first test can assert that none has shown yet. fillNewCar types a plate, VIN and engine
 * number on the screen's custom keyboards and fills in the displacement. serverCar reads back what
 * the backend stored for Hub.PHONE. backToList pauses and resumes the list so it shows the current
 * cars. The tests cover add, edit and delete, the catalogue picker for a VIN the server cannot
 * read, form validation, and the details screen.
 */
package com.honeywell.cardiagnose.person.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.Variant;
import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.device.tire.TireActivity;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import host.Backend;

/**
 * The china car manager: the account's cars on the server, added with the plate keyboards, edited and
 * deleted, the catalogue picker when the server cannot read the VIN, and the hub reading the cars. The extra
 * (empty) instrumented package gives this class the china sandbox, where MyApplication loads after the property.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "variant.china")
public class CarChinaTest {

    /** VINs whose maker the server reads (LSV), and one it cannot (LGB). */
    private static final String VIN = "LSVAB4187C2123456";
    /**
     * The server reads no maker from this VIN, so saving it goes through the catalogue picker.
     */
    private static final String UNREAD_VIN = "LGBH52E05KY123456";
    /**
     * Shares the first VIN's prefix, so the server also reads a maker for it, and it gives a
     * second, distinct car.
     */
    private static final String SECOND_VIN = "LSVAB4187C2654321";

    /**
     * Local server whose cars map holds each account's JSON car array, keyed by phone.
     */
    private Backend backend;
    /**
     * Hub screen the tests log in through; its first tab shows the current car.
     */
    private ActivityController<HomeActivity> hub;
    /**
     * The car list, kept as a controller so backToList can pause and resume it.
     */
    private ActivityController<CarActivity> list;

    @ClassRule
    public static final Variant VARIANT = new Variant("china");

    @Before
    public void setUp() throws Exception {
        // Login needs the backend running, and the car manager is reached from the logged-in hub.
        backend = new Backend().start();
        hub = Hub.logIn(backend);
        // Login may raise toasts of its own; clearing them lets the first test assert that none
        // has shown yet.
        ShadowToast.reset();
        list = Cars.openCarManager(hub.get(), CarActivity.class);
    }

    @After
    public void tearDown() {
        Screen.close();
        backend.stop();
    }

    /** Add icon -> CarEditActivity: plate by the province, letter and number keyboards, VIN, engine number, litres. */
    private CarEditActivity fillNewCar(String vin, String litres) {
        // tal_icon_two is the add icon; each field is tapped first so that its keyboard shows
        // before keys are pressed.
        Screen.click(list.get(), R.id.tal_icon_two);
        CarEditActivity edit = Screen.open(CarEditActivity.class, Cars.next(list.get(), CarEditActivity.class));
        Screen.click(edit, R.id.v_province);
        Cars.press(edit, R.id.province_keyboard, "京");
        Cars.press(edit, R.id.letter_keyboard, "A");
        Cars.press(edit, R.id.num_keyboard, "1", "2", "3", "4", "5");
        Screen.click(edit, R.id.v_vin);
        // split("") yields one string per character, so each VIN character is pressed as its own
        // key label.
        Cars.press(edit, R.id.num_keyboard, vin.split(""));
        Screen.click(edit, R.id.v_eg_num);
        Cars.press(edit, R.id.num_keyboard, "E", "8", "8");
        Screen.type(edit, R.id.ed_out, litres);
        return edit;
    }

    private JsonObject serverCar(int index) {
        // Index into the account's server-side array; it throws if the account has no entry or no
        // car at that index.
        return backend.cars.get(Hub.PHONE).get(index).getAsJsonObject();
    }

    private void backToList() {
        // Pause and resume make the list screen reload, and settling lets that reload finish
        // before rows are read.
        list.pause().resume();
        Screen.settle();
    }

    @Test
    public void addEditAndDeleteACarWhichTheHubThenReads() {
        // A fresh account starts with an empty list.
        assertEquals(Collections.emptyList(), Cars.plates(list.get()));
        assertNull(ShadowToast.getLatestToast());

        CarEditActivity edit = fillNewCar(VIN, "1.6");
        Screen.click(edit, R.id.help_two);
        CarImageActivity legend = Screen.open(CarImageActivity.class, Cars.next(edit, CarImageActivity.class));
        assertEquals("图例", ((TextView) legend.findViewById(R.id.title)).getText().toString());
        Screen.click(edit, R.id.save);
        assertTrue(edit.isFinishing());
        assertEquals("京A12345", Backend.str(serverCar(0), "PlateNumber"));
        // The brand Volkswagen was not typed in; the server filled it in from the readable VIN.
        assertEquals("Volkswagen", Backend.str(serverCar(0), "Pp"));
        backToList();
        assertEquals(Collections.singletonList("京A12345"), Cars.plates(list.get()));
        edit = fillNewCar(SECOND_VIN, "2.0");
        // Del removes the last plate digit, so 12345 becomes 12346, a second plate distinct from
        // the first.
        Screen.click(edit, R.id.v_num);
        Cars.press(edit, R.id.num_keyboard, "Del", "6");
        Screen.click(edit, R.id.save);
        backToList();
        assertEquals(Arrays.asList("京A12345", "京A12346"), Cars.plates(list.get()));

        // The hub's current car, the first of the local Car table that the list fills, is the tire card's car.
        hub.pause().resume();
        // Tab 0 shows the plate of the first car in the local table, and the tire card passes that
        // same car on as CAR_INFO.
        Hub.openTab(hub.get(), 0);
        assertEquals("京A12345", ((TextView) hub.get().findViewById(R.id.vehicle_brand)).getText().toString());
        Screen.click(hub.get(), R.id.tire_card_view);
        assertEquals(VIN, Cars.next(hub.get(), TireActivity.class).<Car>getParcelableExtra("CAR_INFO").getVin());

        // In normal mode the row button opens the edit screen for the first car.
        Screen.click(list.get(), R.id.car_edit_or_del);
        edit = Screen.open(CarEditActivity.class, Cars.next(list.get(), CarEditActivity.class));
        assertEquals(VIN, ((TextView) edit.findViewById(R.id.ed_vin)).getText().toString());
        Screen.click(edit, R.id.v_vin);
        // The VIN field refuses focus on edit and explains why in a toast.
        assertEquals("Vin 码不能修改", ShadowToast.getTextOfLatestToast());
        Screen.click(edit, R.id.v_num);
        // Five Dels clear 12345, and then 54321 is typed in its place.
        Cars.press(edit, R.id.num_keyboard, "Del", "Del", "Del", "Del", "Del", "5", "4", "3", "2", "1");
        Screen.click(edit, R.id.save);
        assertTrue(edit.isFinishing());
        assertEquals("京A54321", Backend.str(serverCar(0), "PlateNumber"));
        backToList();
        assertEquals(Arrays.asList("京A54321", "京A12346"), Cars.plates(list.get()));

        // tal_icon_one switches the list so that the same row button deletes the first car. The
        // server, the list and the local table each then hold only the second car.
        Screen.click(list.get(), R.id.tal_icon_one);
        Screen.click(list.get(), R.id.car_edit_or_del);
        assertEquals(SECOND_VIN, Backend.str(serverCar(0), "Vin"));
        assertEquals(1, backend.cars.get(Hub.PHONE).size());
        assertEquals(Collections.singletonList("京A12346"), Cars.plates(list.get()));
        assertEquals(1, TireDBManager.getInstance(RuntimeEnvironment.getApplication()).queryCar().size());
    }

    @Test
    public void aVinTheServerCannotReadIsRegisteredWithTheModelPickedFromTheCatalogue() {
        CarEditActivity edit = fillNewCar(UNREAD_VIN, "2.0");
        // An unread VIN registers nothing at first and opens a dialog instead.
        Screen.click(edit, R.id.save);
        assertEquals(0, backend.cars.get(Hub.PHONE).size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's right button starts CarTypeActivity for a result.
        dialog.findViewById(R.id.button_right).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CarTypeActivity.class.getName(), picker.intent.getComponent().getClassName());

        CarTypeActivity type = Screen.open(CarTypeActivity.class, picker.intent);
        ListView brands = type.findViewById(R.id.car_brand_list);
        ListView series = type.findViewById(R.id.car_series_list);
        ListView models = type.findViewById(R.id.car_model_list);
        // Before any brand is tapped, the series list shows the first brand's series (Audi: A4L
        // and Q5L).
        assertEquals(Arrays.asList("Audi", "BMW", "Honda", "Toyota", "Volkswagen", "其他"), Cars.rows(brands));
        assertEquals(Arrays.asList("A4L", "Q5L"), Cars.rows(series));
        // Picking a brand replaces the series rows and empties the model list until a series is
        // chosen.
        Cars.pick(brands, "BMW");
        assertEquals(Arrays.asList("3 Series", "X3"), Cars.rows(series));
        assertEquals(Collections.emptyList(), Cars.rows(models));
        Cars.pick(series, "X3");
        assertEquals(Arrays.asList("2018", "2019", "2020", "2021"), Cars.rows(models));
        // Picking a model year ends the picker with SUCCESS.
        Cars.pick(models, "2019");

        assertTrue(type.isFinishing());
        assertEquals(CarEditActivity.SUCCESS, shadowOf(type).getResultCode());
        // The picker's result is handed to the edit screen by hand, which then registers the car
        // with the picked Pp, Cx and Ssnf.
        shadowOf(edit).receiveResult(picker.intent, CarEditActivity.SUCCESS, null);
        assertTrue(edit.isFinishing());
        JsonObject car = serverCar(0);
        assertEquals(UNREAD_VIN, Backend.str(car, "Vin"));
        assertEquals("BMW", Backend.str(car, "Pp"));
        assertEquals("X3", Backend.str(car, "Cx"));
        assertEquals("2019", Backend.str(car, "Ssnf"));
    }

    @Test
    public void saveNeedsTheWholePlateAValidVinAtMostTwentyLitresAndRoomOnTheAccount() {
        // The VIN loses its first character, so it has 16 characters, and 20.5 litres is over the
        // limit. Each check below fails in turn.
        CarEditActivity edit = fillNewCar(VIN.substring(1), "20.5");
        Screen.click(edit, R.id.v_num);
        // Deleting one plate digit leaves the plate incomplete, which is checked before the VIN.
        Cars.press(edit, R.id.num_keyboard, "Del");
        Screen.click(edit, R.id.save);
        assertEquals("请将车牌号填写完整", ShadowToast.getTextOfLatestToast());
        // Pressing 5 restores the full plate, so the next save stops at the VIN check.
        Cars.press(edit, R.id.num_keyboard, "5");
        Screen.click(edit, R.id.save);
        assertEquals("车架号填写不正确", ShadowToast.getTextOfLatestToast());
        Screen.click(edit, R.id.v_vin);
        // Appending W makes the VIN 17 characters, moving the failure on to the displacement.
        Cars.press(edit, R.id.num_keyboard, "W");
        Screen.click(edit, R.id.save);
        assertEquals("排量不能大于20.0", ShadowToast.getTextOfLatestToast());
        // A displacement that is no number is refused with a toast, and the screen stays.
        Screen.type(edit, R.id.ed_out, ".");
        // A lone "." does not parse as a number.
        Screen.click(edit, R.id.save);
        assertEquals("排量填写不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The containsKey guard is needed because an account with no cars may have no server entry
        // at all.
        assertFalse(backend.cars.containsKey(Hub.PHONE) && backend.cars.get(Hub.PHONE).size() > 0);

        // The account already has as many cars as the server allows.
        JsonArray full = new JsonArray();
        // Three made-up cars, each with a 17-character VIN ending in its index, fill the account
        // to the limit.
        for (int i = 0; i < 3; i++) {
            JsonObject car = new JsonObject();
            car.addProperty("Vin", "LSVAB4187C212345" + i);
            full.add(car);
        }
        backend.cars.put(Hub.PHONE, full);
        // 20 is the largest displacement allowed, so only the account limit can still stop the
        // save.
        Screen.type(edit, R.id.ed_out, "20");
        Screen.click(edit, R.id.save);
        assertFalse(edit.isFinishing());
        assertEquals("超过车辆注册限制",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // The refused save left the server's three cars as they were.
        assertEquals(3, backend.cars.get(Hub.PHONE).size());
    }

    /** Nothing in the app opens the details screen: Android starts it with the car in car_info. */
    @Test
    public void carInfoShowsThePassedCar() {
        // Only brand, displacement and VIN are set, and each appears on its own list at a fixed
        // row.
        Car car = new Car();
        car.setPp("BMW");
        car.setPl("2.0");
        car.setVin(VIN);
        CarInfoActivity info = Screen.open(CarInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarInfoActivity.class).putExtra("car_info", car));
        assertEquals("Brand BMW", row(info, R.id.car_brand_info_list, 0));
        assertEquals("Displacement 2.0", row(info, R.id.car_use_info_list, 2));
        assertEquals("VIN " + VIN, row(info, R.id.car_engine_info_list, 0));
    }

    private static String row(CarInfoActivity info, int id, int position) {
        // getView with a null convertView inflates a fresh row. The row's name and value are then
        // joined with one space, for example "Brand BMW".
        ListView list = info.findViewById(id);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.car_info_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.car_info_value)).getText();
    }
}
