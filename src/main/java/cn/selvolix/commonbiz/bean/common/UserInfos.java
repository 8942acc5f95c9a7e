package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;

/**
 * A user allowed to use an account.
 */
public class UserInfos implements Serializable {

    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
