/*
 * Loads the shipped parse script as text, runs it through ParsePidService and checks its output
 * for captured raw replies. pid() calls parsePid and set() calls parsePid0100; both wait until the
 * result callback has filled a one-element array. Each raw string is the command's echo followed
 * by the reply with its CRs removed, the form the link delivers. Trouble-code and VIN inputs also
 * carry a suffix after "," that gives the protocol.
 */
package com.honeywell.obd.pid;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.honeywell.cardiagnose.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Scanner;

import host.RhinoWebView;

/** The parse script the app ships (assets/parse_0102.jpg), called as ParsePidService calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhinoWebView.class)
public class ParseScriptTest {

    private ParsePidService parse;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (InputStream in = app.getAssets().open("parse_0102.jpg")) {
            parse = new ParsePidService(app, new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private String pid(String pid, String raw) {
        String[] out = new String[1];
        parse.parsePid(pid, raw, s -> out[0] = s);
        Screen.waitFor("the parse of " + pid, () -> out[0] != null);
        return out[0];
    }

    private String set(String set, String raw) {
        String[] out = new String[1];
        parse.parsePid0100(set, raw, s -> out[0] = s);
        Screen.waitFor("the parse of set " + set, () -> out[0] != null);
        return out[0];
    }

    @Test
    public void mode01ValuesFollowTheStandardFormulas() {
        assertEquals("13.33", pid("01 04", "01 0441 04 22 "));
        assertEquals("83", pid("01 05", "01 0541 05 7B "));
        assertEquals("21.88", pid("01 06", "01 0641 06 9C "));
        assertEquals("33", pid("01 0B", "01 0B41 0B 21 "));
        // Two bytes read as (A*256+B)/4: 0x1AF8 is 6904, and over 4 that gives 1726.
        assertEquals("1726", pid("01 0C", "01 0C41 0C 1A F8 "));
        assertEquals("60", pid("01 0D", "01 0D41 0D 3C "));
        assertEquals("10", pid("01 0E", "01 0E41 0E 94 "));
        assertEquals("30", pid("01 0F", "01 0F41 0F 46 "));
        assertEquals("4", pid("01 10", "01 1041 10 01 90 "));
        assertEquals("100", pid("01 11", "01 1141 11 FF "));
        // Two values joined by &&: 0xA0 = 160 over 200 gives 0.8, and (0x7A - 128) * 100 / 128 =
        // (122 - 128) * 100 / 128 = -4.6875, shown as -4.69.
        assertEquals("0.8&&-4.69", pid("01 14", "01 1441 14 A0 7A "));
        assertEquals("0.65&&99.22", pid("01 15", "01 1541 15 82 FF "));
        assertEquals("300", pid("01 1F", "01 1F41 1F 01 2C "));
        assertEquals("1&&4", pid("01 24", "01 2441 24 80 00 80 00 "));
        assertEquals("1&&0.5", pid("01 34", "01 3441 34 80 00 80 80 "));
        assertEquals("15", pid("01 42", "01 4241 42 3A 98 "));
        assertEquals("-18", pid("01 46", "01 4641 46 16 "));
        // The voltage text comes back without its V.
        assertEquals("14.2", pid("AT RV", "AT RV14.2V"));
        assertEquals("NO DATA", pid("01 0C", "01 0CNO DATA"));
    }

    @Test
    public void supportBitmapsListTheMarkedPids() {
        // Each set bit of BE 1F A8 13, highest first, marks one PID from 01 to 20: BE = 10111110
        // gives 0101 and 0103 to 0107.
        assertEquals("[\"0101\",\"0103\",\"0104\",\"0105\",\"0106\",\"0107\",\"010C\",\"010D\",\"010E\",\"010F\",\"0110\","
                + "\"0111\",\"0113\",\"0115\",\"011C\",\"011F\",\"0120\"]", set("00", "01 0041 00 BE 1F A8 13 "));
        assertEquals("[\"0142\",\"0146\"]", set("40", "01 4041 40 44 00 00 00 "));
        // As TroubleActivity tells a range the car lacks.
        assertEquals("\"NO DATA\"", set("60", "01 60NO DATA"));
    }

    @Test
    public void troubleCodesAndVinDecodeOnCanAndOlderProtocols() {
        // With the A6 suffix the first byte after 43 is a count, here two codes; the top two bits
        // of each code's first byte pick the letter, so 41 71 becomes C0171.
        assertEquals("P0133&&C0171", pid("03", "0343 02 01 33 41 71 \",\"A6"));
        // Without a count byte the codes are read in pairs, and all-zero pairs are dropped.
        assertEquals("P0133&&B1234&&U0001&&P0300",
                pid("03", "0343 01 33 92 34 C0 01 43 03 00 00 00 00 00 \",\"A3"));
        // Protocol unknown (AT DPN before the search): the count byte tells CAN.
        assertEquals("P0420", pid("07", "0747 01 04 20 \",\"null"));
        assertEquals("NO DATA", pid("0A", "0A4A 00 \",\"A6"));
        // The stored code of 01 02 follows the same rules, and 00 00 means no code.
        assertEquals("P0133", pid("01 02", "01 0241 02 01 33 "));
        assertEquals("NO DATA", pid("01 02", "01 0241 02 00 00 "));
        // The same VIN comes back from the multi-frame CAN reply, whose frames are numbered 0: to
        // 2:, and from the older reply, whose 49 02 lines carry padding in the first.
        assertEquals("TESTCAR0123456789", pid("09 02",
                "09 020140: 49 02 01 54 45 53 1: 54 43 41 52 30 31 32 2: 33 34 35 36 37 38 39 \",\"A6"));
        assertEquals("TESTCAR0123456789", pid("09 02", "09 0249 02 01 00 00 00 54 49 02 02 45 53 54 43 "
                + "49 02 03 41 52 30 31 49 02 04 32 33 34 35 49 02 05 36 37 38 39 \",\"A3"));
    }
}
