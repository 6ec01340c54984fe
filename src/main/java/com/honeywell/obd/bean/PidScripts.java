/*
 * Holds a PID script and its version and converts them to and from JSON under the keys Version and
 * Script; its own Errcode field shadows the base one, so toBean's setErrcode call stores the code
 * here.
 */
package com.honeywell.obd.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PID脚本：Version为版本号，Script为脚本内容
 */
public class PidScripts extends BaseBean {
    private int Errcode;
    private String Version="";
    private String Script;


    @Override
    public int getErrcode() {
        return Errcode;
    }

    @Override
    public void setErrcode(int errcode) {
        Errcode = errcode;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getScript() {
        return Script;
    }

    public void setScript(String script) {
        Script = script;
    }

    public String toGson(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("Version", Version);
            // A null Script makes JSONObject.put remove the key, so it is absent from the output,
            // while Version defaults to "".
            obj.put("Script", Script);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public void toParse(String json){
        JSONObject object = null;
        try {
            object = new JSONObject(json);
            Version = object.optString("Version");
            // optString gives "" for missing keys; invalid JSON throws before either field is
            // assigned, leaving both unchanged.
            Script = object.optString("Script");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
