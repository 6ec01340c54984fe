/*
 * Declares private fields that describe one diagnostic item, such as its category in two
 * languages, a live-data flag, a value range and a unit. The class declares no accessors or
 * constructor.
 */
package com.honeywell.cardiagnose.bean;

import java.util.Date;

public class PidDetailBean {

    private Date CMD;
    private String index;
    private String Category;
    private String CategoryChinese;
    private boolean isLivedata;//实时
    private int Servicemodel;
    private String Description;
    private String ChineseTranslation;
    private String DataByte;
    private String bit;
    private int MinValue;
    private int MaxValue;
    private String unit;//单位
    private String Externalequipment;//外部设备
    private String Online;//在线
}
