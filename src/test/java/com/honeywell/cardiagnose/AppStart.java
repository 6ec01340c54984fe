package com.honeywell.cardiagnose;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Backend;

/**
 * The start: the backend stand-in on a loopback port, then the manifest's launcher activity as
 * Android starts it, and what its screen shows. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend().start();
        try {
            Activity activity = Screen.launch();
            System.out.println(Screen.describe(activity));
        } finally {
            Screen.close();
            backend.stop();
        }
    }
}
