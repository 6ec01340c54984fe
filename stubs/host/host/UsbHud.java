// Stand-in for the HUD's screen on the USB side: the Android Open Accessory the phone projects its fuel screen onto.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plugged in with {@link #attach()}: the phone's attached USB accessory (Robolectric's UsbManager), which the app
 * may use. Unplugged with {@link #detach()}: gone from the accessory list, and the phone hears
 * ACTION_USB_ACCESSORY_DETACHED.
 * <p>
 * Opening the accessory (through {@link Usb}, the UsbManager the tests with this screen run on) gives the phone one
 * end of a local socket, read by this screen on a thread of its own: as on the USB link, the phone's read waits for
 * the screen's next transfer (Robolectric's own accessory, a file, answers a read at its end at once).
 * <p>
 * The link carries messages of a 12-byte header (int command, int param0, int param1, big-endian) and a payload:
 * 1 the check the link opens with (taken, so the open succeeds), 2 a frame of param0 x param1 pixels whose payload
 * is one JPEG, which the screen shows, 3 the resolution request, answered with {@link #RESOLUTION}, 4 closing.
 * The answer is two transfers, which the phone reads one each: the text, then the end transfer ("OK"). A socket
 * keeps no transfer's bounds, so the text is sent as a block that fills the phone's read (10240 bytes: the text,
 * then spaces).
 */
public final class UsbHud {

    /** This screen's size, as it answers the resolution request. */
    public static final String RESOLUTION = "800x480";
    private static final int READ = 10240;
    /** The screen plugged in, which the phone's open reaches. */
    private static volatile UsbHud plugged;

    public final UsbAccessory accessory = new UsbAccessory("HUD", "HUD screen", "Head-up display", "1.0", null, "HUD0001");
    /** The headers received, in order: command, param0, param1. */
    public final List<int[]> headers = new CopyOnWriteArrayList<>();
    /** How many frames it showed, and the last one as received (header and JPEG). */
    public volatile int frames;
    public volatile byte[] shown;
    public volatile int answered;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowUsbManager usb = shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE));
    private final List<SocketChannel> links = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();

    /** Plugs the HUD in. */
    public UsbHud attach() {
        plugged = this;
        usb.setAttachedUsbAccessory(accessory);
        usb.grantPermission(accessory);
        return this;
    }

    /** Pulls the cable: the links end, the accessory and the app's permission for it are gone, the phone is told. */
    public void detach() throws IOException, InterruptedException {
        if (plugged != this) return;
        plugged = null;
        for (SocketChannel link : links) link.close();
        for (Thread thread : threads) thread.join();
        usb.setAttachedUsbAccessory(null);
        usb.revokePermission(accessory, app.getPackageName());
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED).putExtra(UsbManager.EXTRA_ACCESSORY, accessory));
    }

    /** The phone opens the accessory: a new link, whose other end this screen serves. */
    private ParcelFileDescriptor open() throws IOException {
        Path path = Files.createTempFile("usb-hud", ".socket");
        Files.delete(path);
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(UnixDomainSocketAddress.of(path));
            SocketChannel phone = SocketChannel.open(UnixDomainSocketAddress.of(path));
            SocketChannel link = server.accept();
            links.add(link);
            Thread thread = new Thread(() -> serve(link), "usb-hud");
            thread.setDaemon(true);
            threads.add(thread);
            thread.start();
            return new End(phone);
        } finally {
            Files.deleteIfExists(path);
        }
    }

    private void serve(SocketChannel link) {
        DataInputStream in = new DataInputStream(Channels.newInputStream(link));
        try {
            while (true) {
                int[] h = {in.readInt(), in.readInt(), in.readInt()};
                headers.add(h);
                if (h[0] == 2) {
                    shown = frame(h, in);
                    frames++;
                } else if (h[0] == 3) {
                    link.write(ByteBuffer.wrap(answer()));
                    answered++;
                }
            }
        } catch (IOException e) {
            // Unplugged, or the phone closed the link.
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

    /** A frame as received, the header and the JPEG behind it: its marker segments up to the scan, then the scan up to EOI. */
    private static byte[] frame(int[] h, DataInputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int v : h) out.writeInt(v);
        out.writeShort(in.readUnsignedShort());
        int marker;
        do {
            marker = in.readUnsignedShort();
            byte[] segment = new byte[in.readUnsignedShort() - 2];
            in.readFully(segment);
            out.writeShort(marker);
            out.writeShort(segment.length + 2);
            out.write(segment);
        } while (marker != 0xFFDA);
        for (int last = 0, b; ; last = b) {
            b = in.readUnsignedByte();
            out.write(b);
            if (last == 0xFF && b == 0xD9) return bytes.toByteArray();
        }
    }

    /** The phone's end of a link, as UsbManager hands it over: reads and writes go to the socket. */
    private static final class End extends ParcelFileDescriptor {
        /** Kept with the descriptor it owns; the phone closes the descriptor through its streams. */
        private final SocketChannel phone;
        private final FileDescriptor fd;

        End(SocketChannel phone) throws IOException {
            super(ParcelFileDescriptor.open(new File("/dev/null"), MODE_READ_ONLY));
            this.phone = phone;
            try {
                Field field = phone.getClass().getDeclaredField("fd");
                field.setAccessible(true);
                fd = (FileDescriptor) field.get(phone);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }

        @Override
        public FileDescriptor getFileDescriptor() {
            return fd;
        }
    }

    /** UsbManager with this screen: opening the plugged screen's accessory links the phone to it. */
    @Implements(UsbManager.class)
    public static class Usb extends ShadowUsbManager {
        @Implementation
        protected ParcelFileDescriptor openAccessory(UsbAccessory accessory) {
            UsbHud hud = plugged;
            if (hud == null || !hud.accessory.equals(accessory)) return super.openAccessory(accessory);
            try {
                return hud.open();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
