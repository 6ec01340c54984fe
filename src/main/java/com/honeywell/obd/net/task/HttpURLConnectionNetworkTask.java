/*
 * Performs one blocking HTTP request with HttpURLConnection on a NetworkTask worker thread. It
 * packs the status and body, or the error text, into a Result for the listener.
 */
package com.honeywell.obd.net.task;

import com.honeywell.obd.bean.Result;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpURLConnectionNetworkTask extends NetworkTask {

    public HttpURLConnectionNetworkTask(String requestMethod) {
        super(requestMethod);
    }

    @Override
    public Result doHttp(String baseUrl, String param, String sessionId) {
        Result result = new Result();
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(baseUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(mRequestMethod);
            // The stored session id is sent as the whole Cookie header value.
            httpURLConnection.addRequestProperty("Cookie", sessionId);
            // Allows 20 seconds for connecting and 20 seconds for each read.
            httpURLConnection.setReadTimeout(20000);
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.addRequestProperty("Content-Type", "application/json");
            // Only POST writes a body, and GET ignores param. A POST needs a non-null param,
            // because a NullPointerException from getBytes is not caught here.
            if (mRequestMethod.equals(POST)) {
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                OutputStream os = httpURLConnection.getOutputStream();
                try {
                    os.write(param.getBytes());
                    os.flush();
                } finally {
                    os.close();
                }
            }
            result.setCode(httpURLConnection.getResponseCode());
            // getInputStream throws IOException for 4xx and 5xx statuses, so such replies end in
            // the catch block with code 500 in place of the server's code.
            String data = readFromStream(httpURLConnection.getInputStream());
            result.setData(data);
        } catch (IOException e) {
            result.setCode(500);
            result.setMessage("网络访问错误" + e.getMessage());
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return result;
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1, then decodes the bytes with the
     * platform default charset.
     */
    private String readFromStream(InputStream inputStream) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        inputStream.close();
        String state = bos.toString();
        bos.close();
        return state;
    }


}
