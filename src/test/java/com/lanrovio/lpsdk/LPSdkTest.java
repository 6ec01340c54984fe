/*
 * Checks LPSdk's USB link to a HUD under Robolectric. Commands go out as 12-byte headers of three
 * integers built as in header(). The first test reads what reaches Robolectric's accessory file
 * after the app's own link connects. The other tests use the host UsbHud, which answers the
 * resolution request and records the headers it gets. awaitLink and the first test learn of the
 * connection through a callback added to MyApplication.
 */
package com.lanrovio.lpsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.Screen;
import com.lanrovio.lpcontract.ILPDataLink;
import com.lanrovio.lpcontract.IReadListener;
import com.lanrovio.lpsdkapi.ILPCmdCallback;
import com.lanrovio.lpsdkapi.ILPConnectCallback;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import host.UsbHud;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbHud.Usb.class)
public class LPSdkTest {

    /** After the link's check header, each frame goes out as [2, width, height] and the JPEG. */
    @Test
    public void frameHeaderOnLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbAccessory hud = new UsbAccessory("maker", "hud", "screen", "1", null, "1");
        ShadowUsbManager usb = shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE));
        usb.setAttachedUsbAccessory(hud);
        // Granting permission on the attached accessory means the permission checks for it pass.
        usb.grantPermission(hud);
        // Robolectric's accessory is this file: what the app writes ends up in it.
        File link = RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory")
                .resolve("usb-accessory-file").toFile();

        // The app's own link (MyApplication opens it and retries until a HUD is attached) takes this accessory.
        final int[] linkId = {0};
        ((MyApplication) app).addConnectCallback(new ILPConnectCallback() {
            public void onStart() {
            }

            public void onConnected(int id) {
                // The id given on connection is stored; the wait below treats any value other than
                // 0 as connected.
                linkId[0] = id;
            }

            public void onConnectError(int code, String msg) {
            }

            public void onClosed() {
            }
        });
        View view = new View(app);
        // Laying the view out gives it the 40 by 20 size that the frame header carries.
        view.layout(0, 0, 40, 20);
        Screen.waitFor("the link to the HUD", () -> linkId[0] != 0);

        LPSdk.getInstance().setBmpSource(new ViewCapture(view));
        // More than 24 bytes means both headers and part of the image have been written.
        Screen.waitFor("a frame on the link", () -> link.length() > 24);
        LPSdk.getInstance().setBmpSource(null);

        byte[] written = Files.readAllBytes(link.toPath());
        assertTrue(written.length > 24);
        // The first 12 bytes are the check header [1, 0, 0], and the next 12 are the frame header
        // with the view's width and height.
        assertArrayEquals(header(1, 0, 0), Arrays.copyOfRange(written, 0, 12));
        assertArrayEquals(header(2, 40, 20), Arrays.copyOfRange(written, 12, 24));
    }

    /** The resolution request goes out as [3, 0, 0]; the HUD's answer reaches the callback on the main thread. */
    @Test
    public void resolutionAnswerReachesTheCallback() throws Exception {
        UsbHud hud = new UsbHud().attach();
        try {
            awaitLink();
            String[] answer = {null};
            LPSdk.getInstance().getResolutioin(new ILPCmdCallback() {
                public void onResponse(byte[] bytes) {
                    answer[0] = new String(bytes).trim();
                }

                public void onError(int code, String msg) {
                    answer[0] = "error " + code;
                }
            });
            Screen.waitFor("the answer", () -> answer[0] != null);
            assertEquals(UsbHud.RESOLUTION, answer[0]);
            // The most recent header the HUD received is the resolution request.
            assertArrayEquals(new int[]{3, 0, 0}, hud.headers.get(hud.headers.size() - 1));
        } finally {
            // Detaching in finally removes the HUD even if a wait fails.
            hud.detach();
        }
    }

    /** On the app's own link, a reader that asks again from its onRead gets the next answer too. */
    @Test
    public void aReadArmedFromAnAnswerGetsTheNextAnswer() throws Exception {
        UsbHud hud = new UsbHud().attach();
        try {
            awaitLink();
            // The SDK's private link field, read by reflection, gives the app's own data link.
            ILPDataLink link = ReflectionHelpers.getField(LPSdk.getInstance(), "link");
            byte[] ask = header(3, 0, 0);
            List<String> answers = new CopyOnWriteArrayList<>();
            IReadListener again = new IReadListener() {
                public void onRead(byte[] data) {
                    answers.add(new String(data).trim());
                }

                public void onError(int code, String msg) {
                }
            };
            link.writeSync(ask, ask.length, new IReadListener() {
                public void onRead(byte[] data) {
                    answers.add(new String(data).trim());
                    // This write is issued from inside the first reader's onRead; the list reaches
                    // two entries only if this nested request is answered as well.
                    link.writeSync(ask, ask.length, again);
                }

                public void onError(int code, String msg) {
                }
            });
            Screen.waitFor("both answers", () -> answers.size() == 2);
            assertEquals(Arrays.asList(UsbHud.RESOLUTION, UsbHud.RESOLUTION), answers);
        } finally {
            hud.detach();
        }
    }

    private static void awaitLink() {
        // Set by onConnected on the callback registered next; the wait below ends once it is true.
        final boolean[] linked = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).addConnectCallback(new ILPConnectCallback() {
            public void onStart() {
            }

            public void onConnected(int id) {
                linked[0] = true;
            }

            public void onConnectError(int code, String msg) {
            }

            public void onClosed() {
            }
        });
        Screen.waitFor("the link to the HUD", () -> linked[0]);
    }

    private static byte[] header(int cmd, int p0, int p1) {
        // ByteBuffer writes big-endian, so header(2, 40, 20) is 00 00 00 02, 00 00 00 28, 00 00 00
        // 14.
        return ByteBuffer.allocate(12).putInt(cmd).putInt(p0).putInt(p1).array();
    }
}
