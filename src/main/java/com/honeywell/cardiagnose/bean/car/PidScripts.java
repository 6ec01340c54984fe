/*
 * Carries a PID command script and its version, and can turn itself into a JSON string and back
 * using org.json rather than Gson. toGson and toParse use the same two keys, so a string from one
 * can be restored by the other.
 */
package com.honeywell.cardiagnose.bean.car;

import com.honeywell.cardiagnose.bean.user.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PID指令脚本实体
 */
public class PidScripts extends BaseBean {

    /**
     * Starts as an empty string so a fresh instance has a non-null version before any parse.
     */
    private String Version = "";

    private String Script;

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

    /**
     * Builds the JSON by hand with org.json keys "Version" and "Script"; a JSONException is only
     * printed, and whatever was put so far is returned.
     */
    public String toGson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Version", Version);
            jsonObject.put("Script", Script);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * optString yields an empty string for a missing key, so an absent Script becomes "" rather
     * than null. If the text is not a JSON object, the exception is printed and both fields keep
     * their old values.
     */
    public void toParse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Version = jsonObject.optString("Version");
            Script = jsonObject.optString("Script");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
