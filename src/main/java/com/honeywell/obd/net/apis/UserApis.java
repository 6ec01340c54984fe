/*
 * Builds the user-account endpoint URLs by appending fixed paths to the base URL plus /user/, with
 * OBD binding under /user/obd/.
 */
package com.honeywell.obd.net.apis;

import com.honeywell.obd.net.HoneySDK;
import com.honeywell.obd.utils.PackageUtils;

public class UserApis extends RESTfulApi {

    private static String getUser() {
        return getBaseUrl() + "/user/";
    }

    public static String login() {
        return getUser() + "login";
    }

    /**
     * 注册
     */
    public static String register() {
        return getUser() + "register";
    }

    /**
     * 重置密码
     */
    public static String resetPasswd() {
        return getUser() + "reset-passwd";
    }

    /**
     * 获取验证码
     */
    public static String vcode(String phone, String phoneCode) {
        // %2B is the percent-encoded plus sign, so phone 123 and code 86 give
        // get/vcode?UserName=123&AreaCode=%2B86&TenantID= followed by the tenant id. The phone and
        // the code are inserted as given.
        return getUser() + "get/vcode?" +
                "UserName=" + phone +
                "&AreaCode=%2B" + phoneCode +
                "&TenantID=" + PackageUtils.getTenantID(HoneySDK.getInstance().getContext());
    }


    /**
     * 获取车型
     */
    public static String userCar() {
        return getUser() + "get/carinfo";
    }

    /**
     * Shared prefix for the bind and unbind endpoints.
     */
    private static String getObd() {
        return getUser() + "obd/";
    }

    public static String obdBind() {
        return getObd() + "bind";
    }

    public static String obdUnBind() {
        return getObd() + "unbind";
    }
}
