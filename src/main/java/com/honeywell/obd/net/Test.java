/*
 * Declares a class whose only member is an empty, parameterless static method.
 */
package com.honeywell.obd.net;

public class Test {

    public static void main() {
    }
}
