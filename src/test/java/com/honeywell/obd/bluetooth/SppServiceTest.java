/*
 * Exercises the SppService singleton through a Robolectric RFCOMM socket whose shadow streams the
 * test drives as the adapter. Before each test the service connects and its three initialisation
 * commands are read off, so each test starts at its own first command. After each test the service
 * is disconnected and its static instance cleared. command() reads one CR-terminated command from
 * the output sink, reply() feeds text ending in the adapter's prompt, and answer() takes the
 * oldest result the callback recorded.
 */
package com.honeywell.obd.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.honeywell.cardiagnose.Screen;
import com.honeywell.obd.bean.SDKError;
import com.honeywell.obd.callback.PidCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** One request at a time over the link: the reply must echo it, errors are retried twice, silence ends in 10 s. */
@RunWith(RobolectricTestRunner.class)
public class SppServiceTest {

    private static final String ADDRESS = "00:11:22:33:44:55";

    /** The adapter's side of the link, played by the test. */
    private ShadowBluetoothSocket adapter;
    /**
     * Taken when the test object is built; because tearDown nulls the static instance, each test
     * gets a fresh service here.
     */
    private final SppService spp = SppService.getInstance();
    private final List<String> answers = new ArrayList<>();
    private final PidCallBack callback = new PidCallBack() {
        @Override
        public void onPidCallBack(String result) {
            answers.add(result);
        }

        @Override
        public void onError(SDKError error) {
            // Errors are recorded as text too, so results and error codes are checked with the
            // same string comparison.
            answers.add("error " + error.getCode());
        }
    };

    @Before
    public void connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        adapter = shadowOf(bluetooth.getRemoteDevice(ADDRESS).createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        spp.connect(app, "HON123456789", ADDRESS);
        Screen.waitFor("the link", spp::isIsConnecting);
        // The three initialisation commands arrive in this order before any request; reading them
        // here leaves the sink at the test's first command.
        for (String init : new String[]{"at ws", "at sp 00", "at h0"}) assertEquals(init, command());
    }

    @After
    public void disconnect() {
        spp.disconnect();
        Screen.settle();
        // Without clearing the static field, the next test would get this disconnected instance
        // back from getInstance.
        ReflectionHelpers.setStaticField(SppService.class, "instance", null);
    }

    /** The next command the app sent, without its CR. */
    private String command() throws IOException {
        InputStream in = adapter.getOutputStreamSink();
        // Waiting for available bytes first keeps the blocking read below from starting before the
        // app has written anything.
        Screen.waitFor("a command", () -> available(in) > 0);
        StringBuilder s = new StringBuilder();
        for (int b; (b = in.read()) != '\r'; ) s.append((char) b);
        return s.toString();
    }

    private static int available(InputStream in) {
        try {
            return in.available();
        } catch (IOException e) {
            // Rethrown unchecked so that this method can be called inside a waitFor condition.
            throw new AssertionError(e);
        }
    }

    private void reply(String text) throws IOException {
        // Each reply ends the way the adapter's replies do, with two CRs and the '>' prompt.
        adapter.getInputStreamFeeder().write((text + "\r\r>").getBytes());
        adapter.getInputStreamFeeder().flush();
    }

    private String answer() {
        Screen.waitFor("the answer", () -> !answers.isEmpty());
        return answers.remove(0);
    }

    @Test
    public void replyMustEchoTheCommandAndErrorsAreSentAgainTwice() throws Exception {
        spp.send("01 0C", callback);
        assertEquals("01 0C", command());
        // A SEARCHING... reply makes the service send the same command again.
        reply("01 0C\rSEARCHING...");
        assertEquals("01 0C", command());
        reply("01 0C\r41 0C 1A F8 ");
        // The echo and the data are joined with the CR removed.
        assertEquals("01 0C41 0C 1A F8 ", answer());

        spp.send("01 0D", callback);
        command();
        // The echo names 01 05 while 01 0D was asked, so the result is NO DATA; the next command()
        // reading 01 0F shows that 01 0D was not sent again.
        reply("01 05\r41 05 7B ");
        assertEquals("NO DATA", answer());

        spp.send("01 0F", callback);
        // The first send plus two retries, each answered with CAN ERROR; after the third the
        // result is NO DATA and nothing more is written.
        for (int i = 0; i < 3; i++) {
            assertEquals("01 0F", command());
            reply("01 0F\rCAN ERROR");
        }
        assertEquals("NO DATA", answer());
        assertEquals(0, available(adapter.getOutputStreamSink()));
    }

    @Test
    public void silenceEndsInTenSecondsAndNoLinkIsAnError() throws Exception {
        spp.send("01 0C", callback);
        command();
        // The timeout runs on the main looper's clock: after 9 s of idling no answer has come, and
        // one more second reaches 10 s and yields NO DATA.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, answers.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("NO DATA", answer());

        spp.disconnect();
        Screen.settle();
        spp.send("01 0C", callback);
        // With the link closed, send reports onError with code 257.
        assertEquals("error 257", answer());
    }
}
