/*
 * Holds three accessory ID strings, PB_ID, PC_ID and HUD_ID; the list screen splits each one on
 * ";" to get one row per ID.
 */
package com.honeywell.cardiagnose.person.devicemanage;

public class AccessoryList {
    private String PC_ID;
    private String HUD_ID;

    public String getPC_ID() {
        return PC_ID;
    }

    public void setPC_ID(String PC_ID) {
        this.PC_ID = PC_ID;
    }

    public String getHUD_ID() {
        return HUD_ID;
    }

    public void setHUD_ID(String HUD_ID) {
        this.HUD_ID = HUD_ID;
    }

    public String getPB_ID() {
        return PB_ID;
    }

    public void setPB_ID(String PB_ID) {
        this.PB_ID = PB_ID;
    }

    private String PB_ID;


}
