/*
 * Connects BluetoothSPP to a remote device through Robolectric's Bluetooth shadows, and the test
 * itself plays the adapter's end of the socket. Listener callbacks fill two lists that the waits
 * and assertions read: one gets the connected address and the other gets each delivered message. A
 * command is read back from the socket's output sink. The reply is then fed in two chunks through
 * the input feeder, and a message may appear only once the chunk carrying the '>' prompt has
 * arrived.
 */
package com.honeywell.obd.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.honeywell.cardiagnose.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A reply is framed on the adapter's '>' prompt, however it is split on the way. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSPPTest {

    private static final String ADDRESS = "00:11:22:33:44:55";

    @Test
    public void replyArrivingInPiecesIsDeliveredWholeUpToThePrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the runtime Bluetooth permissions up front so permission checks do not stop the
        // connection below.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket adapterSide = shadowOf(socket);

        List<String> connected = new ArrayList<>();
        List<String> replies = new ArrayList<>();
        BluetoothSPP spp = new BluetoothSPP(app);
        spp.setBluetoothConnectionListener(new BluetoothSPP.BluetoothConnectionListener() {
            public void onDeviceConnected(String name, String address) {
                connected.add(address);
            }

            public void onDeviceDisconnected() {
            }

            public void onDeviceConnectionFailed() {
            }
        });
        spp.setOnDataReceivedListener((data, message) -> replies.add(message));
        spp.setupService();
        spp.startService(false);
        spp.connect(ADDRESS);
        Screen.waitFor("the link", () -> !connected.isEmpty());
        assertEquals(ADDRESS, connected.get(0));

        // With true the command goes out with a CR appended, so six bytes are expected on the
        // sink: the five of "01 0C" and the CR.
        spp.send("01 0C", true);
        InputStream commands = adapterSide.getOutputStreamSink();
        byte[] command = new byte[6];
        int n = 0;
        // A read may return fewer bytes than asked for, so it is repeated until all six have
        // arrived.
        while (n < command.length) {
            n += commands.read(command, n, command.length - n);
        }
        assertEquals("01 0C\r", new String(command));

        OutputStream replyOut = adapterSide.getInputStreamFeeder();
        replyOut.write("01 0C\r41 0C".getBytes());
        replyOut.flush();
        // The pause gives the reading side time to take in the first chunk, and idling the main
        // looper runs anything it posted there; an empty list then shows that nothing is delivered
        // before the prompt.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(replies.isEmpty());
        replyOut.write(" 1A F8\r\r>".getBytes());
        replyOut.flush();
        Screen.waitFor("the reply", () -> !replies.isEmpty());
        // The CRs and the closing '>' are dropped and the pieces joined: "01 0C" + "41 0C" + " 1A
        // F8" gives "01 0C41 0C 1A F8".
        assertEquals("01 0C41 0C 1A F8", replies.get(0));
        spp.disconnect();
    }
}
