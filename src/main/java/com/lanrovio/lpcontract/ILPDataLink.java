package com.lanrovio.lpcontract;

/**
 * A data link to the HUD screen (the USB accessory link is one). Every write starts with a
 * 12-byte header: int command, int param0, int param1, big-endian.
 */
public interface ILPDataLink {
    /** Starts opening; the result comes through the link's connect callback. */
    void openAsync();

    void close();

    /** Blocks for the next transfer from the other side. */
    byte[] readSync();

    boolean writeSync(byte[] data);

    boolean writeSync(byte[] data, int len);

    /** Writes, and hands the reply to readListener. */
    boolean writeSync(byte[] data, int len, IReadListener readListener);

    int linkId();
}
