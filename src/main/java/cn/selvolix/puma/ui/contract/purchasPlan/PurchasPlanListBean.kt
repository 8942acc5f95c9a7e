/*
 * Paged response wrapper for purchase plans; list stays null until it is filled.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import cn.selvolix.commonbiz.bean.BasePageData

class PurchasPlanListBean : BasePageData(){
	var list: List<PurchasPlanInfoBean>? = null
}
