package com.honeywell.cardiagnose.device.tire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.device.obd.OBDSpanActivity;
import com.honeywell.cardiagnose.fragment.DetectionFragment;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import host.Backend;
import host.Camera;

/** How a user reaches and works the tire screens: the dashboard from the My-car card, the code scanner, dialogs. */
public final class TireScreens {

    private TireScreens() {
    }

    /** Adds a car on the hub and opens its tire dashboard from the My-car card (the camera already allowed). */
    public static ActivityController<TireActivity> dashboard(ActivityController<HomeActivity> hub) {
        Hub.addCar(hub);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screen.click(hub.get(), R.id.tire_card_view);
        Intent next = shadowOf(hub.get()).getNextStartedActivity();
        assertEquals(TireActivity.class.getName(), next.getComponent().getClassName());
        return Screen.start(TireActivity.class, next);
    }

    /** Taps "Tire wear" on the Diagnosis tab and confirms: the evaluation screen the hub starts. */
    public static Intent evaluation(ActivityController<HomeActivity> hub) {
        Hub.openTab(hub.get(), 2);
        for (Fragment tab : hub.get().getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof DetectionFragment)) continue;
            RecyclerView items = tab.getView().findViewById(R.id.recyclerView);
            items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view).performClick();
        }
        Screen.settle();
        press(AlertDialog.BUTTON_POSITIVE);
        return shadowOf(hub.get()).getNextStartedActivity();
    }

    /** A car's sensors as the backend keeps them for the account that logs in (T1..T4). */
    public static JsonObject bound(Backend backend, String vin) {
        return backend.tireMacs.computeIfAbsent(Hub.PHONE, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(vin, k -> new JsonObject());
    }

    /** Holds this text, as a QR code, to the scanner the screen just opened, and hands its answer back. */
    public static void scan(Activity screen, String text) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(OBDSpanActivity.class.getName(), request.intent.getComponent().getClassName());
        OBDSpanActivity scanner = Screen.open(OBDSpanActivity.class, request.intent);
        Camera.show(scanner, text);
        Screen.settle();
        assertTrue(scanner.isFinishing());
        shadowOf(screen).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Screen.settle();
    }

    /** The evaluation list's row for one wheel. */
    public static View row(Activity screen, int wheel) {
        RecyclerView list = screen.findViewById(R.id.evaluate_list);
        return list.findViewHolderForAdapterPosition(wheel).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits out the evaluation screens' three-second wear-calculation spinner. */
    public static void calculated() {
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        Screen.waitFor("the wear calculation", () -> !progress.isShowing());
    }

    /** Time passing on the server: the car's wear records were made and last computed this many days ago. */
    public static void age(Backend backend, String vin, int days) {
        for (Map.Entry<String, JsonElement> wheel : backend.tireLosses.get(Hub.PHONE).get(vin).entrySet()) {
            JsonObject losses = wheel.getValue().getAsJsonObject().getAsJsonObject("Losses");
            losses.addProperty("Time", losses.get("Time").getAsLong() - days * 86_400_000L);
            losses.addProperty("InitTime", losses.get("InitTime").getAsLong() - days * 86_400_000L);
        }
    }

    /** One wheel's wear as the backend keeps it. */
    public static float loss(Backend backend, String vin, int wheel) {
        return backend.tireLosses.get(Hub.PHONE).get(vin).getAsJsonObject("T" + (wheel + 1))
                .getAsJsonObject("Losses").get("LossValue").getAsFloat();
    }

    /** Taps a view in a row, then reads the title of the dialog it opens. */
    public static String tap(View row, int id) {
        row.findViewById(id).performClick();
        Screen.settle();
        return ((TextView) dialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an item of the list dialog shown. */
    public static void choose(int item) {
        dialog().getListView().performItemClick(null, item, item);
        Screen.settle();
    }

    /** Types into the dialog's field and confirms. */
    public static void enter(String text) {
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.tire_change_et)).setText(text);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    public static void press(int button) {
        dialog().getButton(button).performClick();
        Screen.settle();
    }
}
