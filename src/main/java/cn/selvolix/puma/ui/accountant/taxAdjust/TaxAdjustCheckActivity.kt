/*
 * Shows one tax-adjustment record read-only and lets the user jump to its linked business
 * document, its accounting voucher or its linked invoice list. initData calls loadData, which
 * hands the inherited mBizId to the presenter as "taxAdjustId". The presenter answers through
 * onSuccess, which caches the bean and fills the header, the creator fields, the head list and the
 * status-driven menu. The click handlers read the cached bean, so until a response arrives they
 * pass null reference fields onward. Each jump is started through the inherited mRefreshLauncher.
 */
package cn.selvolix.puma.ui.accountant.taxAdjust

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.selvolix.commonbiz.bean.BizStatusBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity
import cn.selvolix.commonbiz.util.BizStatusUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.accountant.taxAdjust.contract.TaxAdjustCheckContract
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.business.stmt.KuaiJiPingZhengCheckActivity
import cn.selvolix.puma.util.BizIntentUtil

/**
 * 业务税额调整查看界面
 */
class TaxAdjustCheckActivity : BasePumaCheckActivity<TaxAdjustCheckContract.P>()
        , TaxAdjustCheckContract.View
        , View.OnClickListener {

    private lateinit var mTvBiz: TextView
    private lateinit var mTvCreateTime: TextView
    private lateinit var mTvCreateMan: TextView

    // Last loaded record: null until onSuccess runs, and replaced, possibly with null, on every
    // response.
    private var mBean: TaxAdjustBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_tax_adjust_check)
    }

    override fun initView() {
        super.initView()
        setTitle("业务税额调整")
        mTvBiz = findViewById(R.id.tv_biz)
        // Only the business row is kept as a field because onSuccess rewrites its text; the other
        // two clickable rows are wired here and never touched again.
        mTvBiz.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_invoice).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_accounting_document).setOnClickListener(this)
        mTvCreateTime = findViewById(R.id.tv_create_time)
        mTvCreateMan = findViewById(R.id.tv_create_man)
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        // The detail request is keyed only by the record id, so a reload sends the same
        // single-entry map again.
        val map = HashMap<String, Any?>()
        map["taxAdjustId"] = mBizId
        mPresenter.loadData(map)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_biz//业务
            -> {
                // Builds the target from the linked document's type and id rather than this
                // record's own, so the tap opens the source business document.
                val intent = IntentBean.getInstance(mBean?.refBizType, mBean?.refBizId)
                BizIntentUtil.doCheck(mActivity, intent) {
                    if (it != null) {
                        mRefreshLauncher.launch(it)
                    }
                }
            }
            R.id.tv_accounting_document//会计凭证
            -> {
                // Returns without navigating when OperateAuthUtil.noAuth reports that the user
                // lacks this operation permission.
                if (OperateAuthUtil.noAuth(mActivity, "809".toInt(), 1)) {
                    return
                }
                // The voucher screen is opened with this record's own mBizType and mBizId, unlike
                // the business and invoice rows, which use the linked document.
                mRefreshLauncher?.launch(KuaiJiPingZhengCheckActivity.newIndexIntent(mActivity, mBizType, mBizId))
            }
            R.id.tv_invoice//发票
            -> {
                // The invoice list is hosted in a generic container activity: the linked
                // document's type and id, plus the adjustment type, travel as a serializable
                // ParamsBean inside the "bundle" extra, and the fragment class is named by its
                // canonical name.
                val bean = ParamsBean()
                bean.bizType = mBean?.refBizType
                bean.bizId = mBean?.refBizId
                bean.type = mBean?.taxAdjustType
                val bundle = Bundle()
                bundle.putSerializable("paramsBean", bean)
                val intent = Intent(mActivity, FragmentTransContainerActivity::class.java)
                        .putExtra("bundle", bundle)
                        .putExtra("fragment", RefInvoiceListFragment::class.java.canonicalName)
                mRefreshLauncher.launch(intent)
            }
        }
    }

    override fun onSuccess(response: TaxAdjustBean?) {
        mBean = response
        if (response != null) {
            // Status is stored before setMenuAndBtnInfo runs, so the menu list is built from the
            // freshly loaded status.
            mStatus = response.status
            // Only the document number appended after the prefix is tinted with the primary color;
            // a null number shows as an empty string.
            mTvBiz.text = SpannableUtils.getBuilder("业务单据：")
                    .append(response.docuNo ?: "")
                    .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                    .create()
            mTvCreateTime.text = "制单时间：" + DateUtil.fmtDefaultDate(response.createTime)
            mTvCreateMan.text = "制单人：" + response.writerName
            setHeadInfo(response)
            setMenuAndBtnInfo()
        }


    }


    /**
     * 顶部信息
     */
    private fun setHeadInfo(it: TaxAdjustBean) {
        // Cleared first so that repeated loads replace the head rows instead of appending
        // duplicates.
        headCheckList.clear()
        headCheckList.addAll(mPresenter.getHeadList(it))
        mItemBusinessHeadView.setData(headCheckList, mBizType)
    }

    override fun setMenuAndBtnInfo() {
        // Same clear-then-fill pattern; setOptionMenu then rebuilds the options from the status
        // list derived from the current biz type and status.
        mStatusList.clear()
        mStatusList.addAll(BizStatusUtil.getMenuStatusList(BizStatusBean(mBizType, mStatus)))
        setOptionMenu()
    }


    companion object {
        /**
         * Packs the IntentBean under the "intentBean" extra for launching this screen.
         */
        fun newIndexIntent(context: Context, intentBean: IntentBean): Intent {
            val intent = Intent(context, TaxAdjustCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }
}
