/*
 * Calls loopRun at a fixed period on its own thread and sleeps only for the part of intervalMs the
 * work did not use. Another thread can pause it between iterations through setPaused.
 */
package com.lanrovio.lpcommon;

public abstract class LPScheduler extends LoopThread {
    static {
        LPScheduler.class.getSimpleName();
    }

    private final Object pauseLock = new Object();
    private volatile boolean paused = false;

    private final int intervalMs;
    public LPScheduler(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        beforeLoop();
        while (!quitFlag) {
            long now = System.currentTimeMillis();

            loopRun();

            // 处理暂停的情况
            synchronized (pauseLock) {
                // A pause takes effect only after the current loopRun returns. The thread then
                // waits on pauseLock until setPaused wakes it.
                if (paused) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }

            long delta = System.currentTimeMillis() - now;

            try {
                // With intervalMs 50, a 20 ms iteration sleeps 30 ms. A 60 ms overrun does not
                // sleep at all.
                if (delta < intervalMs) sleep(intervalMs - delta);
            } catch (InterruptedException ignored) {}
        }
        afterLoop();
    }

    public void setPaused(boolean paused) {
        synchronized (pauseLock) {
            // Waiters are woken only when leaving a paused state. After waking, the thread runs at
            // least one more loopRun before it can pause again.
            if (this.paused) {
                pauseLock.notifyAll();
            }
            this.paused = paused;
        }
    }
}
