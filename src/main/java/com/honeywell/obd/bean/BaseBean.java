/*
 * Base for JSON response beans. toBean parses a response string, keeps the parsed object for
 * subclasses and stores its Errcode. getMessage turns that code into a Chinese message, and
 * isSuccess compares it with 100. toJson and isEmpty return null and false here, for subclasses to
 * override.
 */
package com.honeywell.obd.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有协议的基层
 */
public class BaseBean {
    private int Errcode;
    protected JSONObject jsonObject;

    public BaseBean() {
    }

    public void toBean(String data) throws JSONException {
        // Throws JSONException when data is not a JSON object, leaving Errcode as it was.
        jsonObject = new JSONObject(data);
        // optInt yields 0 when Errcode is missing or not numeric, which maps to an empty message
        // and isSuccess false; the value goes through setErrcode, so a subclass override receives
        // it.
        setErrcode(jsonObject.optInt("Errcode"));
    }


    public JSONObject toJson() throws JSONException {
        return null;
    }

    public boolean isEmpty() {
        return false;
    }


    public void setErrcode(int errcode) {
        Errcode = errcode;
    }

    public int getErrcode() {
        return Errcode;
    }


    public String getMessage() {
        String result = "";
        // Codes not listed, and 101, leave the empty string; for example 107 gives the VIN parse
        // failure text.
        switch (Errcode) {
            case 100:
                result = "成功";
                break;
            case 101:
                break;
            case 102:
                result = "用户名或密码错误";
                break;
            case 103:
                result = "非法验证码";
                break;
            case 104:
                result = "手机号已注册";
                break;
            case 105:
                result = "昵称非法";
                break;
            case 106:
                result = "昵称已经存在";
                break;
            case 107:
                result = "Vin码解析失败";
                break;
            case 108:
                result = "无权限操作";
                break;
            case 109:
                result = "无数据";
                break;
            case 110:
                result = "用户已绑定OBD";
                break;
            case 111:
                result = "未找到需解绑OBD";
                break;
            case 112:
                result = "时间格式不正确";
                break;
            case 113:
                result = "请求中缺少字段";
                break;
            case 114:
                result = "请求格式不正确";
                break;
            case 115:
                result = "用户未注册";
                break;
            case 116:
                result = "用户已存在";
                break;
            case 117:
                result = "用户名或密码错";
                break;
            case 118:
                result = "汽车无法绑定";
                break;
            case 119:
                result = "轮胎已经绑定";
                break;
            case 120:
                result = "输入参数错误";
                break;
            case 121:
                result = "租户不存在";
                break;
            case 122:
                result = "租户已存在";
                break;
            case 500:
                result = "服务器内部错误";
                break;
        }

        return result;
    }

    public boolean isSuccess() {
        return Errcode == 100;
    }


}
