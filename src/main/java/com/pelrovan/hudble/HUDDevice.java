package com.pelrovan.hudble;

/**
 * A HUD found by a scan or opened by a connect. The MAC is the address the BLE client connects
 * to; SN, version and soft type are filled in from the HUD's replies and the device check.
 */
public class HUDDevice {
    private String mac;
    private String name;
    private com.a.a.c.b bleDevice;
    /** 设备序列号 */
    private String sn;
    private String version;
    private int versionId;
    /** 软件类型，由设备检查结果设置 */
    private int softType;

    public HUDDevice(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBleDevice(com.a.a.c.b bleDevice) {
        this.bleDevice = bleDevice;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public int getSoftType() {
        return softType;
    }

    public void setSoftType(int softType) {
        this.softType = softType;
    }
}
