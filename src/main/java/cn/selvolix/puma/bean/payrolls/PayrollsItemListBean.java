/*
 * Holds one page of payroll line items together with a TotalMap of aggregate figures; both are
 * public fields on top of what BasePageData declares.
 */
package cn.selvolix.puma.bean.payrolls;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class PayrollsItemListBean extends BasePageData implements Serializable {

	public List<PayrollsItem> payrollItemList;
	public PayrollsItemListBean.TotalMap totalMap;

	/**
	 * Has getters only, so its values stay 0.0 unless written directly; totalCount is a double
	 * like the two amounts, so a count of 12 reads as 12.0, and none of the totals are computed
	 * from payrollItemList.
	 */
	public static class TotalMap implements Serializable {
		private double totalPayrollTotal;
		private double totalPayrollActual;
		private double totalCount;

		public double getTotalPayrollTotal() {
			return totalPayrollTotal;
		}

		public double getTotalPayrollActual() {
			return totalPayrollActual;
		}

		public double getTotalCount() {
			return totalCount;
		}
	}
}
