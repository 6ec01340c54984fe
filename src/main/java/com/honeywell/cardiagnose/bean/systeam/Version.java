/*
 * Carries a validity flag and a latest-version string on top of the inherited error code, whose
 * success check and message text come from BaseBean; both fields start unset.
 */
package com.honeywell.cardiagnose.bean.systeam;

import com.honeywell.cardiagnose.bean.user.BaseBean;

/**
 * 版本结构体
 */
public class Version extends BaseBean {

    private boolean IsValid;
    private String LatestVersion;

    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean isValid) {
        IsValid = isValid;
    }

    public String getLatestVersion() {
        return LatestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        LatestVersion = latestVersion;
    }
}
