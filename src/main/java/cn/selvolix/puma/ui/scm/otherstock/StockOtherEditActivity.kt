/*
 * Edits an existing other stock-in or stock-out document, building on the form in
 * BaseStockOtherAddEditActivity. initData asks for the document by id, and onGetSuccess fills the
 * form, restores the cache and then requests workflow data. The bottom button checks the required
 * items, then sends the product ids to checkSeri. Its reply in onCheckResultCallBack either saves
 * at once or asks the user to confirm first. A successful edit returns RESULT_OK and closes the
 * screen.
 */
package cn.selvolix.puma.ui.scm.otherstock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.scm.otherstock.contract.StockOtherInEditContract
import com.google.gson.JsonArray
import java.io.Serializable

class StockOtherEditActivity :
    BaseStockOtherAddEditActivity<StockOtherInEditContract.P>(),
    StockOtherInEditContract.View{


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The edit operate type is set after super.onCreate and before the layout is applied.
        mOperateType = Constants.Operate.EDIT
        setContent(R.layout.activity_stock_other_in_add_edit)
    }

    override fun initView() {
        super.initView()
        // Any biz type other than "535" gets the stock-out edit title.
        setTitle(if ("535" == mBizType) "编辑其他入库" else "编辑其他出库")
    }

    override fun initData() {
        super.initData()
        val params = HashMap<String, Any?>()
        params["place_holder"] = mBizId
        mPresenter.getInfo(params);
    }

    override fun onGetSuccess(response: BaseBusinessCheckBean?) {
        response?.let {
            // Staff and department are kept both as display text and as the mStaff and mDepartment
            // objects; the department is also passed to the product item params, if that bean
            // exists.
            mivNo.setValue(response.noSeq, response.stockApplyNo)
            mivCustomer.setValue(Payee(response.payeeName, response.payeeId))
            mivWarehouse.setValue(WarehouseItem(response.warehouseName, response.warehouseId))
            mivTradeTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(response.tradeTime))
            mivProject.setValue(Project(response.projectName, response.projectId))
            mivUser.setCenterLeftTextString(response.userName)
            mStaff = Staff(response.userName, response.userId)
            mivDept.setCenterLeftTextString(response.deptName)
            mDepartment = Department(response.deptName, response.deptId)
            mStockProductItemsParamsBean?.setDepartment(mDepartment)
            mItemStockProductsView.setWarehouseItem(mivWarehouse.value)
            mItemStockProductsView.setProductList(response.itemVOList)

            mivRemark.setCenterLeftEditString(response.remark)
            addAttachments(response.attachmentList)

            // The cache restore and the workflow request run only inside let, so a null response
            // loads neither.
            restoreCache()
            
            triggerGetWorkflowData()
        }
    }

    override fun onEditSuccess() {
        // The RESULT_OK goes back to whoever started this screen, such as mRefreshLauncher in
        // StockOtherCheckActivity.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun bottomBtnClick(status: Int) {
        // If itemIsIntercept returns true, nothing is sent. The approval container first receives
        // whether status equals 0, and its return value from setStatus is checked along with the
        // other items.
        if (ViewUtil.itemIsIntercept(
                mivNo as ItemRequiredInterface?, mivCustomer as ItemRequiredInterface?,
                mivWarehouse as ItemRequiredInterface?, mivTradeTime as ItemRequiredInterface?,
                mivProject as ItemRequiredInterface?, mivUser as ItemRequiredInterface?,
                mItemStockProductsView as ItemRequiredInterface,
                mApprovalRecipientContainer.setStatus(status == Integer.parseInt("0")) as ItemRequiredInterface
            )
        ) {
            return
        }
        val dataMap = HashMap<String, Any?>()
        dataMap["bizType"] = mBizType
        val productBeanList: List<Product>? = mItemStockProductsView.getProductList()
        // productIds is added only when the list is not null; an empty list gives an empty array,
        // and two products give a two-element array of their productIds.
        if (null != productBeanList) {
            val productArray = JsonArray()
            for (productBean in productBeanList) {
                productArray.add(productBean.productId)
            }
            dataMap["productIds"] = productArray
        }
        // The status travels with the check and comes back unchanged in onCheckResultCallBack,
        // which then saves with it.
        mPresenter.checkSeri(dataMap, status)
    }

    override fun onCheckResultCallBack(msg: String?, status: Int) {
        // A null or empty message saves at once; otherwise a dialog shows the message, and only
        // its "保存" button saves, while "取消" does nothing.
        if (msg.isNullOrEmpty()) {
            save(status)
        } else {
            DialogUtil.showTwo(
                mActivity, getString(R.string.tips), msg, "保存", "取消"
            ) { _, _ -> save(status) }
        }
    }

    private fun save(status: Int) {
        // This starts from the base form's getParamsMap and adds the document id, the typed number
        // (only when mivNo is not null) and the chosen status.
        val dataMap = getParamsMap()
        dataMap["stockApplyId"] = mBizId
        mivNo?.let { dataMap["stockApplyNo"] = it.getCenterLeftEditString() }
        dataMap["status"] = status
        mPresenter.edit(mBizType, dataMap)
    }

    override fun onEditError() {
        // On failure only the progress dialog is hidden, and the screen stays open with its values
        // so the user can try again.
        hideDialog()
    }

    companion object {
        fun newIndexIntent(context: Context, intentBean: IntentBean): Intent {
            val intent = Intent(context, StockOtherEditActivity::class.java)
            intent.putExtra("intentBean", intentBean as Serializable)
            return intent
        }
    }
}
