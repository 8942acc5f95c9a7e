/*
 * Login result held in public fields with no accessors or logic, including nested CurVipInfo and
 * CorpInfo objects.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    public String loginCode;
    public String nickname;
    public String email;
    public String isSupPwd;
    public String uUserId;
    public String mobile;
    public String password;
    public String appType;
    public CurVipInfo curVipInfo;
    public CorpInfo corpInfo;
}
