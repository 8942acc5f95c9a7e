/*
 * Shows one stock in/out document read-only. initData calls loadData, whose header request answers
 * in onGetSuccess; that method fills the header, related-document links and totals, then asks for
 * the line items, which arrive in onGetMxSuccess. mBizType picks the title, the date label, the
 * related-document list and whether the voucher entry shows. Delete and redo both first fetch
 * stock warnings in stockWarn, ask for confirmation only when a warning exists, and then run
 * through operate. A redo opens the edit screen, and when that screen returns, this activity
 * reports RESULT_OK and closes.
 */
package cn.selvolix.puma.ui.scm.stockinout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.BasePageData
import cn.selvolix.commonbiz.bean.ItemList4PodoDetail
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockWarnInfoBean
import cn.selvolix.puma.bean.common.RefInvoiceItem
import cn.selvolix.puma.contract.StockWarnInfoContract
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductCheckActivity
import cn.selvolix.puma.ui.business.stmt.KuaiJiPingZhengCheckActivity
import cn.selvolix.puma.ui.scm.stockinout.contract.StockInOutCheckContract
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDeliveryAddressView
import cn.selvolix.puma.ui.widget.menuItem.biz.RefInvoiceView
import cn.selvolix.puma.util.BizViewUtil
import cn.selvolix.puma.util.FmtUtil

/**
 * 采购入库 销售出库
 */

class StockInOutCheckActivity : BaseBusinessProductCheckActivity<StockInOutCheckContract.P>(), StockInOutCheckContract.View {

