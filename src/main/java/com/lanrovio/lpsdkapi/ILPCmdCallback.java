package com.lanrovio.lpsdkapi;

/**
 * The HUD's reply to a command.
 */
public interface ILPCmdCallback {
    void onResponse(byte[] data);

    void onError(int code, String msg);
}
