package com.lanrovio.lpsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;

import com.lanrovio.lpsdkapi.ILPConnectCallback;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsbManager;

@RunWith(RobolectricTestRunner.class)
public class LPSdkTest {

    /** After the link's check header, each frame goes out as [2, width, height] and the JPEG. */
    @Test
    public void frameHeaderOnLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbAccessory hud = new UsbAccessory("maker", "hud", "screen", "1", null, "1");
        ShadowUsbManager usb = shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE));
        usb.setAttachedUsbAccessory(hud);
        usb.grantPermission(hud);
        // Robolectric's accessory is this file: what the app writes ends up in it.
        File link = RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory")
                .resolve("usb-accessory-file").toFile();

        final int[] linkId = {0};
        LPSdk.getInstance().init(app, Collections.<ILPConnectCallback>singleton(new ILPConnectCallback() {
            public void onStart() {
            }

            public void onConnected(int id) {
                linkId[0] = id;
            }

            public void onConnectError(int code, String msg) {
            }

            public void onClosed() {
            }
        }));
        View view = new View(app);
        view.layout(0, 0, 40, 20);
        for (int i = 0; i < 300 && linkId[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("connected", linkId[0] == 1);

        LPSdk.getInstance().setBmpSource(new ViewCapture(view));
        for (int i = 0; i < 300 && link.length() <= 24; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        LPSdk.getInstance().setBmpSource(null);

        byte[] written = Files.readAllBytes(link.toPath());
        assertTrue(written.length > 24);
        assertArrayEquals(header(1, 0, 0), Arrays.copyOfRange(written, 0, 12));
        assertArrayEquals(header(2, 40, 20), Arrays.copyOfRange(written, 12, 24));
    }

    private static byte[] header(int cmd, int p0, int p1) {
        return ByteBuffer.allocate(12).putInt(cmd).putInt(p0).putInt(p1).array();
    }
}
