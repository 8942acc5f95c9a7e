/*
 * Shows one stock cost adjustment document for review and offers a redo action. initView binds the
 * views and initializes the product list with CHECK parameters. initData calls loadData, which
 * sends mBizId to the presenter. onSuccess then fills the accounting view, attachments, head rows,
 * remark, creator line, menus and products. The "13*" menu action checks two permissions and asks
 * for confirmation before it calls presenter.redo. onRedoSuccess opens AdjustCostRedoActivity
 * through mRefreshLauncher. If that screen returns OK, this screen also finishes with OK.
 */
package cn.selvolix.puma.ui.scm.adjustCost

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.AdjustCostCheckBean
import cn.selvolix.puma.bean.scm.AdjustCostCheckInfo
import cn.selvolix.puma.contract.scm.AdjustCostCheckContract
import cn.selvolix.puma.support.ext.getFilterMenuValue
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.widget.component.AccountingDocumentVew
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup
import cn.selvolix.puma.util.BizViewUtil

import java.io.Serializable

/**
 * 单据审核
 */
class AdjustCostCheckActivity : BasePumaCheckActivity<AdjustCostCheckContract.P>(), AdjustCostCheckContract.View {
    companion object {
        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            val intent = Intent(context, AdjustCostCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean as Serializable?)
            return intent
        }
    }


    private lateinit var mivTradeTime: SuperMenuItemView
    private lateinit var mStockProductsView: StockProductsViewGroup
    lateinit var mivRemark: SuperMenuItemView
    /**
     * These two views are nullable and are written through safe calls, unlike the lateinit views
     * above.
     */
    private var mTvCreateTime: TextView? = null
    private var mTvCreateMan: TextView? = null
    lateinit var mAccountingDocumentVew: AccountingDocumentVew

    override fun initLauncher() {
        super.initLauncher()
        // Only a non-null result with RESULT_OK passes OK up and closes this screen. A cancelled
        // redo screen leaves this review open.
        mRefreshLauncher = IntentUtil.registerForActivityResult(this) {
            if (it != null && it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_adjust_cost_check)
    }

    override fun initView() {
        super.initView()
        setTitle("库存成本调整")
        mivTradeTime = findViewById(R.id.miv_trade_time)
        mStockProductsView = findViewById(R.id.stockProductsView)
        // The product list gets the business type and the CHECK operate type here, before any data
        // arrives. Its rows are supplied later by setProductList in onSuccess.
        val paramsBean = ParamsBean().setBizType(mBizType).setOperateType(Constants.Operate.CHECK)
        mStockProductsView.init(paramsBean)
        mivRemark = findViewById(R.id.miv_remark)
        mAccountingDocumentVew = findViewById(R.id.tv_AccountingDocument)
        mTvCreateTime = findViewById(R.id.tv_create_time)
        mTvCreateMan = findViewById(R.id.tv_create_man)
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        val map = HashMap<String, Any>()
        // The document id is the only entry in the request, stored under the key place_holder.
        map["place_holder"] = mBizId
        mPresenter.loadData(map)
    }

    override fun onSuccess(response: AdjustCostCheckBean?) {
        // A null response leaves every view as it was.
        if (response != null) {
            val podoInfo = response.podoInfo
            // The accounting view is initialized from the type and id, so it does not depend on
            // podoInfo being present.
            mAccountingDocumentVew.initView(mBizType, mBizId)
            mAttachmentContainer.setCheckItems(podoInfo?.attachmentList)
            setHeadCheck(podoInfo)
            mivRemark.setCenterLeftTextString(podoInfo?.remark.getFilterMenuValue())
            mTvCreateTime?.text = "制单时间：${DateUtil.fmtDefaultDateYearMonthHM(response.podoInfo?.createTime)}"
            mTvCreateMan?.text = "制单人：${response.podoInfo?.ownerName}"
            setMenuAndBtnInfo()
            mStockProductsView.setProductList(podoInfo?.productItemList)
        }
    }

    override fun onRedoSuccess(response: AdjustCostCheckBean?) {
        if (response != null) {
            // The result is set before the redo screen opens, so this screen's caller receives OK
            // even if the redo screen is cancelled and the user then leaves this one.
            setResult(RESULT_OK)
            val podoInfo = response.podoInfo
            // This line throws if the redo response has no podoInfo.
            mRefreshLauncher.launch(AdjustCostRedoActivity.newIndexIntent(mActivity, podoInfo!!))
        }
    }

    private fun setHeadCheck(response: AdjustCostCheckInfo?) {
        if (response != null) {
            // Clearing first keeps a reload from appending a second copy of every head row.
            headCheckList.clear()
            val businessHeadBean = BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, response.podoNo)
            // The branch name is attached only when branchId is present and not "0". For example,
            // null or "0" gives no branch name, while "7" sets it.
            if (response.branchId?.takeIf { it != "0" } != null) {
                businessHeadBean.setBranchName(response.branchName)
            }
            headCheckList.add(businessHeadBean)
            // The rows appear in the order they are added: number, warehouse, adjuster,
            // department, project.
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "调整仓库", response.warehouseName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "调整人", response.userName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", response.deptName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", response.projectName))
            // The trade date is shown in its own item rather than in the head list.
            mivTradeTime.setCenterLeftTextString("调整日期")
            mivTradeTime.setCenterRightTextString(DateUtil.fmtDefaultDate(response.tradeTime))
            mItemBusinessHeadView.setData(headCheckList, mBizType)
        }
    }

    override fun intoOtherOperate(id: String?) {
        when (id) {
            "13*" -> {//冲红重新制单
                // The same code is checked at levels 2 and 4. Both checks must pass, and either
                // failure returns before the dialog appears.
                if (OperateAuthUtil.noAuth(mActivity, "1223".toInt(), 2)) {
                    return
                }
                if (OperateAuthUtil.noAuth(mActivity, "1223".toInt(), 4)) {
                    return
                }
                // Redo runs only if the dialog is confirmed. The lambda ignores both the dialog
                // and the button index.
                BizViewUtil.reformDialog(
                    mActivity
                ) { _: DialogInterface?, _: Int -> mPresenter.redo(mBizId) }
            }
            else -> super.intoOtherOperate(id)
        }
    }
}
