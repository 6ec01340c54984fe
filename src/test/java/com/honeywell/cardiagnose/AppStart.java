package com.honeywell.cardiagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AndroidHost;
import host.Backend;

/**
 * The start: the backend stand-in on a loopback port, then the manifest's launcher activity as
 * Android starts it, and what its screen shows. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Backend backend = new Backend().start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            AndroidHost.bindServices(RuntimeEnvironment.getApplication());
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            Screen.settle(500);
            System.out.println(Screen.describe(activity));
        } finally {
            backend.stop();
        }
    }
}
