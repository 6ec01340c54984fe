package com.honeywell.cardiagnose.person.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.fragment.Hub;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The car screens as a user reads and taps them. */
final class Cars {

    private Cars() {
    }

    /** Person tab -> car manager: the screen the row opens, started as the app starts it. */
    static <T extends Activity> ActivityController<T> openCarManager(HomeActivity home, Class<T> screen) {
        Hub.openTab(home, 4);
        Screen.click(home, R.id.car_manager_view);
        return Screen.start(screen, next(home, screen));
    }

    /** The screen this one started last; fails unless it is the expected one. */
    static Intent next(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The plates the car list shows, top to bottom. */
    static List<String> plates(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        List<String> plates = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            plates.add(((TextView) recycler.getChildAt(i).findViewById(R.id.car_num)).getText().toString());
        }
        return plates;
    }

    /** Taps these keys, by their labels, on the custom keyboard the screen shows. */
    static void press(Activity screen, int keyboard, String... labels) {
        KeyboardView view = screen.findViewById(keyboard);
        KeyboardView.OnKeyboardActionListener listener =
                ReflectionHelpers.callInstanceMethod(view, "getOnKeyboardActionListener");
        for (String label : labels) {
            assertEquals("keyboard shown for " + label, View.VISIBLE, view.getVisibility());
            Keyboard.Key key = view.getKeyboard().getKeys().stream()
                    .filter(k -> label.equals(String.valueOf(k.label))).findFirst()
                    .orElseThrow(() -> new AssertionError("no key " + label));
            listener.onKey(key.codes[0], key.codes);
        }
        Screen.settle();
    }

    /** The texts a picker list shows, top to bottom. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.car_type_text)).getText().toString());
        }
        return rows;
    }

    /** Taps the row of a picker list that shows this text. */
    static void pick(ListView list, String text) {
        int position = rows(list).indexOf(text);
        assertEquals(text + " shown", true, position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screen.settle();
    }
}
