/*
 * Base RxJava observer for responses wrapped in BaseResult. A successful result hands its data
 * payload to onHandleSuccess, and a failed one forwards the server's result code and message.
 * Stream errors become a code plus Chinese text for onHandleError.
 */
package com.honeywell.cardiagnose.retrofit.subscriber;

import android.util.Log;

import com.honeywell.cardiagnose.bean.BaseResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<BaseResult<T>> {
    private static final String TAG = "BaseObserver";

    protected BaseObserver(){

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResult<T> result) {
        if(result.isSuccess()){
            onHandleSuccess(result.getData());
        } else {
            onHandleError(result.getResult(),result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // HTTP and I/O failures both map to code 0 with a check-the-network message. Only
        // ApiException keeps its own code and message, and anything else gets code 0 with a
        // retry-later message.
        if(e instanceof HttpException){
            onHandleError(0,"请检查网络");
        } else if(e instanceof IOException) {
            onHandleError(0,"请检查网络");
        } else if(e instanceof ApiException) {
            onHandleError(((ApiException) e).getmErrorCode(), e.getMessage());
        } else {
            onHandleError(0,"请稍后重试");
        }
    }

    @Override
    public void onComplete() {
        Log.d(TAG,"onComplete");
    }

    /**
     * The default ignores errors, so a subclass that wants failures shown must override it.
     */
    protected void onHandleError(int code, String message) {
        return;
    }

    protected abstract void onHandleSuccess(T data);
}
