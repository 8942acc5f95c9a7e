/*
 * Creates a new stocktaking record on top of the shared add/edit base screen. onCreate sets the
 * add operate type and the business type. initData then takes one of two paths. If a
 * StockTakingCheckCopy was passed under the "data" extra, it prefills the form and asks for
 * workflow data. Otherwise it requests the warehouse list and preselects a warehouse when exactly
 * one exists. bottomBtnClick checks the required views, merges the base parameters with the number
 * and status, and hands them to the presenter's save.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.WarehouseListBean
import cn.selvolix.puma.bean.scm.StockTakingCheckCopy
import cn.selvolix.puma.ui.activity.base.BaseStockTakingAddEditActivityV2
import cn.selvolix.puma.ui.scm.stocktakingV2.contract.StockTakingAddContractV2
import java.io.Serializable

/**
 * 新增库存盘点
 */
class StockTakingAddActivityV2 : BaseStockTakingAddEditActivityV2<StockTakingAddContractV2.P>(),
    StockTakingAddContractV2.View {

    /**
     * Both fields are assigned after super.onCreate returns, so any code the base runs inside
     * super.onCreate still sees their earlier values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "新增库存盘点"
        //操作类型
        mOperateType = Constants.Operate.ADD
        //业务类型
        mBizType = "512"
    }

    override fun initData() {
        super.initData()
        val intent = this.intent
        // Only newCopyIntent puts "data". An intent from newIndexIntent, or a copy intent built
        // with a null bean, yields null here and takes the else branch.
        val takingBean = intent.getSerializableExtra("data")

        //复制单据
        if (takingBean is StockTakingCheckCopy) {
            //用户
            mStaff = Staff(takingBean.userName, takingBean.userId)
            // mStaff and the user row's displayed text are set separately; both come from the
            // copied userName.
            mivUser.centerLeftTextString = takingBean.userName
            //仓库
            val warehouseItem = WarehouseItem(takingBean.warehouseName, takingBean.warehouseId)
            // The same WarehouseItem instance is handed to both the warehouse selector and the
            // product view, so both start from the copied warehouse.
            mivWarehouse.value = warehouseItem
            //商品
            mItemStockProductsView.setWarehouseItem(warehouseItem)
            //项目
            mivProject.value = Project(takingBean.projectName, takingBean.projectId)
            //摘要
            mivRemark.setCenterLeftEditString(takingBean.remark)
            // The product list is applied after the product view has been given its warehouse.
            mItemStockProductsView.setProductList(takingBean.itemList)
            //判断是否有流程引擎
            triggerGetWorkflowData()
        } else {
            // A fresh record gets no prefill beyond this asynchronous default-warehouse lookup.
            getDefaultWarehouse()
        }
    }

    /**
     * The status chosen by the bottom button is used twice: compared with 0 to pick the flag for
     * the approval container, and sent as "status" in the save parameters.
     */
    override fun bottomBtnClick(status: Int) {
        //检查必填项
        val mustItemList = mutableListOf<ItemRequiredInterface?>()
        mustItemList.add(mivNo as ItemRequiredInterface?)
        mustItemList.add(mivWarehouse as ItemRequiredInterface?)
        mustItemList.add(mivTradeTime as ItemRequiredInterface?)
        mustItemList.add(mivProject as ItemRequiredInterface?)
        mustItemList.add(mivUser as ItemRequiredInterface?)
        mustItemList.add(mItemStockProductsView as ItemRequiredInterface?)
        //审批流程
        mustItemList.add(
            mApprovalRecipientContainer.setStatus(
                status == Integer.parseInt("0")
            ) as ItemRequiredInterface?
        )
        // When itemIsIntercept returns true for any of the collected items, the method stops here
        // and nothing is saved.
        if (ViewUtil.itemIsIntercept(*mustItemList.toTypedArray())) {
            return
        }
        // A null map from the base means its own checks failed, so saving is abandoned.
        val paramsMap = getParamsMap() ?: return
        // The number and its sequence are added only when the number view exists.
        if (mivNo != null) {
            paramsMap["stockTakingNo"] = mivNo.centerLeftEditString
            paramsMap["noSeq"] = mivNo.noSeq
        }
        paramsMap["status"] = status
        // The non-null assertion throws if no presenter is attached.
        mPresenter!!.save(paramsMap)
    }

    /**
     * Sends a GET with no parameters. A null or unsuccessful response is ignored. With zero or
     * several warehouses nothing is selected and no workflow lookup happens; for example, a list
     * of 3 leaves the field empty for the user to choose.
     */
    private fun getDefaultWarehouse() {
        NetManager.getInstance().requestGet(
            mActivity,
            "/scm/warehouses/forSelect",
            HashMap(),
            object : CommonResponseCallBack<WarehouseListBean>() {
                override fun onResponse(tag: Any?, response: BaseData<WarehouseListBean>?) {
                    if (response == null || !response.isSuccess) {
                        return
                    }
                    response.returnData?.let {
                        val warehousesBeans = it.warehouses
                        //列表只有一个默认选中
                        if (warehousesBeans.size == 1) {
                            // Size is exactly 1 at this point, so index 0 is the only entry.
                            mivWarehouse.value = warehousesBeans[0]
                            mItemStockProductsView.setWarehouseItem(warehousesBeans[0])

                            //判断是否有流程引擎
                            triggerGetWorkflowData()
                        }

                    }

                }

            })
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_taking_add_edit_v2
    }

    companion object {
        /**
         * Activity 添加参数 构造器
         *
         * @param context
         * @param intentBean
         * @return
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean): Intent {
            // The bean goes under "intentBean", not "data", so this screen starts as a fresh
            // record.
            val intent = Intent(context, StockTakingAddActivityV2::class.java)
            intent.putExtra("intentBean", intentBean as Serializable)
            return intent
        }

        /**
         * With a null takingBean no "data" extra is written, which makes the result equivalent to
         * a plain new-record intent.
         */
        fun newCopyIntent(context: Context?, takingBean: StockTakingCheckCopy? = null): Intent {
            val intent = Intent(context, StockTakingAddActivityV2::class.java)
            takingBean?.apply {
                intent.putExtra("data", takingBean)
            }
            return intent
        }
    }
}
