/*
 * Holds the server base URLs and the Basic authentication user and password. baseApi roots the
 * car, system, tire and user services, and USER and PASSWORD feed the authenticator in
 * OkHttpProvider.
 */
package com.honeywell.cardiagnose.retrofit.services;

/**
 * 项目中所有的url都保留在此处
 */

public class Api {
    //中国测试服务器
    public static final String CHINA_DEBUG = "http://203.0.113.10:8088";
    //中国正式服务器
    public static final String CHINA_REALEASE = "https://api.service.example";

    public static final String baseApi = "https://api.service.example";

    public static final String logApi = "https://log.service.example";
    public static final String overseaApi = "https://intl.service.example:443";

    public static final String PASSWORD = "YOUR_PASSWORD";
    public static final String USER = "YOUR_USER";
}
