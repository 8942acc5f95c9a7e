/*
 * Holds one contract order in a static field shared across the whole process.
 */
package cn.selvolix.puma.bean.common;

import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean;

public class StaticBean {

    public static InvoiceApplyContractBean.ListBean contractOrderBean;

}
