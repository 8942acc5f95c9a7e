/*
 * Loads a chosen purchase plan and turns its items into contract product lines, and drives the
 * plan-related views of a contract form. onSelectProcurementPlan attaches a
 * PurchasPlanCheckContract.P presenter and requests the plan's detail. On success it rewrites each
 * item's amount and quantity, and locks the item's project and department to the plan's. It then
 * hands the detail, the items and any project back through the caller's lambdas. The other methods
 * collapse or expand item views, show or hide the add controls, build request params from the
 * selected plan, and clear that plan when the project changes.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.app.Activity
import android.text.TextUtils
import android.view.View
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.ui.widget.AddMxView
import cn.selvolix.customlib.util.AnimationUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.puma.contract.PurchasPlanCheckContract
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCategoryView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemMoreProductView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProcurementPlanView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProductView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView

object PurchasPlanHelper{
    /**
     * Does nothing for a null bean. The lambdas run only on a successful load, in this order:
     * purchasePlanDetail, viewChange (non-empty list only), setProductList, then relateProject.
     */
    fun onSelectProcurementPlan(activity: Activity, purchasPlanInfoBean: PurchasPlanInfoBean?, purchasePlanDetail: (PurchasPlanInfoBean?) -> Unit, viewChange:()->Unit, setProductList: (List<Product>) -> Unit, relateProject: (Project) -> Unit) {
        if (null != purchasPlanInfoBean) {
            val purchasPlanP = PurchasPlanCheckContract.P()
            // Each call creates and attaches a new presenter. The start, success and failure hooks
            // are empty, so a failed load reaches none of the caller's lambdas.
            purchasPlanP.attachView(activity, object : PurchasPlanCheckContract.View {

                override fun onSuccess(data: PurchasPlanInfoBean?) {
                    // This runs even when data is null, before the null check that guards the
                    // other lambdas.
                    purchasePlanDetail(data)
                    if (data != null) {
                        val list: List<Product> = data.itemList
                        if (!list.isEmpty()) {
                            viewChange()
                            val iterator = list.iterator()
                            while (iterator.hasNext()) {
                                val product = iterator.next()
                                // The amount is toQuantityIn times price, so a line with 10 and
                                // 19.00 gets 190. The same value goes into both amount and
                                // subAmount.
                                val amount = MathUtil.mul(product.toQuantityIn, product.price)
                                product.amount = amount
                                product.subAmount = amount
                                // The quantity is replaced by toQuantityIn, so the line covers the
                                // quantity the plan still has to receive, not its original
                                // quantity.
                                product.quantity = product.toQuantityIn
                                /*-----此处修改项目-----*/
                                if (!TextUtils.isEmpty(data.projectId)) {
                                    // With the flag off, the plan's project cannot be edited on
                                    // that line.
                                    product.isProjectEnable = false
                                    product.projectId = data.projectId
                                    product.projectName = data.projectName
                                }
                                /*-----此处修改部门-----*/
                                if (!TextUtils.isEmpty(data.deptId) && !TextUtils.isEmpty(data.deptName)) {
                                    // The department is locked only when both deptId and deptName
                                    // are non-empty. A plan that has an id but no name leaves its
                                    // lines editable.
                                    product.isDeptEnable = false
                                    product.deptId = data.deptId
                                    product.deptName = data.deptName
                                }
                            }
                            // The bean's own list is passed on, with its products changed in
                            // place.
                            setProductList(list)
                        } else {
                            // An empty plan still produces a call with an empty list, so the
                            // caller replaces any earlier lines. viewChange is not called in this
                            // case.
                            setProductList(ArrayList())
                        }
                        if (!TextUtils.isEmpty(data.projectId)) {
                            // This runs only for a non-empty projectId, after the product list has
                            // been set.
                            relateProject(Project(data.projectName,data.projectId))
                        }
                    }
                }

                override fun onLoadFail() {

                }

                override fun onLoadStart() {

                }

                override fun onLoadSuccess() {

                }
            })
            // The plan id is sent under the key "place_holder", together with isToContract set to
            // "1".
            val hashMap = hashMapOf<String, Any>()
            hashMap["place_holder"] = purchasPlanInfoBean.purchasePlanId
            hashMap["isToContract"] = "1"
            // The result arrives later in onSuccess of the view attached above.
            purchasPlanP.loadData(hashMap)
        }
    }


    /**
     * Collapses the four single-product input views, expands the multi-product view, then writes
     * "0" into the amount input.
     */
    fun productModeTo2(mivProduct: ItemProductView?, mivAmount: ItemAmountInputView?, mivTaxRate: ItemTaxRateInputView?, mivCategory: ItemCategoryView?, itemMoreProductView: ItemMoreProductView?) {
        AnimationUtil.collapseVertical(mivProduct)
        AnimationUtil.collapseVertical(mivAmount)
        AnimationUtil.collapseVertical(mivTaxRate)
        AnimationUtil.collapseVertical(mivCategory)
        AnimationUtil.expandVertical(itemMoreProductView)
        // The amount is reset after the collapse, so the hidden amount field no longer holds an
        // earlier value.
        mivAmount?.setCenterRightEditString("0")
    }

    /**
     * Hides both add controls. showAddMx is its exact inverse, and either view may be null.
     */
    fun hidAddMx(itemMoreProductView: ItemMoreProductView?, mTvAddMx: AddMxView?) {
        mTvAddMx?.visibility = View.GONE
        itemMoreProductView?.mTvAdd?.visibility = View.GONE
    }

    fun showAddMx(itemMoreProductView: ItemMoreProductView?, mTvAddMx: AddMxView?) {
        mTvAddMx?.visibility = View.VISIBLE
        itemMoreProductView?.mTvAdd?.visibility = View.VISIBLE
    }



    /**
     * 获取参数
     */
    fun getParams(itemProcurementPlanView: ItemProcurementPlanView?): HashMap<String, Any> {
        // Returns an empty map when the view is null, disabled, or has no selected plan. Otherwise
        // the map holds only purchasePlanId.
        val hashMap = hashMapOf<String, Any>()
        if (itemProcurementPlanView != null && itemProcurementPlanView.isMyEnabled()) {
            if (null != itemProcurementPlanView.getValue()) {
                hashMap["purchasePlanId"] = itemProcurementPlanView.getValue()!!.purchasePlanId
            }
        }
        return hashMap
    }

    /**
     * @return 是否改变
     */
    fun changedProject(project: Project?, itemProcurementPlanView: ItemProcurementPlanView?): Boolean {
        // Returns false and leaves the view untouched when it is missing or disabled.
        if (itemProcurementPlanView == null || !itemProcurementPlanView.isMyEnabled()) {
            return false
        }
        // Any selected plan is cleared before the new project id is set. A null project sets a
        // null id, and the result is true even when the project is the same.
        itemProcurementPlanView.setProcurementPlan(null)
        itemProcurementPlanView.setProjectId(project?.projectId)
        return true
    }
}
