/*
 * Read-only detail screen for one finished-good document. initView sets up the stock-in view and
 * the products view in CHECK mode without add or edit launchers. initData calls loadData, which
 * sends finishedGoodId to the presenter. onSuccess then fills the stock record, accounting
 * document, single stock-in product, item rows, attachments, remark, header rows, operate log and
 * menus. Menu ids are routed to a redo dialog, the edit screen or a category-tax change. The edit
 * screen and the category-tax change are started with mRefreshLauncher.
 */
package cn.selvolix.puma.ui.scm.finishedGoods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.finishedGood.FinishedGood
import cn.selvolix.puma.bean.scm.finishedGood.FinishedGoodCheckBean
import cn.selvolix.puma.contract.scm.finishedGood.FinishedGoodCheckContract
import cn.selvolix.puma.support.ext.getFilterMenuValue
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.scm.finishedGoods.podoItem.FinishedGoodStockInProdView
import cn.selvolix.puma.ui.widget.component.AccountingDocumentVew
import cn.selvolix.puma.ui.widget.component.StockInOutRecordView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup
import cn.selvolix.puma.util.BizViewUtil
import cn.selvolix.puma.util.ChangeCategoryTaxUtil
import java.io.Serializable

class FinishedGoodCheckActivity : BasePumaCheckActivity<FinishedGoodCheckContract.P>(),
    FinishedGoodCheckContract.View {

    private lateinit var mivStockOutRecord: StockInOutRecordView
    private lateinit var mAccountingDocumentVew: AccountingDocumentVew
    private lateinit var mivTradeTime: SuperMenuItemView
    private lateinit var finishedGoodStockInProdView: FinishedGoodStockInProdView
    private lateinit var mStockProductsView: StockProductsViewGroup
    private var mivRemark: SuperMenuItemView? = null


    companion object {
        /**
         * The cast picks the Serializable overload of putExtra, so the bean is stored under
         * "intentBean" as a serializable extra.
         */
        fun newIndexIntent(
            context: Context,
            intentBean: IntentBean
        ): Intent {
            return Intent(
                context,
                FinishedGoodCheckActivity::class.java
            ).apply {
                putExtra("intentBean", intentBean as Serializable)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBizType = "533"

        setContent(R.layout.activity_finished_good_check)
    }

    override fun initView() {
        super.initView()
        title = "产成品"

        mivTradeTime = findViewById(R.id.miv_trade_time)

        finishedGoodStockInProdView =
            findViewById(R.id.finished_good_stock_in_view)

        // Both launchers are null because check mode opens no add or edit screens from this view.
        finishedGoodStockInProdView
            .init(
                ParamsBean()
                    .setBizType(mBizType)
                    .setOperateType(Constants.Operate.CHECK),
                null,
                null
            )

        mivStockOutRecord = findViewById(R.id.stock_in_out_view)
        mStockProductsView = findViewById(R.id.stockProductsView)

        mStockProductsView
            .init(
                ParamsBean()
                    .setBizType(mBizType)
                    .setOperateType(Constants.Operate.CHECK)
            )

        mAccountingDocumentVew = findViewById<AccountingDocumentVew>(R.id.tv_AccountingDocument)

        mivRemark = findViewById<SuperMenuItemView>(R.id.miv_remark)

    }


    override fun initData() {
        super.initData()
        loadData()
    }


    override fun loadData() {
        // mBizId is the only parameter sent. The presenter reports back through onSuccess.
        val paramMap = HashMap<String, Any?>()
        paramMap["finishedGoodId"] = mBizId
        mPresenter.loadData(paramMap)
    }



    override fun onSuccess(response: FinishedGoodCheckBean?) {
        // If the response or its finishedGoods is null, nothing on screen is updated.
        response ?: return
        response.finishedGoods?.let {
            mStatus = it.status

            // A balQuantity of exactly -1.0 means the full quantity is used. Otherwise the
            // remaining balance is subtracted. For example, quantity 10 with balQuantity 4 gives
            // 6, and quantity 10 with balQuantity -1.0 gives 10.
            val quantity = if (it.balQuantity == -1.0){
                it.quantity
            }else{
                it.quantity - it.balQuantity
            }

            mivStockOutRecord.setStockRecord(mRefreshLauncher, mBizType, mBizId, stockInQuantity = quantity)
            mAccountingDocumentVew.initView(mBizType, mBizId)
            // The document itself is shown as a one-element product list converted by toProduct.
            // Its items go separately to the products view.
            finishedGoodStockInProdView.setProductList(mutableListOf(FinishedGoodListActivity.toProduct(it)))
            mStockProductsView.setProductList(it.items)
            mAttachmentContainer.setCheckItems(response.attachmentList)
            mivRemark?.setCenterLeftTextString(it.remark.getFilterMenuValue())
            // mStatus was assigned at the top of this block, so it is already set when
            // setMenuAndBtnInfo runs last.
            setHeadCheck(it)
            setOperateLog()
            setMenuAndBtnInfo()
        }
    }


    override fun onRedoSuccess(response: FinishedGoodCheckBean?) {
        response?.let {
            // A redo only sets RESULT_OK. The screen neither reloads nor finishes here.
            setResult(Activity.RESULT_OK)
        }
    }


    private fun setHeadCheck(response: FinishedGood?) {
        response?.let {
            // Clearing first makes a reload replace the header rows instead of appending to them.
            // The rows go in this order: number, reject note, title, four content rows, and status
            // last.
            headCheckList.clear()
            headCheckList.add(
                BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, it.finishedGoodNo).setBranchName(it.branchName)
            )
            headCheckList.add(
                BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, it.approveRemark).setStatus(it.status)
            )
            headCheckList.add(
                BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, it.productName)
            )
            headCheckList.add(
                BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", it.userName)
            )
            headCheckList.add(
                BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", it.deptName)
            )

            headCheckList.add(
                BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", it.projectName)
            )

            headCheckList.add(
                BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "入库仓库", it.warehouseName)
            )

            // The completion date is shown in its own field, not as a header row.
            mivTradeTime.apply {
                setCenterLeftTextString("完工日期")
                setCenterRightTextString(DateUtil.fmtDefaultDate(it.tradeTime))
            }

            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, it.status))
            mItemBusinessHeadView.setData(headCheckList, mBizType)
        }
    }

    // "13*" redo, "2*" edit, "25*" change category tax
    override fun intoOtherOperate(id: String?) {
        // Any id not listed here is passed to the base class.
        when (id) {
            "13*" -> {
                BizViewUtil.reformDialog(mActivity) { _, _ ->
                    mPresenter.redo(mBizId)
                }
            }

            "2*" -> {
                // The edit screen is started through mRefreshLauncher so its result comes back on
                // the shared refresh launcher.
                mRefreshLauncher.launch(
                    FinishedGoodEditActivity.newIndexIntent(
                        mActivity,
                        mBizId
                    )
                )
            }
            "25*" -> {
                // The current item rows from the products view are passed along with the document
                // id and type.
                ChangeCategoryTaxUtil.fromStockOtherCheck(
                    mActivity,
                    mBizId,
                    mBizType,
                    mStockProductsView.getProductList() as MutableList<Product>,
                    mRefreshLauncher
                )
            }

            else -> super.intoOtherOperate(id)
        }
    }
}
