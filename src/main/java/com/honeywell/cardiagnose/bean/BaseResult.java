package com.honeywell.cardiagnose.bean;

import com.honeywell.cardiagnose.bean.user.BaseBean;

/**
 * Server envelope whose payload is Data; BaseObserver unwraps it.
 */
public class BaseResult<T> extends BaseBean {

    private T Data;

    public T getData() {
        return Data;
    }

    public int getResult() {
        return getErrcode();
    }

    public String getMsg() {
        return getMessage();
    }
}
