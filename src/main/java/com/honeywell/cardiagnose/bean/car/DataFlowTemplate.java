/*
 * Gson target for a diagnostic data-flow response whose JSON object holds nine named groups, each
 * a list of string-to-string maps, one map per reading. The annotations bind each Chinese JSON key
 * to its field, and getListByIndex lets callers walk the groups by position instead of by getter.
 * A group whose key is absent from the JSON stays null after parsing.
 */
package com.honeywell.cardiagnose.bean.car;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * 数据流解析类
 */
public class DataFlowTemplate {

    /**
     * Gson matches the JSON key given here rather than the Java field name, so renaming the field
     * is harmless but changing the string breaks parsing of that group.
     */
    @SerializedName("车辆信息")
    private List<Map<String, String>> mCarInfo;

    /**
     * Each group is a list of flat maps whose keys and values are whatever strings the response
     * carries for one reading.
     */
    @SerializedName("电源控制")
    private List<Map<String, String>> mBatteryControl;

    @SerializedName("温度控制")
    private List<Map<String, String>> mTemperatureControl;

    @SerializedName("压力控制")
    private List<Map<String, String>> mPressureControl;

    @SerializedName("故障监控")
    private List<Map<String, String>> mTroubleMonitor;

    @SerializedName("氧传感器")
    private List<Map<String, String>> mOxygenSensor;

    @SerializedName("发动机监控")
    private List<Map<String, String>> mEngineMonitor;

    @SerializedName("动力控制")
    private List<Map<String, String>> mPowerControl;

    @SerializedName("净化及排放监控")
    private List<Map<String, String>> mPurifyMonitor;

    public List<Map<String, String>> getCarInfo() {
        return mCarInfo;
    }

    public void setCarInfo(List<Map<String, String>> carInfo) {
        mCarInfo = carInfo;
    }

    public List<Map<String, String>> getBatteryControl() {
        return mBatteryControl;
    }

    public void setBatteryControl(List<Map<String, String>> batteryControl) {
        mBatteryControl = batteryControl;
    }

    public List<Map<String, String>> getTemperatureControl() {
        return mTemperatureControl;
    }

    public void setTemperatureControl(List<Map<String, String>> temperatureControl) {
        mTemperatureControl = temperatureControl;
    }

    public List<Map<String, String>> getPressureControl() {
        return mPressureControl;
    }

    public void setPressureControl(List<Map<String, String>> pressureControl) {
        mPressureControl = pressureControl;
    }

    public List<Map<String, String>> getPurifyMonitor() {
        return mPurifyMonitor;
    }

    public void setPurifyMonitor(List<Map<String, String>> purifyMonitor) {
        mPurifyMonitor = purifyMonitor;
    }

    public List<Map<String, String>> getPowerControl() {
        return mPowerControl;
    }

    public void setPowerControl(List<Map<String, String>> powerControl) {
        mPowerControl = powerControl;
    }

    public List<Map<String, String>> getTroubleMonitor() {
        return mTroubleMonitor;
    }

    public void setTroubleMonitor(List<Map<String, String>> troubleMonitor) {
        mTroubleMonitor = troubleMonitor;
    }

    public List<Map<String, String>> getEngineMonitor() {
        return mEngineMonitor;
    }

    public void setEngineMonitor(List<Map<String, String>> engineMonitor) {
        mEngineMonitor = engineMonitor;
    }

    public List<Map<String, String>> getOxygenSensor() {
        return mOxygenSensor;
    }

    public void setOxygenSensor(List<Map<String, String>> oxygenSensor) {
        mOxygenSensor = oxygenSensor;
    }

    /**
     * Maps a position to a group in declaration order: 0 car info, 1 battery, 2 temperature, 3
     * pressure, 4 trouble monitor, 5 oxygen sensor, 6 engine, 7 power, 8 purify. For example index
     * 5 returns the oxygen sensor list, while any index outside 0 to 8, such as 9 or -1, returns
     * null. A group that is valid but missing from the JSON also returns null, so callers must
     * null-check in both cases.
     */
    public List<Map<String, String>> getListByIndex(int index) {
        List<Map<String, String>> data;
        switch (index) {
            case 0:
                data = mCarInfo;
                break;
            case 1:
                data = mBatteryControl;
                break;
            case 2:
                data = mTemperatureControl;
                break;
            case 3:
                data = mPressureControl;
                break;
            case 4:
                data = mTroubleMonitor;
                break;
            case 5:
                data = mOxygenSensor;
                break;
            case 6:
                data = mEngineMonitor;
                break;
            case 7:
                data = mPowerControl;
                break;
            case 8:
                data = mPurifyMonitor;
                break;
            // Out-of-range indexes fall through to null rather than throwing.
            default:
                data = null;
                break;
        }
        return data;
    }
}
