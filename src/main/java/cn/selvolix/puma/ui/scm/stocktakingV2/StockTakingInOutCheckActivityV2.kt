/*
 * Shows a stock-taking loss or gain handling document in check mode, chosen by mBizType ("538" for
 * loss with outbound stock, "537" for gain with inbound stock) and identified by mBizId. initView
 * binds the views and sets the title and labels for the type. initData then calls loadData, which
 * makes two presenter requests with the same id. The presenter answers through onSuccess, which
 * fills the header, quantities, remark, attachments and creator, and through onGetItemListSuccess,
 * which fills the product list. Taps on the two quantity rows open record-list fragments through
 * mRefreshLauncher.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockTakingInOutCheckBeanV2
import cn.selvolix.puma.bean.scm.StockTakingInOutCheckItemListBean
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.ext.getFilterMenuValue
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.fragment.component.StockInOutRecordListFragment
import cn.selvolix.puma.ui.scm.stocktakingV2.contract.StockTakingInOutCheckContractV2
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup

/**
 * Serves as the contract's view for presenter callbacks and as the click listener for both
 * quantity rows.
 */
class StockTakingInOutCheckActivityV2 : BasePumaCheckActivity<StockTakingInOutCheckContractV2.P>(),
    StockTakingInOutCheckContractV2.View, View.OnClickListener {

    /**
     * Holds the latest header response and stays null until the first non-null onSuccess.
     */
    private var mBean: StockTakingInOutCheckBeanV2? = null;
    private lateinit var mStockProductsView: StockProductsViewGroup
    private lateinit var mivRemark: SuperMenuItemView
    private lateinit var mTvCreateTime: TextView
    private lateinit var mTvCreateMan: TextView
    private lateinit var mTvDanjuTitle: TextView
    private lateinit var mivLetDanju: SuperMenuItemView
    private lateinit var mivRightDanju: SuperMenuItemView

    companion object {
        /**
         * Builds the launch intent and attaches the IntentBean as an extra under the key
         * "intentBean".
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            val intent = Intent(context, StockTakingInOutCheckActivityV2::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_stock_taking_in_out_check_v2)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        mStockProductsView = findViewById(R.id.stockProductsView)
        // The product group is set up for the current business type with the CHECK operate type,
        // and every other init argument is passed as null.
        val paramsBean = ParamsBean().setBizType(mBizType).setOperateType(Constants.Operate.CHECK)
        mStockProductsView.init(paramsBean, null, null, null, null)
        mivRemark = findViewById(R.id.miv_remark)
        mTvCreateTime = findViewById(R.id.tv_create_time)
        mTvCreateMan = findViewById(R.id.tv_create_man)

        mTvDanjuTitle = findViewById(R.id.tv_danju_title)
        mivLetDanju = findViewById(R.id.miv_let_danju)
        mivRightDanju = findViewById(R.id.miv_right_danju)
        // Both rows send their clicks to this activity's onClick, which tells them apart by view
        // id.
        mivLetDanju.setOnClickListener(this)
        mivRightDanju.setOnClickListener(this)

        //盘亏
        if (mBizType == "538") {
            // Only "538" and "537" set a title and labels here, so any other type keeps what the
            // layout shows by default.
            title = "盘亏处理单"
            mTvDanjuTitle.text = "出库详情"
            mivRightDanju.setTopLeftTextString("出库数量")
        } else if (mBizType == "537") {//盘盈
            title = "盘盈处理单"
            mTvDanjuTitle.text = "入库详情"
            mivRightDanju.setTopLeftTextString("入库数量")
        }
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun loadData() {
        // One map keyed by "stockTakingCheckId" feeds two separate requests, and each result goes
        // to its own callback, so the header and the product list fill in separately.
        val map = HashMap<String, Any>()
        map["stockTakingCheckId"] = mBizId
        mPresenter.loadData(map)
        mPresenter.getItemList(map)
    }

    override fun initEvent() {
        super.initEvent()
    }


    @SuppressLint("SetTextI18n")
    override fun onSuccess(response: StockTakingInOutCheckBeanV2?) {
        // A null response leaves every field as it was.
        if (response != null) {
            mBean = response
            setHeadCheck(response)
            // The left row shows refBizQuantity and the right row shows totalQuantity, which
            // initView labelled as the outbound or inbound quantity.
            mivLetDanju.setCenterLeftTextString(response.refBizQuantity)
            mivRightDanju.setCenterLeftTextString(response.totalQuantity)
            mivRemark.setCenterLeftTextString(response.remark.getFilterMenuValue())
            mAttachmentContainer.setCheckItems(response.attachmentList)
            // Both creator lines put a fixed label in front of the raw value from the response.
            mTvCreateTime.text = "制单时间：" + response.createTime
            mTvCreateMan.text = "制单人：" + response.ownerName
        }
    }

    override fun onGetItemListSuccess(response: StockTakingInOutCheckItemListBean?) {
        if (response != null) {
            // The product list is replaced only when the response is not null.
            mStockProductsView.setProductList(response.itemList)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setHeadCheck(response: StockTakingInOutCheckBeanV2?) {
        if (response == null) {
            return
        }
        // The list is cleared first so that a repeated load does not add the header rows a second
        // time.
        headCheckList.clear()
        // A branchId of "0" gives a number row with no branch name, while any other value, for
        // example "12", also attaches branchName.
        if (TextUtils.equals("0", response.branchId)) {
            headCheckList.add(
                BusinessHeadBean(
                    ItemBusinessHeadView.TYPE_NO,
                    response.stockTakingCheckNo
                )
            )
        } else {
            headCheckList.add(
                BusinessHeadBean(
                    ItemBusinessHeadView.TYPE_NO,
                    response.stockTakingCheckNo
                ).setBranchName(response.branchName)
            )
        }

        headCheckList.add(
            BusinessHeadBean(
                ItemBusinessHeadView.TYPE_CONTENT, "处理人",
                response.userName
            )
        )
        headCheckList.add(
            BusinessHeadBean(
                ItemBusinessHeadView.TYPE_CONTENT,
                "部门", response.deptName.getFilterListTextValue()
            )
        )
        // tradeTime is formatted by DateUtil.fmtDefaultDate before the list-text filter is
        // applied.
        headCheckList.add(
            BusinessHeadBean(
                ItemBusinessHeadView.TYPE_CONTENT,
                "处理日期", DateUtil.fmtDefaultDate(response.tradeTime).getFilterListTextValue()
            )
        )
        // The head view gets the rebuilt rows together with the business type.
        mItemBusinessHeadView.setData(headCheckList, mBizType)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the check record list for this document, passing bizType and bizId, and starts
            // it through mRefreshLauncher.
            R.id.miv_let_danju -> {//盘点记录
                val paramsBean = ParamsBean()
                paramsBean.bizType = mBizType
                paramsBean.bizId = mBizId
                val intentNext = IntentUtil.getFragmentIntent(
                    mActivity, StockTakingCheckRecordListFragmentV2::class.java, paramsBean
                )
                mRefreshLauncher.launch(intentNext)
            }
            // The stock direction comes from the business type: "538" sends "stock_out" and "537"
            // sends "stock_in", so any other type makes this tap do nothing.
            R.id.miv_right_danju -> {
                if (mBizType == "538") {//出库记录
                    val paramsBean = ParamsBean()
                    paramsBean.bizType = mBizType
                    paramsBean.stockType = "stock_out"
                    paramsBean.bizId = mBizId
                    val intentNext = IntentUtil.getFragmentIntent(
                        mActivity, StockInOutRecordListFragment::class.java, paramsBean
                    )
                    mRefreshLauncher.launch(intentNext)
                } else if (mBizType == "537") {//入库记录
                    val paramsBean = ParamsBean()
                    paramsBean.bizType = mBizType
                    paramsBean.stockType = "stock_in"
                    paramsBean.bizId = mBizId
                    val intentNext = IntentUtil.getFragmentIntent(
                        mActivity, StockInOutRecordListFragment::class.java, paramsBean
                    )
                    mRefreshLauncher?.launch(intentNext)
                }
            }
        }
    }
}
