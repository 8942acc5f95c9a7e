/*
 * Reports an image code as valid only when the stored flag equals "1".
 */
package cn.selvolix.puma.bean.user;

import android.text.TextUtils;

/**
 * 描    述：图片验证吗是否正确
 */
public class RandCodeValidBean {

    private String isValid;

    // 是否正确 1是
    public boolean isValid() {
        return TextUtils.equals("1", isValid);
    }
}
