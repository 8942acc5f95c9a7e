/*
 * Wraps a single PayrollsItem; getPayrollInfo returns the payrollItem field, which nothing here
 * assigns, so it stays null unless filled by other means.
 */
package cn.selvolix.puma.bean.payrolls;

import cn.selvolix.commonbiz.bean.workflow.ShenPiBtnShowBean;

public class PayrollItemCheckBean extends ShenPiBtnShowBean {
    private PayrollsItem payrollItem;

    public PayrollsItem getPayrollInfo() {
        return payrollItem;
    }
}
