package com.honeywell.cardiagnose.retrofit.services;

/**
 * The one setting that sends every backend and check call to a server on this machine: the
 * system property "honeywell.server", e.g. -Dhoneywell.server=http://127.0.0.1:8080, read at each
 * use. Unset, every URL stays as written in the code.
 */
public final class LocalServer {

    private LocalServer() {
    }

    /**
     * Replaces the scheme, host and port of url with the local server's when the setting is
     * present; path and query stay. Without the setting url comes back unchanged.
     */
    public static String url(String url) {
        String server = System.getProperty("honeywell.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return server + url.substring(end);
    }
}
