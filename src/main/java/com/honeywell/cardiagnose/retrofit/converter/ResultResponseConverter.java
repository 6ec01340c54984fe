/*
 * Turns a response body into the target type in two passes over the same text: first as BaseBean
 * to test success, then with the typed adapter. A failed result closes the body and becomes an
 * ApiException carrying the server's error code and message, so callers only receive typed values
 * for successful replies.
 */
package com.honeywell.cardiagnose.retrofit.converter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.retrofit.subscriber.ApiException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 服务器返回值的转换器
 */
public final class ResultResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ResultResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        //先得到String数据
        String json = value.string();
        BaseBean bean = gson.fromJson(json, BaseBean.class);
        if (!bean.isSuccess()) {
            value.close();
            throw new ApiException(bean.getErrcode(), bean.getMessage());
        }
        // getBytes and InputStreamReader both use the platform default charset, so the bytes
        // decode back to the same JSON text for the adapter.
        ByteArrayInputStream in = new ByteArrayInputStream(json.getBytes());
        InputStreamReader reader = new InputStreamReader(in);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
