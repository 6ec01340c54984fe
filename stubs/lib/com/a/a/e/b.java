// Stand-in for the FastBle BLE client (obfuscated com.a.a): BleScanRuleConfig, which devices a scan reports and for how long.
package com.a.a.e;

/** Scan rule, made with the builder {@link a}. */
public class b {
    private String[] names;
    private boolean fuzzy;
    private boolean autoConnect;
    private long scanTimeout;

    /** True when the name passes the rule: no names set, or equal to one (fuzzy: containing one). */
    public boolean matches(String name) {
        if (names == null || names.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String n : names) {
            if (fuzzy ? name.contains(n) : name.equals(n)) {
                return true;
            }
        }
        return false;
    }

    /** The autoConnect flag used for connectGatt. */
    public boolean isAutoConnect() {
        return autoConnect;
    }

    /** Scan length in ms; 0 or less scans until cancelled. */
    public long getScanTimeout() {
        return scanTimeout;
    }

    public static class a {
        private final b rule = new b();

        /** Names to match; fuzzy = a name containing one of them matches. */
        public a a(boolean fuzzy, String... names) {
            rule.fuzzy = fuzzy;
            rule.names = names;
            return this;
        }

        public a a(boolean autoConnect) {
            rule.autoConnect = autoConnect;
            return this;
        }

        /** Scan timeout in ms. */
        public a a(long timeOut) {
            rule.scanTimeout = timeOut;
            return this;
        }

        public b a() {
            return rule;
        }
    }
}
