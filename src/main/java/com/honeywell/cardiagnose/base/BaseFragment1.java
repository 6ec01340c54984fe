/*
 * Base fragment that sets up tire preferences and the TireDBManager singleton once its view
 * exists, offers the same io-to-main Rx transformer as BaseActivity, and reads or changes the
 * current car through the hosting HomeActivity. Both helpers stay null until onViewCreated runs,
 * so subclasses must not use them earlier.
 */
package com.honeywell.cardiagnose.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.home.HomeActivity;
import com.honeywell.tire.util.TirePreferenceUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BaseFragment1 extends RxFragment{
    public TireDBManager mTireDBManager;
    public TirePreferenceUtil mSharedPreferences;
    private Car mCar;
    private HomeActivity mHomeActivity;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSharedPreferences = new TirePreferenceUtil(getContext());
        mTireDBManager = TireDBManager.getInstance(getContext());
    }

    public <T> ObservableTransformer<T, T> compose(final LifecycleTransformer<T> lifecycleTransformer){
        return observable -> observable.subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer);

    }
    /**
     * Caches the host cast to HomeActivity on first use; it returns null while the fragment is
     * detached and getActivity gives null.
     */
    public Car getCurrentCar(){
        if(mHomeActivity == null){
            mHomeActivity = ((HomeActivity) getActivity());
        }
        if(mHomeActivity == null){
            return null;
        }
        return mHomeActivity.getCurrentCar();
    }
    public void setCurrentCar(Car car){
        // Recasts the host on every call with no null check, so it needs an attached HomeActivity
        // host; a different host throws ClassCastException.
        mHomeActivity = ((HomeActivity) getActivity());
        mHomeActivity.setCurrentCar(car);
    }

    public void toast(String toast){
        Toast.makeText(getContext(),toast,Toast.LENGTH_LONG).show();
    }
}
