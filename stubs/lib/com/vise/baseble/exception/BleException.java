// Stand-in for ViseBle (com.vise.baseble): BleException, why a connect, read or write failed.
package com.vise.baseble.exception;

public class BleException extends Exception {
    public BleException(String description) {
        super(description);
    }
}
