/*
 * Stores which tire-sensor MAC address is bound to each wheel position of a named car, through a
 * TirePreferenceUtil, and starts or stops TireScanService. init must run first with a non-null
 * Application, because every other method except setDebug uses mContext or mTireUtil and would hit
 * a null reference otherwise. The overloads that take only a position use the fixed car name
 * "default", while the no-argument getTireDeviceList reads the car saved through setCarName.
 */
package com.honeywell.tire;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.honeywell.tire.service.TireScanService;
import com.honeywell.tire.util.TirePreferenceUtil;

import java.util.ArrayList;

public class TireManager {
    public static final String LOG_FILE = "tire_info";
    public static final String LOG_HISTORY = "tire_history";
    private boolean isDebug = false;
    private String carName;
    private Context mContext;
    TirePreferenceUtil mTireUtil;
    /**
     * Only the first call with a non-null context takes effect; later calls keep the original
     * context and preferences helper.
     */
    public void init(Application context) {
        if (mContext == null && context != null) {
            mContext = context;
            //初始化SharePreference
            mTireUtil = new TirePreferenceUtil(mContext);
        }
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setCarName(String car) {
        mTireUtil.saveCurrentCar(car);
    }

    /**
     * 绑定设备
     * @param carName
     * @param postition
     * @param mac
     */
    public void bindTireDevice(String carName,int postition,String mac){
        mTireUtil.saveTireDevice(carName,postition,mac);
    }

    /**
     * 绑定设备-默认车
     * @param postition
     * @param mac
     */
    public void bindTireDevice(int postition,String mac){
        mTireUtil.saveTireDevice("default",postition,mac);
    }

    /**
     * 获取设定的胎压mac地址
     */
    public ArrayList<String> getTireDeviceList(String carName) {
        return mTireUtil.getTireDevice(carName);
    }


    public ArrayList<String> getTireDeviceList() {
        // Looks up the car stored by saveCurrentCar in setCarName, which need not be the "default"
        // car that the position-only bind and unbind overloads write to.
        return mTireUtil.getTireDevice(mTireUtil.getCurrentCar());
    }

    /**
     * 解绑设备
     * @param carName
     * @param postition
     */
    public void unbindTireDevice(String carName,int postition){
        // Unbinding writes an empty MAC into the same car and position slot instead of removing
        // it.
        mTireUtil.saveTireDevice(carName,postition,"");
    }

    /**
     * 解绑设备-默认车
     * @param postition
     */
    public void unbindTireDevice(int postition){
        mTireUtil.saveTireDevice("default",postition,"");
    }

    public void start() {

        // startForegroundService exists only from Android O (API 26), so earlier versions fall
        // back to startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(new Intent(mContext, TireScanService.class));
        } else {
            mContext.startService(new Intent(mContext, TireScanService.class));
        }


    }

    public void stop() {
        mContext.stopService(new Intent(mContext, TireScanService.class));
    }
}
