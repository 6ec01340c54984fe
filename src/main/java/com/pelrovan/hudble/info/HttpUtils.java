/*
 * Performs a blocking HTTP GET built from a base URL and an encoded parameter map, and returns the
 * body as text.
 */
package com.pelrovan.hudble.info;

import com.pelrovan.hudble.utils.HUDLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
    private static final String TAG = "HttpUtils";

    /**
     * GET url with the parameters appended as a query string (url ends in "?"), values encoded in
     * charset. Returns the body, or null when the request fails or the status is not 200.
     */
    public static String request(String url, Map<String, String> params, String charset) {
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder(url);
            if (params != null) {
                boolean first = true;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A separator goes before every pair except the first; for example {a=1, b="x
                    // y"} gives "a=1&b=x+y".
                    if (!first)
                        query.append('&');
                    first = false;
                    query.append(URLEncoder.encode(entry.getKey(), charset)).append('=');
                    // A null value still writes "key=" with an empty value.
                    if (entry.getValue() != null)
                        query.append(URLEncoder.encode(entry.getValue(), charset));
                }
            }
            HUDLog.d(TAG, "request " + query);
            conn = (HttpURLConnection) new URL(query.toString()).openConnection();
            conn.setRequestMethod("GET");
            // A connect or read that takes longer than 10 seconds throws, and the catch turns that
            // into null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // The body of a non-200 reply is not read; the finally block still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            // The body is decoded in the same charset used to encode the parameters.
            return out.toString(charset);
        } catch (Exception e) {
            HUDLog.e(TAG, "request failed: " + e.getMessage());
            return null;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }
}
