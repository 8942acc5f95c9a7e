/*
 * Shows the settlement documents linked to one invoice-application contract entry and lets the
 * user open each one. newIndexIntent packs the entry and a business type into the launch intent,
 * and onCreate unpacks them. initView fills the contract and date headers, then shows either an
 * empty image or a list. Row taps come back to onItemClick, which hands the tapped entry's type
 * and id to BizIntentUtil.doCheck.
 */
package cn.selvolix.puma.ui.activity.business.invoice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.customlib.listener.CustomOnItemClickListener
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.adapter.InvoiceJieSuanRelatedListAdapter
import cn.selvolix.puma.util.BizIntentUtil

class InvoiceJieSuanRelatedListActivity : BaseActivity(), CustomOnItemClickListener {

    /**
     * Assigned only when the list has items, so it stays uninitialized otherwise.
     */
    private lateinit var mRv: RecyclerView
    private lateinit var mBean: InvoiceApplyContractBean.ListBean
    private lateinit var mTvContract: TextView
    private lateinit var mTvTime: TextView
    private lateinit var mTvTitle: TextView
    private var mBizType: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initView dereferences mBean; the cast throws if the extra is missing or of
        // another type.
        mBean = intent.getSerializableExtra("bean") as InvoiceApplyContractBean.ListBean
        mBizType = intent.getStringExtra("bizType")
        setTitle("关联结算单")
        setContent(R.layout.activity_invoice_jie_suan_related_check)
    }

    companion object {
        fun newIndexIntent(context: Context?, bean: InvoiceApplyContractBean.ListBean?, bizType:String?): Intent {
            val intent = Intent(context, InvoiceJieSuanRelatedListActivity::class.java)
            // These keys must match the ones read in onCreate.
            intent.putExtra("bean", bean)
            intent.putExtra("bizType", bizType)
            return intent
        }
    }

    override fun initView() {
        super.initView()
        mTvContract = findViewById(R.id.tv_contract)
        mTvTime = findViewById(R.id.tv_time)
        mTvTitle = findViewById(R.id.tv_title)
        // isEmpty treats both null and "" as having no contract.
        if (TextUtils.isEmpty(mBean.contractNo)) {
            mTvContract.text = "关联合同：无合同"
        } else {
            mTvContract.text = "关联合同：${mBean.contractNo}"
        }
        mTvTime.text = DateUtil.fmtDefaultDate(mBean.tradeTime)
        // A null list and an empty list both show only the empty image.
        if (mBean.invoiceApplyJieSuanList == null ||mBean.invoiceApplyJieSuanList.size ==0){
            findViewById<View>(R.id.iv_empty).visibility = View.VISIBLE
        }else{
            findViewById<View>(R.id.iv_empty).visibility = View.GONE
            mRv = findViewById(R.id.recycler_view)
            mRv.layoutManager = LinearLayoutManager(mActivity)
            // Passing this routes row taps to onItemClick, and mBizType reaches the adapter
            // unchanged.
            val adapter = InvoiceJieSuanRelatedListAdapter(mActivity, mBean.invoiceApplyJieSuanList, this, mBizType)
            mRv.adapter = adapter
        }
    }

    override fun onItemClick(position: Int, view: View, what: Int) {
        // position indexes the same list that was given to the adapter.
        val bean = mBean.invoiceApplyJieSuanList[position]
        BizIntentUtil.doCheck(mActivity, (IntentBean.getInstance(bean.bizType, bean.bizId))) {
            // doCheck supplies the intent, which is started with request code 1.
            startActivityForResult(it, 1)
        }
    }
}
