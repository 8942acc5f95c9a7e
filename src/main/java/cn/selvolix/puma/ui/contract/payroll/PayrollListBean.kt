/*
 * Holds one page of payroll list data, made up of the payroll rows and a totals object.
 */
package cn.selvolix.puma.ui.contract.payroll

import cn.selvolix.commonbiz.bean.BasePageData
import cn.selvolix.puma.bean.ChuNaGzSfFhListBean
import cn.selvolix.puma.bean.PayrollTaxBonusBean

class PayrollListBean : BasePageData() {
    val payrollList: List<PayrollTaxBonusBean>? = null
    val totalMap: ChuNaGzSfFhListBean.TotalsBean? = null
}
