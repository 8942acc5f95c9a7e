/*
 * Read-only holder for a code check result: the mobile number plus two raw string flags, returned
 * unparsed to callers.
 */
package cn.selvolix.puma.bean.user;

/**
 * 验证码验证
 */
public class MsgCodeBean {

    private String mobile; //手机号

    private String isSameMobile;//  1 是相同手机号 0 不是相同手机号

    private String isExistedMobile;// 手机号是否已存在

    public String getMobile() {
        return mobile;
    }

    public String getIsSameMobile() {
        return isSameMobile;
    }

    public String getIsExistedMobile() {
        return isExistedMobile;
    }
}
