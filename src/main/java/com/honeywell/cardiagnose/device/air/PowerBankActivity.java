/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.honeywell.cardiagnose.device.air;

public class PowerBankActivity {
}
