package com.pelrovan.hudble.info;

/**
 * Asks the vendor server about a HUD. The client calls requestDeviceType / updateDeviceType;
 * a requester such as DeviceChecker does the work in checkDevice / setDeviceStatus.
 */
public abstract class DeviceInfoRequester {

    /**
     * @param serialNumber SN, or the MAC when type is 1
     * @param type         0 = SN, 1 = MAC
     */
    public abstract void checkDevice(String serialNumber, int type);

    public abstract void setDeviceStatus(String serialNumber, int type);

    public void requestDeviceType(String serialNumber, int type) {
        checkDevice(serialNumber, type);
    }

    public void updateDeviceType(String serialNumber, int type) {
        setDeviceStatus(serialNumber, type);
    }
}
