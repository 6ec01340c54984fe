/*
 * Reads and writes app settings in one private SharedPreferences file named device_info. Most
 * per-car values use keys formed as car name plus a suffix, for example car1 + fl_name.
 * Air-cleaner values use a prefix plus the current car name, and sensor values use a device
 * address plus a suffix. Every write opens a fresh editor and calls apply, which updates the
 * in-memory values at once and persists them asynchronously. Getters supply a default when a key
 * is missing.
 */
package com.honeywell.tire.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class TirePreferenceUtil {

    private SharedPreferences mSharedPreferences;
    /**
     * Replaced by a new editor at the start of each write, so no pending edit carries over between
     * calls.
     */
    private SharedPreferences.Editor mEditor;

    public static final String VERSION = "1.0.2";
    public static final String LAST_OBD = "last_obd";
    public static final String LAST_CAR = "last_car";
    public static final String CAR = "car";
    public static final String PL = "pl";
    public static final String TIRE_UNIT = "tire_unit";
    public static final String TEMP_UNIT = "temp_unit";
    public static final String SPEED_UNIT = "speed_unit";
    public static final String FUEL_UNIT = "fuel_unit";
    public static final String HUD_MODE = "hud_mode";
    public static final String BRIGHTNESS_MODE = "brightness_mode";

    public static final String AIR_CLEAN = "air_clean";
    public static final String AIR_CLEAN_MODE = "air_clean_mode";
    public static final String AIR_CLEAN_PM = "air_clean_pm";
    public static final String AIR_CLEAN_LOSS = "air_clean_loss";
    public static final String AIR_CLEAN_LEVEL = "air_clean_level";

    /**
     * Unit codes share one numbering, 0..9, across pressure, temperature, speed and fuel.
     * getTireUnit defaults to 0 (UNIT_BAR) and getTempUnit to 3 (UNIT_TEMP_C).
     */
    public static final int UNIT_BAR = 0;
    public static final int UNIT_PSI = 1;
    public static final int UNIT_KPA = 2;
    public static final int UNIT_TEMP_C = 3;
    public static final int UNIT_TEMP_F = 4;
    public static final int UNIT_SPEED_KM = 5;
    public static final int UNIT_SPEED_PM = 6;
    public static final int UNIT_FUEL_L = 7;
    public static final int UNIT_FUEL_GAL_US = 8;
    public static final int UNIT_FUEL_GAL_UK = 9;


    public static final int DEFAULT_BRIGHT_NORMAL = 0;
    public static final int DEFAULT_BRIGHT_HIGH = 1;
    public static final int DEFAULT_BRIGHT_LOW = 2;

    public static final int DEFAULT_HUD_FULL = 0;
    public static final int DEFAULT_HUD_ECO = 1;

    public static final int DEFAULT_HUD_SIMPLE = 2;


    /**
     * Stored as a string set, so saveOBDList drops duplicates and getOBDList returns the entries
     * in no fixed order.
     */
    public static final String OBDLIST = "obd_list";

    /**
     * Suffixes appended to a car name; getTireDevice reads them in this order.
     */
    public static final String SP_FL = "fl_name";
    public static final String SP_FR = "fr_name";
    public static final String SP_RL = "rl_name";
    public static final String SP_RR = "rr_name";

    /**
     * Position codes for saveTireDevice; each matches the index of that position's name in the
     * list from getTireDevice.
     */
    public static final int FL = 0;
    public static final int FR = 1;
    public static final int RL = 2;
    public static final int RR = 3;
    public TirePreferenceUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    /**
     * The listener fires for changes to any key in device_info; this class offers no matching
     * unregister call.
     */
    public void setListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Returns "" when no car has been saved. The air-cleaner getters and setters append this value
     * to their keys.
     */
    public String getCurrentCar() {
        return mSharedPreferences.getString(CAR, "");
    }

    public void saveCurrentCar(String name) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString(CAR, name);
        mEditor.apply();
    }

    /**
     * Returns 0 when nothing was saved.
     */
    public float getPl() {
        return mSharedPreferences.getFloat(PL,0f);
    }

    public void savePl(float pl) {
        mEditor = mSharedPreferences.edit();
        mEditor.putFloat(PL, pl);
        mEditor.apply();
    }

    public void setTireUnit(int unit) {
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(TIRE_UNIT, unit);
        mEditor.apply();
    }

    public void setTempUnit(int unit) {
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(TEMP_UNIT, unit);
        mEditor.apply();
    }

    public void setSpeedUnit(int unit) {
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(SPEED_UNIT, unit);
        mEditor.apply();
    }

    public void setFuelUnit(int unit) {
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(FUEL_UNIT, unit);
        mEditor.apply();
    }

    /**
     * When unset, this getter defaults to UNIT_FUEL_L and the speed getter below defaults to
     * UNIT_SPEED_KM.
     */
    public int getFuelUnit() {
        return mSharedPreferences.getInt(FUEL_UNIT, UNIT_FUEL_L);
    }

    public int getSpeedUnit() {
        return mSharedPreferences.getInt(SPEED_UNIT, UNIT_SPEED_KM);
    }

    public void saveLastOBD(String obd) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString(LAST_OBD, obd);
        mEditor.apply();
    }

    public void setHUDMode(int mode) {
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(HUD_MODE, mode);
        mEditor.apply();
    }

    public int getHUDMode() {
        return mSharedPreferences.getInt(HUD_MODE, DEFAULT_HUD_FULL);
    }

    public void setBrightnessMode(int mode) {
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(BRIGHTNESS_MODE, mode);
        mEditor.apply();
    }

    public int getBrightnessMode() {
        return mSharedPreferences.getInt(BRIGHTNESS_MODE, DEFAULT_BRIGHT_NORMAL);
    }


    public String getLastOBD(){
        return mSharedPreferences.getString(LAST_OBD,"");
    }

    public int getTireUnit(){
        return mSharedPreferences.getInt(TIRE_UNIT,0);
    }

    public int getTempUnit(){
        return mSharedPreferences.getInt(TEMP_UNIT,3);
    }


    /**
     * Always returns four entries in FL, FR, RL, RR order, with "" for any position that is not
     * bound. For car "car1" the first entry comes from key car1fl_name.
     */
    public ArrayList<String> getTireDevice(String car){
        ArrayList<String> deviceList = new ArrayList<>();
        deviceList.add(mSharedPreferences.getString(car +SP_FL,""));
        deviceList.add(mSharedPreferences.getString(car +SP_FR,""));
        deviceList.add(mSharedPreferences.getString(car +SP_RL,""));
        deviceList.add(mSharedPreferences.getString(car +SP_RR,""));
        return deviceList;
    }

    /**
     * The key should be one of the SP_* suffixes, or the value is not visible to getTireDevice and
     * isTireBind.
     */
    public void saveTireDevice(String car,String key,String name){
        mEditor = mSharedPreferences.edit();
        mEditor.putString(car + key,name);
        mEditor.apply();
    }

    public void saveTireDevice(String car,int postion,String name){
        mEditor = mSharedPreferences.edit();
        // A position outside FL..RR matches no case, and apply then commits an empty edit.
        switch (postion){
            case FL:
                mEditor.putString(car +SP_FL,name);
                break;
            case FR:
                mEditor.putString(car + SP_FR,name);
                break;
            case RL:
                mEditor.putString(car + SP_RL,name);
                break;
            case RR:
                mEditor.putString(car + SP_RR,name);
                break;
        }
        mEditor.apply();
    }

    public void saveOBDList(ArrayList<String> list){
        // A null list leaves the stored set untouched.
        if (list==null){
            return;
        }

        mEditor = mSharedPreferences.edit();
        Set<String> set = new HashSet<>(list);
        mEditor.putStringSet(OBDLIST,set);
        mEditor.apply();
    }

    public ArrayList<String> getOBDList(){
        // The stored set is copied into a new list, so callers can change the result. An empty
        // list comes back when nothing was saved.
        Set<String> sets = new HashSet<>();
        Set<String> set = mSharedPreferences.getStringSet(OBDLIST,sets);
        return new ArrayList<>(set);
    }

    public void saveLastTire(String car,float northWest,float northeast,float southWest,float southeast){
        mEditor = mSharedPreferences.edit();
        // Only positive readings overwrite, so saveLastTire(car, 2.3f, 0f, 2.4f, 2.5f) keeps the
        // old tire2 value. Keys run tire1..tire4, starting from one.
        if (northWest>0){
            mEditor.putFloat(car+"tire1",northWest);
        }
        if (northeast>0){
            mEditor.putFloat(car+"tire2",northeast);
        }
        if (southWest>0){
            mEditor.putFloat(car+"tire3",southWest);
        }
        if (southeast>0){
            mEditor.putFloat(car+"tire4",southeast);
        }
        // The timestamp is written on every call, even when no reading was positive.
        mEditor.putLong(car+"tireTime",new Date().getTime());
        mEditor.apply();
    }

    public Float[] getLastTire(String car){
        // Positions never saved read as 0f. The values are also written to the error log on each
        // call.
        Float []tire = {mSharedPreferences.getFloat(car+"tire1",0f),mSharedPreferences.getFloat(car+"tire2",0f),mSharedPreferences.getFloat(car+"tire3",0f),mSharedPreferences.getFloat(car+"tire4",0f)};
        Log.e("CLJ",car +"getLastTire  "+tire[0] + " "+ tire[1] + " "+ tire[2] + " "+ tire[3]);
        return tire;
    }

    public long getLastTireTime(String car){
        // 0 means no pressure save has happened for this car.
        return mSharedPreferences.getLong(car+"tireTime",0L);
    }

    public void saveLastTempture(String car,int northWest,int northeast,int southWest,int southeast){
        mEditor = mSharedPreferences.edit();
        // Unlike pressures, all four temperatures are written even when they are zero or negative.
        mEditor.putInt(car+"temp1",northWest);
        mEditor.putInt(car+"temp2",northeast);
        mEditor.putInt(car+"temp3",southWest);
        mEditor.putInt(car+"temp4",southeast);
        mEditor.apply();
    }

    public int[] getLastTempture(String car){
        return new int[]{mSharedPreferences.getInt(car+"temp1",0),mSharedPreferences.getInt(car+"temp2",0),mSharedPreferences.getInt(car+"temp3",0),mSharedPreferences.getInt(car+"temp4",0)};
    }

    public int[] getTireYear(String car){
        // -1 marks a position with no saved year. Keys run year0..year3, starting from zero,
        // unlike tire1..tire4.
        int year0 = mSharedPreferences.getInt(car + "year0",-1);
        int year1 = mSharedPreferences.getInt(car + "year1",-1);
        int year2 = mSharedPreferences.getInt(car + "year2",-1);
        int year3 = mSharedPreferences.getInt(car + "year3",-1);
        return new int[]{year0,year1,year2,year3};
    }

    public void saveTireYearSingle(String car,int flag,int year){
        mEditor = mSharedPreferences.edit();
        // flag should be 0..3 so the value lands on a key that getTireYear reads.
        mEditor.putInt(car+"year"+flag,year);
        mEditor.apply();
    }

    public void saveTireYear(String car,int year0,int year1,int year2,int year3){
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(car + "year0",year0);
        mEditor.putInt(car + "year1",year1);
        mEditor.putInt(car + "year2",year2);
        mEditor.putInt(car + "year3",year3);
        mEditor.apply();
    }

    public void saveTime(String type,String car,long time){
        mEditor = mSharedPreferences.edit();
        // The key is car, then "time", then type: car1 with type x gives car1timex, even though
        // type is the first parameter.
        mEditor.putLong(car +"time"+type,time);
        mEditor.apply();
    }

    public long getTime(String type, String car){
        mEditor = mSharedPreferences.edit();
        // Returns 0 when no time was saved for this car and type pair.
        return mSharedPreferences.getLong(car + "time" + type,0);
    }

    public void setCurrentCarPosition(int position){
        mEditor = mSharedPreferences.edit();
        mEditor.putInt("car_position",position);
        mEditor.apply();
    }

    public int getCurrentCarPosition(){
        mEditor = mSharedPreferences.edit();
        // Defaults to position 0.
        return mSharedPreferences.getInt("car_position",0);
    }

    public Float [] getTireSetting(String car){
        // Order is front max, front min, back max, back min, temperature. Each index equals the
        // flag that setTireSetting uses, and the defaults match the values written by restore.
        Float [] setting = new Float[]{mSharedPreferences.getFloat(car+"f_max",3.1f),mSharedPreferences.getFloat(car+"f_min",1.9f),mSharedPreferences.getFloat(car+"b_max",3.2f),mSharedPreferences.getFloat(car+"b_min",2.0f),mSharedPreferences.getFloat(car+"temp",65f)};

        return setting;
    }

    public void restore(String car){
        // Writes the default limits explicitly, so later reads no longer depend on the
        // getTireSetting fallbacks.
        mEditor = mSharedPreferences.edit();
        mEditor.putFloat(car+"f_max",3.1f);
        mEditor.putFloat(car+"f_min",1.9f);
        mEditor.putFloat(car+"b_max",3.2f);
        mEditor.putFloat(car+"b_min",2.0f);
        mEditor.putFloat(car+"temp",65f);
        mEditor.apply();
    }

    public void clearTireValue(String car,int flag){
        mEditor = mSharedPreferences.edit();
        // flag 1..4 addresses tire1..tire4. Writing 0f is the only way here to blank a stored
        // pressure, because saveLastTire skips non-positive readings.
        mEditor.putFloat(car+"tire" + flag,0f);
        mEditor.apply();
    }

    public void setTireSetting(String car,int flag,float setting){
        mEditor = mSharedPreferences.edit();
        // flag 0..4 follows the getTireSetting index; any other flag applies an empty edit.
        switch (flag){
            case 0:
                mEditor.putFloat(car+"f_max",setting);
                break;
            case 1:
                mEditor.putFloat(car+"f_min",setting);
                break;
            case 2:
                mEditor.putFloat(car+"b_max",setting);
                break;
            case 3:
                mEditor.putFloat(car+"b_min",setting);
                break;
            case 4:
                mEditor.putFloat(car+"temp",setting);
                break;
            default:
                break;
        }
        mEditor.apply();
    }

    public void saveSupportPid(Set<String> set){
        mEditor = mSharedPreferences.edit();
        // The set is stored under LAST_CAR. getSupportPid reads the same key and returns an empty
        // set when none exists.
        mEditor.putStringSet(LAST_CAR,set);
        mEditor.apply();
    }

    public Set<String> getSupportPid(){
        Set<String> set = new HashSet<>();
        return mSharedPreferences.getStringSet(LAST_CAR,set);
    }

    public boolean isTireBind(String car){
        ArrayList<String> devices = getTireDevice(car);
        // True when at least one of the four positions has a non-empty name.
        return (devices.get(0).length()!=0 || devices.get(1).length()!=0 || devices.get(2).length()!=0 || devices.get(3).length()!=0);
    }

    public String getAirClean(){
        // This literal equals AIR_CLEAN, and the value is global, not per car.
        return mSharedPreferences.getString("air_clean","");
    }

    public void saveAirClean(String mac){
        mEditor = mSharedPreferences.edit();
        mEditor.putString("air_clean",mac);
        mEditor.apply();
    }

    public void setAirCleanMode(int mode){
        mEditor = mSharedPreferences.edit();
        // The key is the prefix plus the current car name, for example air_clean_mode + car1, so
        // switching cars makes these getters read a different key. Mode defaults to 0, while the
        // PM, loss and level getters default to -1.
        mEditor.putInt("air_clean_mode" + getCurrentCar(),mode);
        mEditor.apply();
    }

    public int getAirCleanMode(){
        return mSharedPreferences.getInt("air_clean_mode" + getCurrentCar(),0);
    }

    public void setPmLevel(int level ){
        mEditor = mSharedPreferences.edit();
        mEditor.putInt( "air_clean_pm" + getCurrentCar(),level);
        mEditor.apply();
    }

    public int getLastPmLevel(){
        return mSharedPreferences.getInt("air_clean_pm"+ getCurrentCar(),-1);
    }

    public void setLoss(int druation ){
        mEditor = mSharedPreferences.edit();
        mEditor.putInt("air_clean_loss" + getCurrentCar(),druation);
        mEditor.apply();
    }

    public int getLastLoss(){
        return mSharedPreferences.getInt("air_clean_loss" + getCurrentCar(),-1);
    }

    public void setLevel(int lev){
        mEditor = mSharedPreferences.edit();
        mEditor.putInt("air_clean_level" + getCurrentCar(),lev);
        mEditor.apply();
    }

    public int getLastLevel(){
        return mSharedPreferences.getInt("air_clean_level" + getCurrentCar(),-1);
    }

    public void saveBattery(String address,String battery){
        mEditor = mSharedPreferences.edit();
        // Keyed by device address plus a suffix; getBattery and getTempture return "" when nothing
        // is stored.
        mEditor.putString(address+"battery",battery);
        mEditor.apply();
    }

    public void saveTempture(String address,String tempture){
        mEditor = mSharedPreferences.edit();
        mEditor.putString(address+"c-tempture",tempture);
        mEditor.apply();
    }


    public String getBattery(String address){
        return mSharedPreferences.getString(address+"battery","");
    }

    public String getTempture(String address){
        return mSharedPreferences.getString(address+"c-tempture","");
    }

    public void saveQuickTime(String address,long time){
        mEditor = mSharedPreferences.edit();
        // getQuickTime returns -1 when nothing was saved, which tells that case apart from a
        // stored 0.
        mEditor.putLong(address + "quick_time",time);
        mEditor.apply();
    }

    public long getQuickTime(String address){
        return mSharedPreferences.getLong(address + "quick_time",-1);
    }

}
