package com.honeywell.cardiagnose.device.hud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.honeywell.cardiagnose.Screen;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The HUD link runs on the app's clock (scan length, connect timeouts, keep-alive): tests move that clock on. */
public final class HudLink {

    private HudLink() {
    }

    /** Moves the app's clock on in steps of 100 ms, letting the app and the devices answer after each step. */
    public static void runFor(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 100) {
            main.idleFor(Duration.ofMillis(100));
            Screen.settle();
        }
    }

    /** Moves the app's clock on until the condition holds; fails after two minutes of it. */
    public static void runUntil(String what, BooleanSupplier done) {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            runFor(100);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }
}
