/*
 * Base RxJava observer for responses that decode directly into a BaseBean subtype. onNext checks
 * the bean's own success flag and sends either the whole bean to onHandleSuccess or its errcode
 * and message to onHandleError. onError classifies the failure by exception type and translates
 * ApiException codes and HTTP status codes into a message chosen by MyApplication.isOversea:
 * English when true, Chinese otherwise. Parse failures, connection failures and unrecognized
 * failures get the codes 1001, 1002 and 1000 declared at the end of the class. Subclasses supply
 * both handlers, and onSubscribe and onComplete do nothing beyond a log line.
 */
package com.honeywell.cardiagnose.retrofit.subscriber;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.bean.user.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * T is bounded by BaseBean so that onNext can read isSuccess, getErrcode and getMessage without a
 * cast. Unlike BaseObserver, this class passes the whole bean, not an unwrapped payload, to
 * onHandleSuccess.
 */
public abstract class ResultObserver<T extends BaseBean> implements Observer<T> {
    private static final String TAG = "BaseObserver";

    protected ResultObserver(){

    }

    /**
     * The Disposable is not stored here; a subclass that needs to cancel the request must override
     * this method to keep it.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T bean) {
        // A bean that decodes but reports failure goes to onHandleError with the server's errcode
        // and message directly, not through onError, so the code-to-text table below does not
        // apply to it.
        if(bean.isSuccess()){
            onHandleSuccess(bean);
        } else {
            onHandleError(bean.getErrcode(),bean.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // ApiException codes are the server's business errors, and each known code is passed on
        // unchanged with a fixed message. For example, code 103 with isOversea true yields
        // onHandleError(103, "Verification code error").
        if(e instanceof ApiException){
            ApiException e1 = (ApiException) e;
            switch (e1.getmErrorCode()) {
                case 101:
                    // isOversea is read each time an error arrives, so flipping it at runtime
                    // changes the language of the next message without rebuilding the observer.
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Illegal account" : "账号非法");
                    break;
                case 102:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "User name or account illegal" : "用户名或账号非法");
                    break;
                case 103:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Verification code error" : "验证码错误");
                    break;
                case 104:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Account has been registered" : "账号已被注册");
                    break;
                case 105:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Illicit account" : "昵称非法");
                    break;
                case 106:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Account already exists" : "昵称已存在");
                    break;
                case 107:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Vin code parsing failed" : "vin码解析失败");
                    break;
                case 108:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "No authority" : "无权限");
                    break;
                case 109:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "No data" : "无数据");
                    break;
                case 110:
                    // From 110 upward, most codes concern device binding: 110, 111, 125, 128 and
                    // 129 name OBD units, while 119, 130 and 131 name tire sensors.
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "The account has been bound to OBD." : "该账户下已绑定OBD");
                    break;
                case 111:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "OBD has not been found" : "OBD未找到");
                    break;
                case 112:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Illegal time format" : "时间格式非法");
                    break;
                case 113:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Missing necessary fields." : "缺少必要字段");
                    break;
                case 114:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Parameter format not correct." : "参数格式不正确");
                    break;
                case 115:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Account not registered" : "账号未注册");
                    break;
                case 116:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Account already exists" : "账号已存在");
                    break;
                case 117:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Incorrect username or password" : "用户名或密码错误");
                    break;
                case 118:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Vehicle unbound" : "车辆未绑定");
                    break;
                case 119:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Tire sensor is bound." : "胎压已绑定");
                    break;
                case 120:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Illegal input parameters" : "输入参数非法");
                    break;
                case 121:
                    // Codes 121 and 122 report a tenant that is missing or already exists; the
                    // checks against the current tenant appear as 128 for OBD units and 131 for
                    // tire sensors.
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Tenants do not exist" : "租户不存在");
                    break;
                case 122:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Tenants already exist" : "租户已存在");
                    break;
                case 123:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Not logged in" : "未登录");
                    break;
                case 124:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Registered vehicles exceed the required quantity.": "注册车辆超过规定数量");
                    break;
                case 125:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Invalid OBD License" : "OBD非法");
                    break;
                case 126:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Insufficient testing times" : "检测次数不足");
                    break;
                case 127:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Liscense expired" : "Liscense过期");
                    break;
                case 128:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "OBD does not belong to the current tenant." : "OBD不属于当前租户");
                    break;
                case 129:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "The number of OBD binding times exceeds the prescribed number." : "OBD绑定次数超过规定次数");
                    break;
                case 130:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Invalid TP License." : "胎压设备非法,非我们出品的胎压");
                    break;
                case 131:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "TP does not belong to the current tenant." : "胎压设备不属于本租户");
                    break;
                // There is no case for 132 to 140, so those codes fall to the default branch with
                // an English-only message.
                case 141:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Invalid Air Clean License." : "非法的空气净化设备");
                    break;
                case 142:
                    // Codes 142, 144 and 146 share one Chinese text, so in Chinese mode only the
                    // code tells the air cleaner, wireless charger and power bank limits apart.
                    // Likewise, 106 and 116 share one English text.
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "The Number Of Air Clean Binding Times Exceeds The Prescribed Number." : "该设备绑定次数已满");
                    break;
                case 143:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Invalid Wireless Charging License." : "非法的无线充电设备");
                    break;
                case 144:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "The Number Of Wireless Charging Binding Times Exceeds The Prescribed Number." : "该设备绑定次数已满");
                    break;
                case 145:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Invalid Power Bank License." : "非法的移动电源设备");
                    break;
                case 146:
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "The Number Of Power Bank Binding Times Exceeds The Prescribed Number." : "该设备绑定次数已满");
                    break;
                case 500:
                    // Server code 500 and an HTTP 500 status both reach onHandleError as code 500
                    // with the same text, so a handler cannot tell them apart by code or message.
                    onHandleError(e1.getmErrorCode(), MyApplication.isOversea ? "Internal server error" : "服务器内部错误");
                    break;
                default:
                    // Unlisted codes keep their numeric value but get the same English text in
                    // both language modes.
                    onHandleError(e1.getmErrorCode(), "Unknow error");
                    break;
            }
        } else if(e instanceof HttpException){
            // retrofit2.HttpException means the server answered with a non-2xx status, and that
            // status, not a custom code, is what onHandleError receives.
            HttpException e2 = (HttpException) e;
            String translated;
            // The case labels are the private status constants declared at the end of the class.
            // They are valid switch labels because they are static final int constants, even
            // though the source declares them later.
            switch (e2.code())
            {
                // HTTP错误
                case UNAUTHORIZED:
                    translated = MyApplication.isOversea ? "Uncertified" : "未认证";
                    break;
                case REQUEST_TIMEOUT:
                    translated = MyApplication.isOversea ? "Request timeout" : "请求超时";
                    break;
                case FORBIDDEN:
                    translated = MyApplication.isOversea ? "Be banned" : "被禁用";
                    break;
                case NOT_FOUND:
                    // A 404 is reported with the same English token in both language modes.
                    translated = "NOT_FOUND";
                    break;
                case INTERNAL_SERVER_ERROR:
                    translated = MyApplication.isOversea ? "Internal server error" : "服务器内部错误";
                    break;
                case BAD_GATEWAY:
                    translated = MyApplication.isOversea ? "Bad Gateway" : "错误网关";
                    break;
                case SERVICE_UNAVAILABLE:
                    translated = MyApplication.isOversea ? "Service not available" : "服务不可用";
                    break;
                case GATEWAY_TIMEOUT:
                    translated = MyApplication.isOversea ? "Gateway timeout" : "网关超时";
                    break;
                default:
                    // Any other status, such as 400 or 429, lands here with the generic
                    // network-error text while still passing its real status code.
                    translated = MyApplication.isOversea ? "Network error" : "网络错误";
                    break;
            }
            // Example: a 503 response with isOversea true calls onHandleError(503, "Service not
            // available").
            onHandleError(e2.code(),translated);

        } else if(e instanceof JsonParseException){
            // JsonParseException comes from Gson, JSONException from org.json and ParseException
            // from java.text. All three share PARSE_ERROR (1001) and differ only in their message.
            onHandleError(PARSE_ERROR, MyApplication.isOversea ? "JSON parsing error" : "JSON解析错误 ");
        } else if(e instanceof JSONException) {
            onHandleError(PARSE_ERROR, MyApplication.isOversea ? "JSON error" : "JSON错误 ");
        } else if(e instanceof ParseException) {
            onHandleError(PARSE_ERROR, MyApplication.isOversea ? "Parsing error" : "解析错误 ");
        } else if (e instanceof ConnectException) {
            // ConnectException, raised when a socket cannot be opened, is the only I/O error with
            // its own branch. A SocketTimeoutException or UnknownHostException is not a
            // ConnectException, so it falls to the final else as UNKNOWN (1000).
            onHandleError(NETWORD_ERROR, MyApplication.isOversea ? "Network is not available" : "网络不可用 ");
        } else {
            // Every exception not matched above, whether network-related or not, gets code 1000
            // and this network message; for example, a NullPointerException raised upstream is
            // reported as UNKNOWN.
            onHandleError(UNKNOWN, MyApplication.isOversea ? "The network is not available. Please check the network." : "网络不可用，请检查网络");
        }
    }

    @Override
    public void onComplete() {
        // The log tag is "BaseObserver", so completions from this class appear under the same tag
        // as BaseObserver's.
        Log.d(TAG,"onComplete");
    }

    /**
     * Subclasses must implement this, because unlike BaseObserver there is no no-op default; each
     * subclass decides how failures are shown.
     */
    protected abstract void onHandleError(int code, String message);

    /**
     * Receives the full bean only after isSuccess has returned true; the onError paths never reach
     * it.
     */
    protected abstract void onHandleSuccess(T bean);
    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;

    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;

    /**
     * 网络错误
     */
    public static final int NETWORD_ERROR = 1002;

    /**
     * 协议出错
     */
    public static final int HTTP_ERROR = 1003;

    /**
     * 未认证错误
     */
    private static final int UNAUTHORIZED = 401;

    /**
     * 请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;

    /**
     * 禁止访问
     */
    private static final int FORBIDDEN = 403;

    /**
     * 找不到
     */
    private static final int NOT_FOUND = 404;

    /**
     * 内部程序错误
     */
    private static final int INTERNAL_SERVER_ERROR = 500;

    /**
     * 错误网关
     */
    private static final int BAD_GATEWAY = 502;

    /**
     * 服务不可用
     */
    private static final int SERVICE_UNAVAILABLE = 503;

    /**
     * 网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;
}
