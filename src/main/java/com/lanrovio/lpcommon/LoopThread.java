/*
 * Base thread that calls beforeLoop once, then loopRun repeatedly until stopRun sets quitFlag,
 * then afterLoop once. When enabled, it logs start, stop and exit.
 */
package com.lanrovio.lpcommon;

public abstract class LoopThread extends Thread {
    protected volatile boolean quitFlag = false;

    private final boolean logEnabled;

    public LoopThread(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    // 默认不输出log
    public LoopThread() {
        this.logEnabled = false;
    }

    public synchronized boolean isQuitFlag() {
        return quitFlag;
    }

    /**
     * Setting the flag alone would not end a thread stuck in sleep or wait, so those states are
     * interrupted. A loopRun that is busy computing just finishes, and the loop exits afterwards.
     */
    public void stopRun() {
        if (logEnabled) LPLog.i(getClass().getSimpleName(), "stopRun");
        quitFlag = true;
        Thread.State ts = getState();
        if (ts == Thread.State.BLOCKED
                || ts == Thread.State.WAITING
                || ts == Thread.State.TIMED_WAITING) {
            // 中断线程
            interrupt();
        }
    }

    @Override
    public void run() {
        if (logEnabled) LPLog.i(getClass().getSimpleName(), "... run");

        beforeLoop();

        // quitFlag is volatile, so a stopRun call from another thread is seen here without
        // locking.
        while (!quitFlag) {
            loopRun();
        }

        afterLoop();

        if (logEnabled) LPLog.i(getClass().getSimpleName(), "... exit");
    }

    public void beforeLoop() {
        // do nothing;
    }

    public abstract void loopRun();

    public void afterLoop() {
        // do nothing;
    }
}
