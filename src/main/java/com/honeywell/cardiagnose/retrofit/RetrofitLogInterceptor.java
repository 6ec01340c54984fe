/*
 * Logs each call's request line, body parameters, response body and elapsed time through
 * HoneywellLog. Reading the body consumes it, so the response is returned as a copy rebuilt from
 * the text that was read. Calls whose path ends in /login, /register or /reset-passwd skip the
 * parameter and response-body lines.
 */
package com.honeywell.cardiagnose.retrofit;

import com.honeywell.cardiagnose.utils.HoneywellLog;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;

public class RetrofitLogInterceptor implements Interceptor {

    public static String TAG = "RetrofitLogInterceptor";

    /**
     * Synchronized, so calls through one instance run one at a time, including the network wait
     * inside proceed.
     */
    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        // t2 is taken when proceed returns with the headers, before the body is read below, so the
        // logged duration leaves out body download time.
        long t2 = System.currentTimeMillis();
        long duration = t2 - t1;

        MediaType mediaType = response.body().contentType();

        //读取请求返回
        String responseBody = response.body().string();

        //输出请求地址
        HoneywellLog.e(TAG, "Retrofit 请求地址：| " + request.toString());

        //输出请求参数（登录、注册、重置密码的请求参数与返回内容不输出）
        if (!carriesCredentials(request)) {
            printParams(request.body());

            HoneywellLog.e(TAG, "Retrofit 请求体返回：| Response:" + responseBody);
        }

        //打印耗时
        HoneywellLog.e(TAG, "Retrofit ----------请求耗时:" + duration + "毫秒----------");

        return response.newBuilder()
                .body(ResponseBody.create(mediaType, responseBody))
                .build();
    }

    /**
     * Only the end of the encoded path is checked, and that path has no query string. So
     * /user/login and /car/register both match, while /user/get/vcode does not, even though its
     * query holds a user name.
     */
    private static boolean carriesCredentials(Request request) {
        String path = request.url().encodedPath();
        return path.endsWith("/login") || path.endsWith("/register") || path.endsWith("/reset-passwd");
    }

    private void printParams(RequestBody body) {
        if (body == null) {
            return;
        }

        Buffer temp = new Buffer();
        try {
            body.writeTo(temp);
            // UTF-8 is used when the body has no content type, and Util.UTF_8 when the type names
            // no charset.
            Charset responseCharset = Charset.forName("UTF-8");
            MediaType responseType = body.contentType();
            if (responseType != null) {
                responseCharset = responseType.charset(Util.UTF_8);
            }

            String params = temp.readString(responseCharset);
            HoneywellLog.e(TAG, "Retrofit 请求参数： | " + params);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
