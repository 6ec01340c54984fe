/*
 * Declares an empty class with no fields or methods.
 */
package com.honeywell.cardiagnose.device.obd;

public class OBDItemAdapter {
}
