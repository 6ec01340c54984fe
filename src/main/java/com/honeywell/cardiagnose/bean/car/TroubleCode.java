/*
 * Describes one diagnostic trouble code with its description and solution, filled by Gson from the
 * keys FaultCode, FaultDesc and Solution. Its Type says which group the code belongs to and
 * carries a string resource ID for showing that group's label.
 */
package com.honeywell.cardiagnose.bean.car;

import com.google.gson.annotations.SerializedName;
import com.honeywell.cardiagnose.R;

import java.io.Serializable;

/**
 * 故障码实体类
 */
public class TroubleCode implements Serializable {

    // 故障码
    @SerializedName("FaultCode")
    private String mFaultCode;

    // 故障码描述
    @SerializedName("FaultDesc")
    private String mFaultDesc;

    // 故障码解决方案
    @SerializedName("Solution")
    private String mSolution;

    // 故障码类型
    private TroubleCode.Type mType;

    /**
     * Each constant stores an Android string resource ID, not text; a Context is needed to turn it
     * into a display label.
     */
    public enum Type {
        CURRENT(R.string.current_trouble_code),
        UNRESOLVED(R.string.unsolved_trouble_code),
        PERMANENT(R.string.permanent_trouble_code);

        private int mName;

        Type(int name) {
            mName = name;
        }

        /**
         * Returns the resource ID passed to the constructor, e.g. R.string.current_trouble_code
         * for CURRENT.
         */
        public int getName() {
            return mName;
        }
    }

    public String getFaultCode() {
        return mFaultCode;
    }

    public void setFaultCode(String faultCode) {
        mFaultCode = faultCode;
    }

    public String getFaultDesc() {
        return mFaultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        mFaultDesc = faultDesc;
    }

    public String getSolution() {
        return mSolution;
    }

    public void setSolution(String solution) {
        mSolution = solution;
    }

    /**
     * The type has no serialized key of its own, so it is normally set by the caller after parsing
     * and is null until then.
     */
    public TroubleCode.Type getType() {
        return mType;
    }

    public void setType(TroubleCode.Type type) {
        mType = type;
    }
}
