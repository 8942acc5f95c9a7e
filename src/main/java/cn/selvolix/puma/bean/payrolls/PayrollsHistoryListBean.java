/*
 * Holds one page of payroll records as a public list plus a payrollTotal double that is stored as
 * given, not computed from the list.
 */
package cn.selvolix.puma.bean.payrolls;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class PayrollsHistoryListBean extends BasePageData implements Serializable {

	public List<PayrollsItem> list;
	public double payrollTotal;
}
