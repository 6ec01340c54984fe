package com.honeywell.cardiagnose.utils.click;

import java.util.HashMap;
import java.util.Map;

/**
 * 防止重复点击
 */
public class AntiShake {

    /**
     * A second click on the same target within this time counts as a repeat.
     */
    private static final long INTERVAL = 1000;

    private static final Map<Object, Long> lastClicks = new HashMap<>();

    /**
     * Returns true when the same target (a view id or a view) was clicked less than a second ago;
     * the caller then drops the click.
     */
    public static synchronized boolean check(Object target) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(target);
        lastClicks.put(target, now);
        return last != null && now - last < INTERVAL;
    }
}
