package com.honeywell.cardiagnose.utils;

/**
 * The app's name for the tire SDK's dp converter; dip2px comes from there.
 */
public class DpUtils extends com.honeywell.tire.util.DpUtils {
}
