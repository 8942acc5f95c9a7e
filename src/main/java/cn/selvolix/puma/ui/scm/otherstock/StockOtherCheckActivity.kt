/*
 * Shows a read-only detail page for one "other stock" document and routes the page's extra
 * actions. initView sets the title and prepares the views, and initData then asks the presenter
 * for the document by its id. The presenter answers through onSuccess, which fills the in/out
 * record view, date, products, attachments, remark and header rows, then sets up the operation log
 * and the menu. The loaded response is kept in mBean so that intoOtherOperate can reuse its
 * product list later. Both extra actions start their screens through mRefreshLauncher.
 */
package cn.selvolix.puma.ui.scm.otherstock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterMenuValue
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.scm.otherstock.contract.StockOtherCheckContract
import cn.selvolix.puma.ui.widget.component.StockInOutRecordView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup
import cn.selvolix.puma.util.ChangeCategoryTaxUtil
import java.io.Serializable

class StockOtherCheckActivity :
    BasePumaCheckActivity<StockOtherCheckContract.P>(),
    StockOtherCheckContract.View{

    private lateinit var mivStockOutRecord: StockInOutRecordView
    private lateinit var mStockProductsView: StockProductsViewGroup
    private var mBean: BaseBusinessCheckBean? = null

    private lateinit var mivRemark: SuperMenuItemView

    private var mivTradeTime: SuperMenuItemView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_stock_other_check)
    }

    /**
     * If mBizType is neither code, setTitle is not called and the title stays as the base class
     * left it.
     */
    override fun initView() {
        super.initView()

        // "535": other stock-in, "536": other stock-out
        if ("535" == mBizType) {
            setTitle("其他入库")
        } else if ("536" == mBizType) {
            setTitle("其他出库")
        }

        mivRemark = findViewById(R.id.miv_remark)
        mStockProductsView = findViewById(R.id.stockProductsView)
        var paramsBean = ParamsBean()
            .setBizType(mBizType)
            .setOperateType(Constants.Operate.CHECK)
        // The product group is set up in CHECK mode with its other four arguments null, and it
        // stays empty until onSuccess calls setProductList.
        mStockProductsView.init(paramsBean, null, null, null, null )

        mivStockOutRecord = findViewById(R.id.stock_in_out_view)
        // mivTradeTime is nullable, unlike the lateinit views, so onSuccess writes to it only
        // through safe calls.
        mivTradeTime = findViewById(R.id.miv_trade_time)

    }

    override fun initData() {
        super.initData()
        loadData()
    }

    /**
     * The request map holds only the document id, under the key "place_holder"; the answer comes
     * back in onSuccess.
     */
    override fun loadData() {
        var params = HashMap<String, Any?>()
        params["place_holder"] = mBizId
        mPresenter.loadData(params)
    }

    override fun onSuccess(response: BaseBusinessCheckBean?) {
        // mBean is stored before the null check, so after a null response the "25*" action
        // receives a null product list, and none of the views change.
        mBean = response
        if (null != response) {
            mStatus = response.status

            // The two calls place sendQuantity differently: stock-in passes null as the fourth
            // argument and the quantity as the fifth, while stock-out passes the quantity fourth;
            // any other biz type leaves the record view unset.
            if ("535" == mBizType) {
                mivStockOutRecord.setStockRecord(
                    mRefreshLauncher,
                    mBizType,
                    mBizId,
                    null,
                    response.sendQuantity
                )
            } else if ("536" == mBizType) {
                mivStockOutRecord.setStockRecord(
                    mRefreshLauncher,
                    mBizType,
                    mBizId,
                    response.sendQuantity
                )
            }
            mivTradeTime?.setTopLeftTextString("日期")
            mivTradeTime?.setCenterLeftTextString(DateUtil.fmtDefaultDate(response.tradeTime))

            mStockProductsView.setProductList(response.itemVOList)

            mAttachmentContainer.setCheckItems(response.attachmentList)

            mivRemark.setCenterLeftTextString(response.remark.getFilterMenuValue())

            setHeadCheck(response)
            setOperateLog()
            setMenuAndBtnInfo()
        }
    }

    /**
     * The list is cleared on each call, so reloading replaces the header rows instead of adding to
     * them. The branch name goes on the number row only when branchId is neither empty nor "0";
     * for example, "12" adds the name, while "0" or "" gives a plain number row. The warehouse row
     * is labelled by biz type and is left out for other types.
     */
    private fun setHeadCheck(response: BaseBusinessCheckBean?) {
        if (null != response) {
            headCheckList.clear()
            if (!TextUtils.equals("0", response.branchId) && !TextUtils.isEmpty(response.branchId)) {
                headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, response.stockApplyNo).setBranchName(response.branchName))
            } else {
                headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, response.stockApplyNo))
            }
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, response.approveRemark).setStatus(response.status))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, response.payeeName))
            if ("535" == mBizType) {
                headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "入库仓库", response.warehouseName))
            } else if ("536" == mBizType) {
                headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "出库仓库", response.warehouseName))
            }
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", response.userName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", response.deptName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", response.projectName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, response.status))

            mItemBusinessHeadView.setData(headCheckList, mBizType);
        }
    }

    override fun intoOtherOperate(id: String?) {
        // Ids that match neither case go to the base class; both handled cases start screens
        // through mRefreshLauncher.
        when (id) {
            "2*" -> {
                mRefreshLauncher.launch(StockOtherEditActivity.newIndexIntent(mActivity, mIntentBean))
            }
            "25*" ->{
                val productBeanList = mBean?.itemVOList
                ChangeCategoryTaxUtil.fromStockOtherCheck(mActivity, mBizId, mBizType, productBeanList, mRefreshLauncher)
            }
            else -> {
                super.intoOtherOperate(id)
            }
        }
    }

    companion object {
        /**
         * The bean is stored under the key "intentBean" as a Serializable, the same way
         * StockOtherEditActivity.newIndexIntent does it.
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean): Intent {
            val intent = Intent(context, StockOtherCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean as Serializable)
            return intent
        }
    }
}
