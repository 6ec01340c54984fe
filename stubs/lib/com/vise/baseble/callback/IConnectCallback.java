// Stand-in for ViseBle (com.vise.baseble): IConnectCallback, the outcome of a connect (main thread).
package com.vise.baseble.callback;

import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;

public interface IConnectCallback {
    /** Connected and services discovered. */
    void onConnectSuccess(DeviceMirror deviceMirror);

    void onConnectFailure(BleException exception);

    /** The link dropped; isActive is true when ViseBle.disconnect() asked for it. */
    void onDisconnect(boolean isActive);
}
