/*
 * A Retrofit converter factory that hands every reply type to ResultResponseConverter, together
 * with Gson's adapter for that type. Request bodies are left to later factories, because only
 * responseBodyConverter is overridden.
 */
package com.honeywell.cardiagnose.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every reply body through ResultResponseConverter, so an Errcode other than 100 arrives
 * as an ApiException.
 */
public final class ResultConverterFactory extends Converter.Factory {

    private final Gson gson;

    private ResultConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResultConverterFactory create(Gson gson) {
        return new ResultConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // It never returns null, so it claims every reply type and no later factory is asked for
        // responses.
        return new ResultResponseConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
