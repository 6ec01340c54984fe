/*
 * Shared integer and string constants: device-kind codes, two numberings of the four wheel
 * positions, and two string keys.
 */
package com.honeywell.tire;

public class Constants {
    public static final int DEVICE_OBD = 1;//OBD
    public static final int DEVICE_AIR_CLEAN = 2;//空气净化器
    public static final int DEVICE_POWER_BANK = 3;//充电宝
    public static final int DEVICE_WIRELESS_CHARGE = 4;//无线充电器
    public static final int DEVICE_TIRE = 5;//胎压-4轮
    public static final int DEVICE_TIRE_SINGLE = 6;//胎压-1轮
    /**
     * These wheel positions count from 0, while the NET_ set below numbers the same four corners
     * from 1, so each NET_ value is the matching TIRE_TYPE_ value plus one.
     */
    public static final int TIRE_TYPE_LEFT_UP = 0;//左上
    public static final int TIRE_TYPE_RIGHT_UP = 1;//右上
    public static final int TIRE_TYPE_LEFT_DOWN = 2;//左下
    public static final int TIRE_TYPE_RIGHT_DOWN = 3;//右下
    public static final int NET_LEFT_UP = 1;//左上
    public static final int NET_RIGHT_UP = 2;//右上
    public static final int NET_LEFT_DOWN = 3;//左下
    public static final int NET_RIGHT_DOWN = 4;//右下
    public static final String DEVICE_DATA = "device_data";
    public static final String DEVICE_TYPE = "device_type";

}
