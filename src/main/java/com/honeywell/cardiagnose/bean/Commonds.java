/*
 * Keeps two fixed, package-visible arrays of command strings; the class declares no methods.
 */
package com.honeywell.cardiagnose.bean;

public class Commonds {
    String[] initPids = new String[]{"at ws", "at sp 00", "at h0"};
    String[] coldPids = new String[] {"01 0F", "01 46", "01 05", "01 68", "01 67", "01 11", "01 45"};

}
