package com.honeywell.cardiagnose.diagnosis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.diagnosis.detection.DetectionActivity;
import com.honeywell.cardiagnose.diagnosis.detection.HelpActivity;
import com.honeywell.cardiagnose.dialog.MessageDialog;
import com.honeywell.cardiagnose.fragment.DetectionFragment;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.ObdAdapter;

/**
 * The diagnosis screens in the tests: the Diagnosis tab's tools, the detection screen as Android starts
 * it, and waiting while the screens' clock runs. Test classes take the shadows of {@code cardata.Obd}.
 */
final class Diagnosis {

    private Diagnosis() {
    }

    /**
     * Waits for the condition while the main thread's clock keeps pace with the wall clock, so the
     * screens' delayed posts (the next RPM sample ...) come due as on a phone.
     */
    static void waitFor(String what, BooleanSupplier done) {
        long[] last = {System.currentTimeMillis()};
        Screen.waitFor(what, () -> {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last[0]));
            last[0] = now;
            return done.getAsBoolean();
        });
    }

    /** Taps a tool on the Diagnosis tab (0 quick check, 2 engine smoothness, 3 oxygen sensors); the screen it starts. */
    static Intent tool(HomeActivity home, int position) {
        Hub.openTab(home, 2);
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof DetectionFragment) {
                RecyclerView rows = tab.getView().findViewById(R.id.recyclerView);
                rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_view).performClick();
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** The car with the adapter's VIN, as the car list holds it. */
    static Car car(ObdAdapter adapter) {
        Car car = new Car();
        car.setVin(adapter.vin);
        car.setPlateNumber("AB 123");
        car.setPp("Ford");
        car.setCx("Focus");
        car.setPl("1.6");
        car.setSsnf("2015");
        return car;
    }

    /** DetectionActivity started from its manifest entry with the car in CAR_INFO; the user agrees to the notice. */
    static DetectionActivity detection(Car car) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectionActivity.class).putExtra(DetectionActivity.CAR_INFO, car);
        DetectionActivity screen = Screen.open(DetectionActivity.class, intent);
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice instanceof AlertDialog && notice.isShowing()) ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return screen;
    }

    /** Taps start; the first time the help screen comes first and its "know" starts the detection. */
    static void start(DetectionActivity screen) {
        Screen.click(screen, R.id.btn_start_detect);
        Intent help = shadowOf(screen).getNextStartedActivity();
        if (help != null) {
            Activity read = Screen.open(HelpActivity.class, help);
            Screen.click(read, R.id.know);
            shadowOf(screen).receiveResult(help, shadowOf(read).getResultCode(), null);
            Screen.settle();
        }
    }

    /** Starts a detection and waits for its score page. */
    static void detect(DetectionActivity screen) {
        start(screen);
        waitFor("the score page", () -> screen.findViewById(R.id.detect_result).getVisibility() == View.VISIBLE);
    }

    /** The messages of the app's MessageDialogs showing now. */
    static List<String> messages() {
        return messages(true);
    }

    /** The messages of the app's MessageDialogs shown in this test, closed or not. */
    static List<String> shownMessages() {
        return messages(false);
    }

    private static List<String> messages(boolean showing) {
        List<String> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MessageDialog && (d.isShowing() || !showing)) shown.add(text(d.getWindow().getDecorView(), R.id.message));
        }
        return shown;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
