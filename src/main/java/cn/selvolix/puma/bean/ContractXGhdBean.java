/*
 * Wraps a single String flag, isShowAutoGoodTip, which is null until set. Its allowed values are
 * not defined here.
 */
package cn.selvolix.puma.bean;

/**
 * 申请销货单，检测资料是否正确
 */

public class ContractXGhdBean {
    private String isShowAutoGoodTip;

    public String getIsShowAutoGoodTip() {
        return isShowAutoGoodTip;
    }

    public void setIsShowAutoGoodTip(String isShowAutoGoodTip) {
        this.isShowAutoGoodTip = isShowAutoGoodTip;
    }
}
