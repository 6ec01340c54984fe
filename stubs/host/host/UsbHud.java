// Stand-in for the HUD's screen on the USB side: the Android Open Accessory the phone projects its fuel screen onto.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plugged in with {@link #attach()}: the phone's attached USB accessory (Robolectric's UsbManager), which the app
 * may use, reading what the phone's link writes on a thread of its own. Unplugged with {@link #detach()}: gone from
 * the accessory list, and the phone hears ACTION_USB_ACCESSORY_DETACHED.
 * <p>
 * The link carries messages of a 12-byte header (int command, int param0, int param1, big-endian) and a payload:
 * 1 the check the link opens with (taken, so the open succeeds), 2 a frame of param0 x param1 pixels whose payload
 * is one JPEG, which the screen shows, 3 the resolution request, answered with {@link #RESOLUTION}, 4 closing.
 * <p>
 * Robolectric's accessory is one file that the phone writes and reads at one offset, and a read at its end returns
 * at once. So an answer goes right behind the request as one block that fills the phone's first read (10240 bytes:
 * the text, then spaces) and holds the end transfer its second read takes ("OK"); the phone's next message is then
 * written over whatever of it was not read.
 */
public final class UsbHud {

    /** This screen's size, as it answers the resolution request. */
    public static final String RESOLUTION = "800x480";
    private static final int READ = 10240;

    public final UsbAccessory accessory = new UsbAccessory("HUD", "HUD screen", "Head-up display", "1.0", null, "HUD0001");
    /** The headers received, in order: command, param0, param1. */
    public final List<int[]> headers = new CopyOnWriteArrayList<>();
    /** How many frames it showed, and the last one as received (header and JPEG). */
    public volatile int frames;
    public volatile byte[] shown;
    public volatile int answered;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowUsbManager usb = shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE));
    private volatile boolean plugged;
    private Thread thread;

    /** Plugs the HUD in: a fresh link (nothing of an earlier one is left in the accessory's file). */
    public UsbHud attach() throws IOException {
        File file = RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory").resolve("usb-accessory-file").toFile();
        file.delete();
        RandomAccessFile link = new RandomAccessFile(file, "rw");
        usb.setAttachedUsbAccessory(accessory);
        usb.grantPermission(accessory);
        plugged = true;
        thread = new Thread(() -> serve(link), "usb-hud");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /** Pulls the cable: the accessory and the app's permission for it are gone, the phone is told. */
    public void detach() throws InterruptedException {
        if (!plugged) return;
        plugged = false;
        thread.interrupt();
        thread.join();
        usb.setAttachedUsbAccessory(null);
        usb.revokePermission(accessory, app.getPackageName());
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED).putExtra(UsbManager.EXTRA_ACCESSORY, accessory));
    }

    private void serve(RandomAccessFile link) {
        long at = 0;
        long answerAt = -1;
        byte[] answer = null;
        try {
            while (plugged) {
                long length = link.length();
                if (answer != null && at == answerAt) {
                    byte[] now = read(link, at, (int) Math.min(answer.length, length - at));
                    int same = 0;
                    while (same < now.length && now[same] == answer[same]) same++;
                    if (same < now.length || length > at + answer.length) {
                        // The phone's next message starts where the file no longer holds the answer.
                        at += same;
                        answer = null;
                    } else {
                        Thread.sleep(2);
                    }
                    continue;
                }
                if (length - at < 12) {
                    Thread.sleep(2);
                    continue;
                }
                ByteBuffer header = ByteBuffer.wrap(read(link, at, 12));
                int[] h = {header.getInt(), header.getInt(), header.getInt()};
                if (h[0] == 2) {
                    byte[] rest = read(link, at + 12, (int) ((answer != null ? answerAt : length) - at - 12));
                    int end = jpegEnd(rest);
                    if (end < 0) {
                        Thread.sleep(2);
                        continue;
                    }
                    shown = read(link, at, 12 + end);
                    frames++;
                    at += 12 + end;
                } else {
                    at += 12;
                    if (h[0] == 3) {
                        answer = answer();
                        answerAt = link.length();
                        link.seek(answerAt);
                        link.write(answer);
                        answered++;
                    }
                }
                headers.add(h);
            }
        } catch (InterruptedException | IOException e) {
            // Unplugged.
        } finally {
            try {
                link.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] answer() {
        byte[] block = new byte[READ + 2];
        Arrays.fill(block, (byte) ' ');
        byte[] text = RESOLUTION.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, block, 0, text.length);
        block[READ] = 'O';
        block[READ + 1] = 'K';
        return block;
    }

    private static byte[] read(RandomAccessFile file, long at, int n) throws IOException {
        byte[] b = new byte[Math.max(0, n)];
        file.seek(at);
        file.readFully(b);
        return b;
    }

    /** Where the JPEG at the start of b ends (its marker segments, up to the scan, then the scan up to EOI), or -1. */
    private static int jpegEnd(byte[] b) {
        int i = 2;
        while (i + 4 <= b.length) {
            int marker = b[i + 1] & 0xFF;
            i += 2 + ((b[i + 2] & 0xFF) << 8 | (b[i + 3] & 0xFF));
            if (marker != 0xDA) continue;
            for (; i + 1 < b.length; i++) {
                if ((b[i] & 0xFF) == 0xFF && (b[i + 1] & 0xFF) == 0xD9) return i + 2;
            }
            return -1;
        }
        return -1;
    }
}
