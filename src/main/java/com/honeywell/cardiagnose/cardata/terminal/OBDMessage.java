/*
 * Holds one line of OBD traffic for the terminal list: its direction (TYPE_RECEIVED or TYPE_SENT),
 * the raw text, an optional parsed text and a time string that is set separately through
 * setMsgTime.
 */
package com.honeywell.cardiagnose.cardata.terminal;

//对于obd的消息
public class OBDMessage {

    /**
     * OBDMessageAdapter compares type against these two values with ==, so a message built with
     * any other int gets no text set when bound.
     */
    public static final int TYPE_RECEIVED = 0;
    public static final int TYPE_SENT = 1;
    private String msgTime;
    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String time) {
        this.msgTime = time;
    }
    private int type; // 消息的类型，收到的消息或者发送出去的消息
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String originMessage; // 原始消息

    public String getOriginMessage() {
        return originMessage;
    }

    public void setOriginMessage(String originMessage) {
        this.originMessage = originMessage;
    }

    private String parseMessage;  //解析后的消息

    public String getParseMessage() {
        return parseMessage;
    }

    public void setParseMessage(String parseMessage) {
        this.parseMessage = parseMessage;
    }

    public OBDMessage(int type, String originMessage, String parseMessage) {
        this.type = type;
        this.originMessage = originMessage;
        this.parseMessage = parseMessage;
    }

    /**
     * Leaves parseMessage and msgTime null until their setters are called.
     */
    public OBDMessage(int type, String originMessage) {
        this.type = type;
        this.originMessage = originMessage;
    }

    public OBDMessage() {

    }
}
