/*
 * Builds a raw advertisement byte by byte and checks the fields that TirePressurePaser.PaserData
 * reads back from it.
 */
package com.honeywell.tire.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The passive TPMS advertisement: MAC, pressure (Pa, little-endian), temperature, power and error flag. */
public class TirePressurePaserTest {

    private static byte[] advertisement(int pascal, int centiDegrees, int power, int error) {
        // Layout used here: MAC at bytes 4 to 9, pressure at 17 to 20 and temperature at 21 to 24
        // (both lowest byte first), power at 25 and the error flag at 26.
        byte[] raw = new byte[27];
        raw[0] = (byte) 0xB0; raw[1] = (byte) 0xA1; raw[2] = 0x03;
        byte[] mac = {(byte) 0x80, (byte) 0xEA, (byte) 0xCA, 0x10, 0x02, (byte) 0xF1};
        System.arraycopy(mac, 0, raw, 4, 6);
        for (int i = 0; i < 4; i++) {
            // Shifting by 8*i stores the lowest byte first: 253,456 = 0x0003DE10 is written as 10
            // DE 03 00.
            raw[17 + i] = (byte) (pascal >> (8 * i));
            raw[21 + i] = (byte) (centiDegrees >> (8 * i));
        }
        raw[25] = (byte) power;
        raw[26] = (byte) error;
        return raw;
    }

    @Test
    public void parsesPressureTemperaturePowerAndAddress() {
        TirePressure p = TirePressurePaser.PaserData(advertisement(253_456, 2_650, 200, 0));
        assertEquals("80EACA1002F1", p.getAddress());
        // 253,456 Pa becomes 2.53, divided by 100,000 and kept to two places.
        assertEquals(2.53, p.getPa(), 1e-9);
        assertEquals(253_456, p.getOriginalPa(), 1e-9);
        // 2,650 hundredths of a degree, 26.5, comes back as 26.
        assertEquals(26, p.getTempture());
        assertEquals(200, p.getPowerLevel());
        assertFalse(p.isError());
    }

    @Test
    public void onlyAFlagOfOneIsAnError() {
        assertTrue(TirePressurePaser.PaserData(advertisement(0, 0, 0, 1)).isError());
        assertFalse(TirePressurePaser.PaserData(advertisement(0, 0, 0, 2)).isError());
    }
}
