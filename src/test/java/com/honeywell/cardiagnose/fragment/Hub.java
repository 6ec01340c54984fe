package com.honeywell.cardiagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.cardiagnose.person.car.CarActivity;
import com.honeywell.cardiagnose.person.car.OverseaCarAddActivity;
import com.honeywell.cardiagnose.user.account.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import host.Backend;

/** The way a user reaches the hub's tabs: launcher, log in, then the HomeActivity that the login opens. */
public final class Hub {

    public static final String PHONE = "13812345678";

    private Hub() {
    }

    /**
     * A fresh install: the database singleton (kept by the JVM across tests) opens this app's own database, as a new
     * process would.
     */
    public static void freshInstall() {
        ReflectionHelpers.setStaticField(TireDBManager.class, "instance", null);
        TireDBManager.getInstance(RuntimeEnvironment.getApplication()).init();
    }

    public static ActivityController<HomeActivity> logIn(Backend backend) throws Exception {
        freshInstall();
        backend.addUser(PHONE, "secret88");
        Activity login = Screen.launch();
        Screen.type(login, R.id.user, PHONE);
        Screen.type(login, R.id.pwd, "secret88");
        Screen.click(login, R.id.login);
        return Screen.start(HomeActivity.class, shadowOf(login).getNextStartedActivity());
    }

    /** Taps the bottom bar's tab at this position, as a user opens a tab. */
    public static void openTab(HomeActivity home, int position) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        Screen.settle();
    }

    /** China: a car the account has on the server; the car manager keeps it on the phone, and the hub makes it current. */
    public static void addServerCar(ActivityController<HomeActivity> hub, Backend backend, String vin) {
        JsonObject car = new JsonObject();
        car.addProperty("Vin", vin);
        car.addProperty("PlateNumber", "AB 123");
        car.addProperty("Pp", "Ford");
        backend.cars.computeIfAbsent(PHONE, k -> new JsonArray()).add(car);
        openTab(hub.get(), 4);
        Screen.click(hub.get(), R.id.car_manager_view);
        Screen.start(CarActivity.class, shadowOf(hub.get()).getNextStartedActivity());
        hub.pause().resume();
        Screen.settle();
    }

    /** Taps "add a car" on the My-car tab, fills the screen it opens and saves, then comes back to the hub. */
    public static void addCar(ActivityController<HomeActivity> hub) {
        Screen.click(hub.get(), R.id.add_car_view);
        Intent next = shadowOf(hub.get()).getNextStartedActivity();
        assertEquals(OverseaCarAddActivity.class.getName(), next.getComponent().getClassName());
        Activity add = Screen.open(OverseaCarAddActivity.class, next);
        Screen.type(add, R.id.car_brand_et, "Ford");
        Screen.type(add, R.id.car_type_et, "Focus");
        Screen.type(add, R.id.car_year_et, "AB 123");
        Screen.type(add, R.id.car_pl_et, "1.6");
        Screen.click(add, R.id.save_car);
        assertTrue(add.isFinishing());
        hub.pause().resume();
        Screen.settle();
    }
}
