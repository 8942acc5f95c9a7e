/*
 * Wraps one Payee that can only be read through its getter; no setter exists.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.common.Payee;

/**
 * 添加或更新客户
 */
public class CustomerAddBean {
    private Payee payee;

    public Payee getPayee() {
        return payee;
    }
}
