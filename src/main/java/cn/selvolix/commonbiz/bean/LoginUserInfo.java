/*
 * Serializable holder for a login result: a LoginBean, a CurVipInfo, and company and account
 * strings, with public fields beside a few accessors.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {
    public LoginBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginBean userInfo) {
        this.userInfo = userInfo;
    }

    public CurVipInfo getCurVipInfo() {
        return curVipInfo;
    }

    public void setCurVipInfo(CurVipInfo curVipInfo) {
        this.curVipInfo = curVipInfo;
    }

    public LoginBean userInfo;

    public CurVipInfo curVipInfo;

    public String mobileValid;

    public String bind;
    public String corpId;
    public String corpName;
    public String nickname;

    /**
     * Starts at 0 on a new object.
     */
    public int errCount;
    public String createTime;
    public String opUUserId;

    /**
     * Returns true only when mobileValid is exactly "0". TextUtils.equals accepts null, so a null
     * or any other value gives false instead of an exception.
     */
    public boolean mobileInValid() {
        return TextUtils.equals("0", mobileValid);
    }

    public int getErrCount() {
        return errCount;
    }

    public void setErrCount(int errCount) {
        this.errCount = errCount;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

}