    /**
     * Related-document links. onGetSuccess fills them with one entry, two entries or an empty
     * list, depending on mBizType.
     */
    private lateinit var mRefInvoiceView: RefInvoiceView
    //更多按钮
    private lateinit var mTvMore: TextView
    private lateinit var mivDeliveryAddress: ItemDeliveryAddressView
    /**
     * Total quantity row. onGetSuccess makes it visible on every header load, whatever the type.
     */
    private lateinit var mivNumTotal: SuperMenuItemView
    //凭证
    private var mivPingZheng: SuperMenuItemView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_stock_in_out_check)
    }

    override fun initView() {
        super.initView()
        mRefInvoiceView = findViewById(R.id.ref_invoice_view)
        mivNumTotal = findViewById(R.id.miv_num_total)
        mTvMore = findViewById(R.id.tv_more)
        mivPingZheng = findViewById(R.id.miv_ping_zheng)
        mivDeliveryAddress = findViewById(R.id.miv_delivery_address)
        // Types 502, 501, 505 and 506 show the voucher entry only when the user's isAverageFlag is
        // set. Every other type shows it unconditionally.
        when (mBizType) {
            "502",
            "501",
            "505",
            "506" -> {
                if (UserInfo.getInstance().isAverageFlag) {
                    //移动加权才展示
                    mivPingZheng?.visibility = View.VISIBLE
                } else {
                    //先进先出，后进先出 不能进行生成凭证操作
                    mivPingZheng?.visibility = View.GONE
                }
            }
            else -> {
                mivPingZheng?.visibility = View.VISIBLE
            }
        }
        // The delivery address view is set up with the type here, before onGetSuccess gives it a
        // value.
        mivDeliveryAddress.init(mBizType)
        // Any type not listed below gets an empty title.
        val title = when (mBizType) {
            "548" -> "盘亏出库单"
            "547" -> "盘盈入库单"
            "542" -> "调拨出库单"
            "543" -> "调拨入库单"
            "514" -> "领料出库单"
            "515" -> "退料入库单"
            "516" -> "产成品入库单"
            "502" -> "采购退货出库单"
            "501" -> "销售出库单"
            "505" -> "采购入库单"
            "506" -> "销售退货入库单"
            "503" -> "其他出库单"
            "507" -> "其他入库单"
            else -> ""
        }
        setTitle(title)
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    /**
     * Only the document id is sent. The answer arrives in onGetSuccess, which in turn sends the
     * line-item request.
     */
    override fun loadData() {
        val params = HashMap<String, Any>()
        params.put("id", mBizId)
        mPresenter.getStockInOut(params)
    }

    override fun initEvent() {
        super.initEvent()
        mTvMore.setOnClickListener {
            // mBean stays null until the header has loaded, so taps before then do nothing.
            if (mBean != null) {
                startActivityForResult(ProductMxListActivity.newIndexIntent(mActivity, mBean.podoId), Constants.Request.REFRESH)
            }
        }
        // Each string emitted by mutableSnsLiveData opens SnsListActivity with that string. The
        // observer is tied to this activity's lifecycle.
        itemMoreProductCheckView.mutableSnsLiveData.observe(this, Observer<String> {
            startActivityForResult(SnsListActivity.newIndexIntent(mActivity,it),Constants.Request.REFRESH)
        })
        mivPingZheng?.setOnClickListener {
            // When noAuth reports no permission for this operation code, the click stops here.
            // Otherwise the voucher screen opens for the current type and id.
            if (OperateAuthUtil.noAuth(
                            mActivity, "809".toInt(),
                            1
                    )) {
                return@setOnClickListener
            }
            startActivity(KuaiJiPingZhengCheckActivity.newIndexIntent(mActivity, mBizType, mBizId))

        }
    }

    override fun intoOtherOperate(id: String) {
        super.intoOtherOperate(id)
        // Only the "13*" id is handled here, after the base class has seen it. Confirming the
        // dialog runs the stock warning check before the redo.
        if (id == "13*") {
            BizViewUtil.reformDialog(mActivity, { _, _ ->
                stockWarn("reform")
            })
        }

    }

    override fun delete() {
        // Replaces a direct delete: confirming the first dialog only starts the stock warning
        // check, and the actual delete waits until stockWarn finds no warning or its second dialog
        // is accepted.
        DialogUtil.showSettingDelTip(mActivity,
                { _, _ -> stockWarn("delete") })
    }

    /**
     * Each call creates and attaches its own warning presenter and sends bizId and bizType. The
     * reply decides whether operate runs at once, runs only after a second confirmation, or does
     * not run at all.
     */
    private fun stockWarn(operate: String) {
        val params = HashMap<String, Any>()
        params["bizId"] = mBizId
        params["bizType"] = mBizType
        val presenter = StockWarnInfoContract.P()
        presenter.attachView(mActivity, object : StockWarnInfoContract.View {
            override fun onSuccess(bean: StockWarnInfoBean?) {
                // A null bean ends the flow here, so the requested operation never runs.
                if (bean != null) {
                    val warnInfo = StringBuilder("")
                    bean.warnInfoList.forEach {
                        // Entries without a product name are skipped, and statuses other than -2,
                        // -1, 1 and 2 add nothing. For example, one entry with status -1, name A
                        // and msg X gives "操作出库后,AX".
                        if (!TextUtils.isEmpty(it.productName)) {
                            when (it.status) {
                                -2 -> warnInfo.append(it.productName).append(it.msg)
                                -1 -> warnInfo.append("操作出库后,").append(it.productName).append(it.msg)
                                1 -> warnInfo.append("操作入库后,").append(it.productName).append(it.msg)
                                2 -> warnInfo.append(it.productName).append(it.msg)
                            }
                        }
                    }
                    // With no warning text, the operation runs without a dialog. Otherwise the
                    // text gets a closing question appended, and operate runs only from the
                    // dialog's confirm button.
                    if (TextUtils.isEmpty(warnInfo.toString())) {
                        operate(operate)
                    } else {
                        DialogUtil.showTwo(mActivity, "", warnInfo.append("请确认是否继续操作？").toString(),
                                { _, _ -> operate(operate) })
                    }
                }
            }

            override fun onError() {

            }

        })
        presenter.getStockWarn(params)
    }

    private fun operate(operate: String) {
        // Dispatches on the strings passed from delete and intoOtherOperate. Any other value does
        // nothing.
        when (operate) {
            "delete" -> {
                val delete = BusinessDeleteContract.P()
                delete.attachView(mActivity, this)
                // If the activity has no IntentBean, one is built from the current type and id, so
                // the delete presenter always gets one.
                if (mIntentBean==null){
                    mIntentBean = IntentBean.getInstance(mBizType,mBizId)
                }
                delete.setUrl(mIntentBean,mIsAlter)
                delete.delete()
            }
            "reform" -> {
                val param = HashMap<String, Any>()
                // The document id travels under the key "place_holder".
                param.put("place_holder", mBizId)
                // The URL is chosen from the type before the redo request, so setUrl has to come
                // first.
                mPresenter.setUrl(mBizType)
                mPresenter.chongZuoStockOtherInOut(param) //其他出入库重做
            }
        }
    }

    override fun onGetSuccess(bean: BaseBusinessCheckBean) {
        setHeadCheck(bean)
        // The date label reads outbound or inbound by type. The related-document list is built per
        // type, and unlisted types leave both untouched.
        when (mBizType) {
            "501", "542", "503",
            "502", "514" -> {
                mivTradeTime.setTopLeftTextString("出库日期")
                val ref = RefInvoiceItem(bean.refBizType, bean.refBizId, bean.refBizNo,
                        """相关单据""")
                val list = mutableListOf<RefInvoiceItem>()
                list.add(ref)
                mRefInvoiceView.setData(mRefreshLauncher,list)
            }
            "505", "506",
            "507", "515" -> {

                mivTradeTime.setTopLeftTextString("入库日期")
                val ref = RefInvoiceItem(bean.refBizType, bean.refBizId, bean.refBizNo,
                        """相关单据""")
                val list = mutableListOf<RefInvoiceItem>()
                list.add(ref)
                mRefInvoiceView.setData(mRefreshLauncher,list)
            }
            "543" -> {
                mivTradeTime.setTopLeftTextString("入库日期")
                val list = mutableListOf<RefInvoiceItem>()
                // Type 543 lists two links in a fixed order: the second reference first, then the
                // primary reference.
                val transAllot = RefInvoiceItem(bean.secondRefBizType,bean.secondRefBizId,
                        bean.secondRefBizNo,"相关调拨单")
                list.add(transAllot)
                val allot = RefInvoiceItem(bean.refBizType,bean.refBizId,
                        bean.refBizNo,"关联调拨出库单")
                list.add(allot)
                mRefInvoiceView.setData(mRefreshLauncher,list)
            }
            "516" -> {
                mivTradeTime.setTopLeftTextString("入库日期")
                // For 516 and 547, the link appears only for isNewCorp users. Otherwise an empty
                // list is passed, leaving no links.
                if (UserInfo.getInstance().isNewCorp){
                    val ref = RefInvoiceItem(bean.refBizType, bean.refBizId, bean.refBizNo,
                            """相关单据""")
                    val list = mutableListOf<RefInvoiceItem>()
                    list.add(ref)
                    mRefInvoiceView.setData(mRefreshLauncher,list)
                }else{
                    mRefInvoiceView.setData(mRefreshLauncher,ArrayList<RefInvoiceItem>())
                }
            }
            "547"->{
                mivTradeTime.setTopLeftTextString("入库日期")
                if (UserInfo.getInstance().isNewCorp){
                    val ref = RefInvoiceItem(bean.refBizType, bean.refBizId, bean.refBizNo,
                            """相关单据""",true)
                    val list = mutableListOf<RefInvoiceItem>()
                    list.add(ref)
                    mRefInvoiceView.setData(mRefreshLauncher,list)
                }else{
                    mRefInvoiceView.setData(mRefreshLauncher,ArrayList<RefInvoiceItem>())
                }
            }
            "548" ->{
                mivTradeTime.setTopLeftTextString("出库日期")
                val ref = RefInvoiceItem(bean.refBizType, bean.refBizId, bean.refBizNo,
                        """相关单据""",true)
                val list = mutableListOf<RefInvoiceItem>()
                list.add(ref)
                mRefInvoiceView.setData(mRefreshLauncher,list)
            }
            else -> {
            }
        }
        setZhiDan(bean)
        // The amount row appears only when the cost-price setting allows it. Otherwise it is
        // hidden.
        if (BizConfigHelper.getInstance().isShowCostPrice) {//权限管控，显示成本价的相关数据
            mivAmountTotal.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(bean.amount))
            mivAmountTotal.visibility = View.VISIBLE
        } else {
            mivAmountTotal.visibility = View.GONE
        }
        mivNumTotal.setCenterRightTextString(FmtUtil.fmtNum(bean.quantity))
        mivNumTotal.visibility = View.VISIBLE

        mivDeliveryAddress.setCheckValue(bean.deliveryAddress)

        // The line-item request is sent only after the header has been applied, because
        // onGetMxSuccess reads mBean.enableField.
        val params = HashMap<String, Any>()
        params.put("id", mBizId)
        mPresenter.getStockInOutMx(params)//获取明细
    }

    override fun onChongZuoSuccess(response: BaseBusinessCheckBean) {
        // The edit screen is started with CHONG_ZUO, so its return is handled in onActivityResult.
        startActivityForResult(StockInOutEditActivity.newIndexIntent(mActivity, mBizType, response), Constants.Request.CHONG_ZUO)
    }


    override fun onGetMxSuccess(response: ItemList4PodoDetail?) {
        // A null response or item list leaves the product view's visibility as it was.
        response?.itemList?.let {
            itemMoreProductCheckView.visibility = View.VISIBLE
            itemMoreProductCheckView.setProductList(mBean.enableField,it,mBizType)
        }
        var loadFinish = false
        val pageInfo: BasePageData.PageInfo? = response?.pageInfo

        // The more button is hidden only when the response and its pageInfo both exist and
        // loadFinish(1) is true. Any null keeps the button visible.
        if (response != null && pageInfo != null && pageInfo.loadFinish(1)) {
            loadFinish = true

        }
        if (loadFinish) {
            mTvMore.visibility = View.GONE
        } else {
            mTvMore.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A return from the redo edit screen closes this activity with RESULT_OK, whatever result
        // code that screen sent. All other requests go to the base class.
        if (requestCode == Constants.Request.CHONG_ZUO) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        fun newIndexIntent(context: Context?, intentBean: IntentBean): Intent {
            val intent = Intent(context, StockInOutCheckActivity::class.java)
            // The whole IntentBean travels as one extra under the key "intentBean".
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }
}
