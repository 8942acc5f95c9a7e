/*
 * Turns a string flag into a boolean: only "1" counts as existing, and null or any other value
 * gives false.
 */
package cn.selvolix.puma.bean.user;

import android.text.TextUtils;

/**
 * 手机号码是否已存在
 */
public class MobileExistedBean {

    private String isExistedMobile;

    // 0 不存在 1存在
    public boolean isExistedMobile() {
        return TextUtils.equals("1", isExistedMobile);
    }
}
