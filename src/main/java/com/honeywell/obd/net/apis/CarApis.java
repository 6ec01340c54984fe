package com.honeywell.obd.net.apis;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CarApis extends RESTfulApi {
    private static String getCar() {
        return getBaseUrl() + "/car/";
    }

    /**
     * 获取脚本
     *
     * @param carType 车型
     * @param version 版本号
     */
    public static String getScripts(String carType, String version) {
        String bases = getCar() + "scripts/fuelcons?";
        String params = "CarType=" + encode(carType);
        if (!TextUtils.isEmpty(version)) {
            params = params + "&Version=" + encode(version);
        }
        return bases + params;
    }

    /**
     * 获取脚本
     *
     * @param carType 车型
     * @param version 版本号
     */
    public static String getPidScripts(String carType, String version) {
        String bases = getCar() + "scripts/parse?";
        String params = "CarType=" + encode(carType);
        if (!TextUtils.isEmpty(version)) {
            params = params + "&Version=" + encode(version);
        }
        return bases + params;
    }


    /**
     * Encodes one query value; the '=' and '&' between the parameters stay as they are.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 上报数据
     */
    public static String uploadData() {
        return getCar() + "upload/metadata";
    }
}
