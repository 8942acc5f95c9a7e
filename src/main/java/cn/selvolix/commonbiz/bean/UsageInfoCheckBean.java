package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Answer of a usage/quota check: status, message and whether the function may be used.
 */
public class UsageInfoCheckBean implements Serializable {

    private int status;
    private String msg;
    private boolean canUsed;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isCanUsed() {
        return canUsed;
    }
}
