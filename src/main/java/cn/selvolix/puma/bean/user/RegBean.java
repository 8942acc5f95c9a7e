package cn.selvolix.puma.bean.user;

import android.text.TextUtils;

/**
 * 描    述：手机注册是否成功
 */
public class RegBean {
    /**
     * Raw flag string. Read it only through isHasLogin().
     */
    private String isHasLogin;

    // 是否成功注册 0否 1是
    public boolean isHasLogin() {
        // True only for exactly "1"; null, "0" or any other value gives false.
        return TextUtils.equals("1", isHasLogin);
    }
}
