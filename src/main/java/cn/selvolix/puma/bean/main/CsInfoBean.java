/*
 * Holds a customer-service contact's details, returning most fields unchanged but supplying
 * defaults for three of them. getKfTel falls back to the string resource R.string.zw_tel through
 * ViewUtil, getNickname falls back to adminName and then to "", and getWxId falls back to a fixed
 * literal. As a result, getNickname and getWxId never return null.
 */
package cn.selvolix.puma.bean.main;

import android.text.TextUtils;

import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;

public class CsInfoBean {
    private String adminName;
    private String kfTel;
    private String mobile;
    private String nickname;
    private String avatar;
    private String wxQrcode;
    private String wxId;

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one gives the resource text
     * instead of the stored value.
     */
    public String getKfTel() {
        if (TextUtils.isEmpty(kfTel))
            return ViewUtil.getString(R.string.zw_tel);
        else return kfTel;
    }

    public void setKfTel(String kfTel) {
        this.kfTel = kfTel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Tries nickname first, then adminName, then "". For example, nickname "" with adminName "ops"
     * gives "ops".
     */
    public String getNickname() {
        if (TextUtils.isEmpty(nickname))
            if (TextUtils.isEmpty(adminName))
                return "";
            else return adminName;
        else return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWxQrcode() {
        return wxQrcode;
    }

    public void setWxQrcode(String wxQrcode) {
        this.wxQrcode = wxQrcode;
    }

    /**
     * There is no setter for wxId, so this field is only filled by reflection, and it returns the
     * literal whenever wxId is null or empty.
     */
    public String getWxId() {
        if (TextUtils.isEmpty(wxId))
            return "12345678901";
        else return wxId;
    }
}
