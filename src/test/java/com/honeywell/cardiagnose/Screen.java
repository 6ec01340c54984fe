package com.honeywell.cardiagnose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import host.AndroidHost;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads a screen as a user sees it: the texts and controls shown, and a way to find one by its text. It also
 * keeps what a test opens, so {@link #close()} ends it all before the next test begins.
 */
public final class Screen {

    /** How long a test waits for a condition before it fails: generous, for a busy machine. */
    private static final long BOUND_MS = 180_000;

    /** The app's io work (network calls) runs here, counted from the moment it is handed over, so a test can tell when none is left. */
    private static final AtomicInteger ioTasks = new AtomicInteger();
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "test-io");
        t.setDaemon(true);
        return t;
    });
    private static final Scheduler IO_SCHEDULER = Schedulers.from(task -> {
        ioTasks.incrementAndGet();
        IO.execute(() -> {
            try {
                task.run();
            } finally {
                ioTasks.decrementAndGet();
            }
        });
    });

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    /** When each view id was last tapped (wall clock), for the screens' one-second repeat-tap guard (AntiShake). */
    private static final Map<Integer, Long> tapped = new HashMap<>();

    static {
        RxJavaPlugins.setIoSchedulerHandler(s -> IO_SCHEDULER);
    }

    private Screen() {
    }

    /** The manifest's launcher activity, started as Android starts it from the launcher. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch);
    }

    /** Opens the screen an intent names, as Android does when the app starts it; {@link #close()} ends it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(screen, intent).get();
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        controller.setup();
        settle();
        return controller;
    }

    /** A tap as a user makes it (a second tap on the same view waits out the one-second guard), then the replies. */
    public static void click(Activity screen, int id) {
        Long last = tapped.get(id);
        while (last != null && System.currentTimeMillis() < last + 1100) sleep(50);
        screen.findViewById(id).performClick();
        tapped.put(id, System.currentTimeMillis());
        settle();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Runs what is posted to the main thread until no network call, reply or service start is left. */
    public static void settle() {
        waitFor("the app's background work", () -> ioTasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null);
    }

    /** Runs the main thread, and the services the app starts, until the condition holds; fails after a generous bound. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + BOUND_MS;
        while (true) {
            AndroidHost.runServices(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            sleep(10);
        }
    }

    /**
     * Ends what the test started: its screens (each onDestroy stops what the screen started), the services the
     * app left running, the background work left, and the app's timers on RxJava's schedulers (the code-button
     * countdowns run on after their screen).
     */
    public static void close() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).close();
        opened.clear();
        settle();
        AndroidHost.stopServices();
        settle();
        Schedulers.shutdown();
        Schedulers.start();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }

    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]");
        if (activity.getTitle() != null) out.append(" title: ").append(activity.getTitle());
        walk(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void walk(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton ? "check"
                    : view instanceof Button || view.hasOnClickListeners() ? "button" : "text";
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) out.append("\n  ").append(kind).append(": ").append(text);
        } else if (view.hasOnClickListeners() && view.getContentDescription() != null) {
            out.append("\n  button: ").append(view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), out);
        }
    }
}
