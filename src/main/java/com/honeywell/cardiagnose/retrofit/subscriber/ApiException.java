/*
 * Unchecked exception that carries a numeric error code with its message; ResultObserver turns the
 * code into localized text, and BaseObserver passes both through unchanged.
 */
package com.honeywell.cardiagnose.retrofit.subscriber;

public class ApiException extends RuntimeException {
    private int mErrorCode;

    public ApiException(int errorCode,String message){
        super(message);
        this.mErrorCode = errorCode;
    }

    public int getmErrorCode() {
        return mErrorCode;
    }
}
