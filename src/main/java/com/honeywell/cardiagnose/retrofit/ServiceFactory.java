/*
 * Holds one shared instance that builds Retrofit service proxies, all on one Gson and one OkHttp
 * client from OkHttpProvider. createService finds the base URL by reflection, createServiceOversea
 * uses Api.overseaApi instead, and both go through create. create routes the URL through
 * LocalServer.url and builds a fresh Retrofit for each service.
 */
package com.honeywell.cardiagnose.retrofit;

import com.google.gson.Gson;
import com.honeywell.cardiagnose.retrofit.converter.ResultConverterFactory;
import com.honeywell.cardiagnose.retrofit.services.Api;
import com.honeywell.cardiagnose.retrofit.services.LocalServer;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the backend on one OkHttp client.
 */
public class ServiceFactory {

    /**
     * Created eagerly when the class loads, so the OkHttp client is taken from OkHttpProvider at
     * that point.
     */
    private static final ServiceFactory ourInstance = new ServiceFactory();

    private final Gson gson = new Gson();
    private final OkHttpClient client = OkHttpProvider.getOkHttpClient();

    public static ServiceFactory getInstance() {
        return ourInstance;
    }

    private ServiceFactory() {
    }

    /**
     * The service's base URL is its interface's BASE_URL field.
     */
    public <T> T createService(Class<T> serviceClass) {
        String baseUrl;
        try {
            // getField finds only public fields, and get(null) works because the field is static.
            // A BASE_URL of another type fails the cast with a ClassCastException, which is not
            // caught here.
            baseUrl = (String) serviceClass.getField("BASE_URL").get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(serviceClass.getName() + " has no BASE_URL", e);
        }
        return create(baseUrl, serviceClass);
    }

    /**
     * The same service on the oversea server, Api.overseaApi.
     */
    public <T> T createServiceOversea(Class<T> serviceClass) {
        return create(Api.overseaApi, serviceClass);
    }

    /**
     * Factory order matters. ResultConverterFactory answers every reply type, so Gson's own
     * factory is never asked for reply bodies. It still serves request bodies, which the first
     * factory does not handle.
     */
    private <T> T create(String baseUrl, Class<T> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(LocalServer.url(baseUrl))
                .client(client)
                .addConverterFactory(ResultConverterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
