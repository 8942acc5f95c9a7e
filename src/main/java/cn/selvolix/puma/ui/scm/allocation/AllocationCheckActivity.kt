/*
 * Read-only detail screen for one stock allocation. initData asks the presenter to load the record
 * keyed by mBizId, and onSuccess spreads the returned AllocationInfo over the attachments, the
 * stock in/out record, the header list, the remark, the operate log, the menu and the product
 * list. setHeadCheck rebuilds the inherited headCheckList from scratch on every load. The "2*"
 * operation opens the edit screen through mRefreshLauncher after a permission check, and every
 * other operation goes to the base class.
 */
package cn.selvolix.puma.ui.scm.allocation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.AllocationInfo
import cn.selvolix.puma.support.ext.getFilterMenuValue
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.scm.allocation.contract.AllocationCheckContract
import cn.selvolix.puma.ui.widget.component.StockInOutRecordView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup
import java.io.Serializable

class AllocationCheckActivity : BasePumaCheckActivity<AllocationCheckContract.P>(),
    AllocationCheckContract.View {
    /**
     * Kept nullable and null-checked on each use, so a layout without stockProductsView leaves
     * product display out instead of crashing.
     */
    private var mStockProductsView: StockProductsViewGroup? = null
    private lateinit var mivTradeTime: SuperMenuItemView
    private lateinit var mivStockOutRecord: StockInOutRecordView
    lateinit var mivRemark: SuperMenuItemView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_allocation_check)
    }

    override fun initView() {
        super.initView()
        title = "库存调拨"
        mivTradeTime = findViewById(R.id.miv_trade_time)
        mStockProductsView = findViewById(R.id.stockProductsView)
        if (mStockProductsView != null) {
            // operate type 0: check
            val paramsBean = ParamsBean().setBizType(mBizType).setOperateType(Constants.Operate.CHECK)
            (mStockProductsView!!).init(paramsBean)
        }
        mivStockOutRecord = findViewById(R.id.stock_in_out_view)
        mivRemark = findViewById(R.id.miv_remark)
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        val params = HashMap<String, Any>()
        // The record id is sent under the key "place_holder", the same key the edit screen uses to
        // load and delete.
        params["place_holder"] = mBizId
        mPresenter.loadData(params)
    }

    override fun onSuccess(allocationInfo: AllocationInfo?) {
        // A null response is ignored, and the screen keeps whatever it showed before.
        allocationInfo?.let {
            mAttachmentContainer.setCheckItems(allocationInfo.attachmentList)
            setStockInOutDetail(allocationInfo)
            setHeadCheck(allocationInfo)
            // mStatus is assigned before setOperateLog and setMenuAndBtnInfo are called, so any
            // use of it in those steps sees the loaded status.
            mStatus = allocationInfo.status
            mivRemark.setCenterLeftTextString(allocationInfo.remark.getFilterMenuValue())
            setOperateLog()
            setMenuAndBtnInfo()
            mStockProductsView?.setProductList(allocationInfo.itemList)
        }
    }

    private fun setStockInOutDetail(allocationInfo: AllocationInfo) {
        mivStockOutRecord.setStockRecord(
            mRefreshLauncher, mBizType, mBizId,
            allocationInfo.quantityOut, allocationInfo.quantityIn
        )
    }

    protected fun setHeadCheck(response: AllocationInfo?) {
        if (response == null) return
        // Cleared first so that a second onSuccess call does not append a duplicate set of header
        // rows.
        headCheckList.clear()
        // Rows are added in a fixed order and passed to setData in that order: reject remark with
        // status, number, warehouse title, project, allocator, department, status.
        headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, response.approveRemark).setStatus(response.status))
        val changeType = BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, response.stockAllocationNo)
        // The branch name is attached only when branchId is not "0"; a record with branchId "0"
        // shows the number alone.
        if (response.branchId != "0")
            changeType.setBranchName(response.branchName)
        headCheckList.add(changeType)
        headCheckList.add(
            BusinessHeadBean(
                ItemBusinessHeadView.TYPE_TITLE,
                "${response.warehouseName} -> ${response.mateWarehouseName}"
            )
        )
        headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", response.projectName))
        headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "调拨人", response.userName))
        headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", response.deptName))
        // The trade date goes into its own menu item rather than into the header list.
        mivTradeTime.setCenterLeftTextString("调拨日期")
        mivTradeTime.setCenterRightTextString(DateUtil.fmtDefaultDate(response.tradeTime))
        headCheckList.add(
            BusinessHeadBean(
                ItemBusinessHeadView.TYPE_STATUS,
                BizTypeStatusUtil.getNameFromBizTypeStatus(mBizType, response.status)
            ).setColor(
                BizTypeStatusUtil.getColorFromStatus(
                    response.status
                )
            )
        )
        mItemBusinessHeadView.setData(headCheckList, mBizType)
    }

    override fun intoOtherOperate(id: String?) {
        // "2*" opens the edit screen; when noAuth with code 1213 and action 3 returns true, the
        // method returns without launching anything.
        if (id == "2*") {
            if ((OperateAuthUtil.noAuth(
                    mActivity as Context?,
                    "1213".toInt(), 3
                ))
            ) {
                return
            }
            val intentBean = IntentBean()
            intentBean.setBizType(mBizType)
            intentBean.setBizId(mBizId)
            // Launching through mRefreshLauncher routes the edit screen's result back through that
            // launcher's callback instead of discarding it.
            mRefreshLauncher.launch(
                AllocationEditActivity.newIndexIntent(
                    mActivity as Context?,
                    intentBean
                )
            )
        } else {
            super.intoOtherOperate(id)
        }
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            val intent = Intent(context, AllocationCheckActivity::class.java)
            // Stored under "intentBean" as a Serializable; a null bean is accepted here.
            intent.putExtra("intentBean", intentBean as Serializable?)
            return intent
        }
    }
}
