/*
 * Wraps one Customer behind a getter; with no setter, nothing here assigns it.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.common.Customer;

/**
 * 添加直接或更新客户时的检查数据
 */
public class CustomerCheckBean {
    private Customer customer;

    public Customer getCustomer() {
        return customer;
    }
}
