/*
 * Shows a four-tab pager of invoice list fragments beneath a header of monthly totals. initView
 * binds the header TextViews, passes the parallel title and fragment lists to the base pager, then
 * requests totals. The presenter callback writes the invoice count, amount and tax amount into the
 * header. setData is the refresh path: it flags every fragment to reload on its next resume and
 * fetches the totals again.
 */
package cn.selvolix.puma.ui.activity.business.invoice.jinxiang

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceInsListTotalBean
import cn.selvolix.puma.contract.InvoiceInsListTotalContract
import cn.selvolix.puma.ui.fragment.invoice.InvoiceInsListFragment
import cn.selvolix.puma.util.FmtUtil

class InvoiceInsListActivity : BaseViewPagerActivity() {

    companion object {
        @JvmStatic
        fun newInstance(context: Context): Intent {
            return Intent(context, InvoiceInsListActivity::class.java)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_invoice_ins_list;
    }

    private lateinit var mTvAmountTitle: TextView
    private lateinit var mTvAmount: TextView
    private lateinit var mTvPaidAmountTitle: TextView
    private lateinit var mTvPaidAmount: TextView


    override fun initView() {
        super.initView()

        setTitle("进项发票")
        mTvAmountTitle = findViewById(R.id.tv_amount_title)
        mTvAmount = findViewById(R.id.tv_amount)
        mTvPaidAmountTitle = findViewById(R.id.tv_paid_amount_title)
        mTvPaidAmount = findViewById(R.id.tv_paid_amount)

        // mTitles and mFragments pair by index, so both lists must keep the same length and order.
        initViewPager(mTitles, mFragments)

        setTitleData()
    }

    /**
     * Each call builds and attaches a new presenter and requests totals with an empty parameter
     * map; the header changes only when onSuccess fires.
     */
    private fun setTitleData() {
        InvoiceInsListTotalContract.P().apply {
            attachView(mActivity, object : InvoiceInsListTotalContract.View {
                override fun onSuccess(bean: InvoiceInsListTotalBean) {
                    mTvPaidAmountTitle.text = "进项税合计"
                    mTvPaidAmount.text = FmtUtil.fmtAmount(bean.monthInvoiceInTaxAmount)
                    mTvAmountTitle.text = "本月合计（${bean.monthInvoiceNum}）张"
                    mTvAmount.text = FmtUtil.fmtAmount(bean.monthInvoiceInAmount)
                }
            })
            getTotal(HashMap())
        }
    }

    fun setData() {
        for (i in 0 until mFragments.size) {
            // This sets a flag instead of loading at once, so each fragment fetches its data again
            // the next time it resumes.
            mAdapter.getFragment(i, InvoiceInsListFragment::class.java).onResumeLoadData = true
        }

        setTitleData()
    }

    private val mTitles = listOf("全部", "待审批", "待认证", "已收票")

    /**
     * Each fragment gets a status code; the fourth tab passes "5", not "4", so tab position and
     * code differ there.
     */
    private val mFragments: MutableList<Fragment> = mutableListOf<Fragment>().apply {
        add(InvoiceInsListFragment.newInstance("1"))
        add(InvoiceInsListFragment.newInstance("2"))
        add(InvoiceInsListFragment.newInstance("3"))
        add(InvoiceInsListFragment.newInstance("5"))
    }
}
