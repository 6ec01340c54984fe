/*
 * Checks the update prompt that the hub shows on start against the latest version the backend
 * advertises. A newer version brings up a dialog whose upload button, once storage permission is
 * granted, downloads the package into the external cache. Android's installer is then started on
 * that package through a FileProvider content URI. An equal version shows no dialog.
 */
package com.honeywell.cardiagnose.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.Screen;
import com.honeywell.cardiagnose.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import host.Backend;

/** The update check at hub start; a stale app downloads the latest package and asks Android to install it. */
@RunWith(RobolectricTestRunner.class)
public class UploadDialogTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Screen.close();
        backend.stop();
    }

    /** Starts the hub as the login does and lets the version check's reply arrive. */
    private HomeActivity startHub() {
        return Screen.open(HomeActivity.class, new Intent(app, HomeActivity.class));
    }

    @Test
    public void staleVersionDownloadsTheUpdateAndAsksToInstallIt() throws Exception {
        // The other test expects no dialog at 1.0, so 2.0 counts as newer than the installed app.
        backend.latestVersion = "2.0";
        HomeActivity home = startHub();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no update dialog", dialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.upload).performClick();
        // The user allows storage access at Android's prompt.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // The download is asynchronous; the wait needs a started activity with the VIEW action, so
        // some other queued intent does not end it.
        Screen.waitFor("the install intent", () -> shadowOf(app).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("no install intent", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalCacheDir(), "a.apk");
        // The package is exposed through the app's FileProvider authority, so the installer gets a
        // content URI rather than a file path.
        assertEquals(FileProvider.getUriForFile(app, "com.honeywell.cardiagnose.demo.fileprovider", apk), install.getData());
        assertEquals("content", install.getData().getScheme());
        // The whole downloaded file must equal the expected body, which names the 2.0 package
        // path.
        assertArrayEquals("PK-stand-in-package /download/app-2.0.apk".getBytes("UTF-8"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void currentVersionShowsNoDialog() {
        backend.latestVersion = "1.0";
        startHub();
        // At this version the hub shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
