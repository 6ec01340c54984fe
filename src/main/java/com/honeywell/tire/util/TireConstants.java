/*
 * Tire limits; the five float values equal the per-car defaults used by
 * TirePreferenceUtil.getTireSetting and restore.
 */
package com.honeywell.tire.util;

public class TireConstants {
    public final static float FRONT_TIRE_MAX = 3.1f;
    public final static float FRONT_TIRE_MIN = 1.9f;
    public final static float BACK_TIRE_MAX = 3.2f;
    public final static float BACK_TIRE_MIN = 2.0f;
    public final static float TIRE_TEMPTURE_WARNING = 65f;
    public final static int TIRE_POWER_LOW = 15;
}
