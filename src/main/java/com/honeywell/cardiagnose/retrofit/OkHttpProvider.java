/*
 * Builds the OkHttp client for the retrofit services: 10-second connect and 30-second read and
 * write timeouts, an authenticator that answers a 401 with Basic credentials from Api, and a
 * network interceptor that carries the session cookie. Cookies loop through CookiesUtils: each
 * response's Set-Cookie value is saved there and handed to HoneySDK, and every later request
 * except login reads it back into its Cookie header.
 */
package com.honeywell.cardiagnose.retrofit;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.honeywell.cardiagnose.retrofit.cookies.CookiesUtils;
import com.honeywell.cardiagnose.retrofit.services.Api;
import com.honeywell.obd.net.HoneySDK;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.CacheControl;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

class OkHttpProvider {

    private static final long DEFAULT_CONNECT_TIMEOUT = 10;
    private static final long DEFAULT_READ_TIMEOUT = 30;
    private static final long DEFAULT_WRITE_TIMEOUT = 30;

    /**
     * Builds a fresh client on every call and caches nothing, so callers that want one shared
     * client must keep the result.
     */
    static OkHttpClient getOkHttpClient() {

        return getClient();
    }

    private static OkHttpClient getClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);

        //海外版本使用基本认证
        if ("oversea".equals("oversea")) {
            // OkHttp calls this only after a 401 reply. It then sends the same request again with
            // Basic credentials built from Api.USER and Api.PASSWORD, unless it already carried them.
            builder.authenticator(new Authenticator() {
                @Override
                public Request authenticate(Route route, Response response) throws IOException {
                    String credential = Credentials.basic(Api.USER, Api.PASSWORD);
                    // Returning null when the rejected request already held these credentials
                    // tells OkHttp to stop retrying and hand the 401 to the caller, instead of
                    // looping on the same credentials.
                    if (credential.equals(response.request().header("Authorization"))) {
                        return null;
                    }
                    return response.request().newBuilder()
                            .header("Authorization", credential)
                            .build();
                }
            });
        }

        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request request = chain.request();
                // The check is a substring match on the full URL. A URL ending in user/login goes
                // out unchanged. Every other request gets FORCE_NETWORK cache control and the
                // stored cookie.
                if (!request.url().toString().contains("user/login")) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .addHeader("Cookie", CookiesUtils.getInstance().getCookies())
                            .build();
                }
                Response response = chain.proceed(request);
                // Headers.get returns only the last Set-Cookie value, so only one cookie is kept
                // when a reply sets several. The login reply is read here too, which is how a
                // session is first stored.
                String session = response.headers().get("Set-Cookie");
                if (!TextUtils.isEmpty(session)) {
                    HoneySDK.getInstance().initSesionId(session);
                    CookiesUtils.getInstance().saveCookies(session);
                }
                return response;
            }
        });

        return builder.build();
    }
}
