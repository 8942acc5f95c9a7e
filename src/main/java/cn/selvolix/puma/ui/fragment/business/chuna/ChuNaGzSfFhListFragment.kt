/*
 * Shows a cashier-facing list of payroll, tax, bonus or social-tax records, with two summary
 * amounts above it. The "page" argument picks the summary labels and the status filter, and the
 * "type" argument picks the record kind. loadData builds request parameters from both arguments
 * plus any search selection, points the presenter at the URL for the type, and then hands over to
 * the base class. onSuccess takes the totals and the matching list out of the response for that
 * same type. Tapping a row opens the check screen for the type through mLauncher, and an OK result
 * from that screen reloads the host activity and passes OK back to its caller.
 */
package cn.selvolix.puma.ui.fragment.business.chuna

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ChuNaGzSfFhListBean
import cn.selvolix.puma.bean.PayrollTaxBonusBean
import cn.selvolix.puma.contract.ChuNaGzSfFhListContract
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaGzSfFhListActivity
import cn.selvolix.puma.ui.activity.business.gbfhsf.BonusCheckActivity
import cn.selvolix.puma.ui.activity.business.gbfhsf.SocialTaxCheckActivity
import cn.selvolix.puma.ui.activity.business.gbfhsf.TaxCheckActivity
import cn.selvolix.puma.ui.adapter.ChuNaGzSfFhListAdapter
import cn.selvolix.puma.ui.business.payrolls.PayrollCheckActivity
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.util.FmtUtil

class ChuNaGzSfFhListFragment :
    BaseSearchListFragment<ChuNaGzSfFhListContract.P, PayrollTaxBonusBean>(), ChuNaGzSfFhListContract.View {
    /**
     * Read from the arguments in onCreate; stays null when the fragment was built without them,
     * and then no page or type branch below matches.
     */
    private var mPage: String? = null
    private var mType: String? = null
    private lateinit var mAdapter: ChuNaGzSfFhListAdapter

    private lateinit var mTvAmountTitle: TextView
    private lateinit var mTvAmount: TextView

    private lateinit var mTvPaidAmountTitle: TextView
    private lateinit var mTvPaidAmount: TextView

    /**
     * Registered in initLauncher, so it exists before any row click calls launch on it.
     */
    private lateinit var mLauncher: ActivityResultLauncher<Intent?>

    companion object {
        // Puts page and type into the fragment's arguments so they are kept when the fragment is
        // re-created and can be read back in onCreate.
        fun newInstance(page: String?, type: String?): ChuNaGzSfFhListFragment {
            val fragment = ChuNaGzSfFhListFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            mPage = getString("page")
            mType = getString("type")
        }

    }

    override fun initLauncher() {
        super.initLauncher()
        mLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                (mActivity as ChuNaGzSfFhListActivity).setData()
                mActivity.setResult(Activity.RESULT_OK)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTvAmountTitle = findViewById(R.id.tv_amount_title)
        mTvAmount = findViewById(R.id.tv_amount)

        mTvPaidAmountTitle = findViewById(R.id.tv_paid_amount_title)
        mTvPaidAmount = findViewById(R.id.tv_paid_amount)
        initRvView()
    }

    override fun getAdapter(): ChuNaGzSfFhListAdapter {
        // The only place mAdapter is assigned; initEvent and onSuccess read it, so this must have
        // run before them or the lateinit access throws.
        mAdapter = ChuNaGzSfFhListAdapter(mList, mPage, mType)
        return mAdapter
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mList[position]!!
            // Only types 1 to 4 open a screen; a click under any other type does nothing.
            when (mType) {
                "1" -> mLauncher.launch(
                    PayrollCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bean.bizType, bean.payrollId),"2")
                )
                "2" -> mLauncher.launch(
                    TaxCheckActivity.newIndexIntent(mActivity,IntentBean.getInstance(bean.bizType, bean.taxId),"2")

                )
                "3" -> mLauncher.launch(
                    BonusCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bean.bizType, bean.bonusId),"2")

                )
                "4" -> mLauncher.launch(
                    SocialTaxCheckActivity.newIndexIntent(mActivity,
                        IntentBean.getInstance(bean.bizType, bean.payrollTaxId)
                            .setRpType(bean.payrollTaxType),"2")

                )
            }

        }
    }

    override fun loadData(loadType: Int) {
        // Labels and status are set again on every load, so a refresh or the next page keeps the
        // same filter; page "2" hides the paid-amount title and value.
        when (mPage) {
            "1" -> {
                mTvAmountTitle.text = "应付金额"
                mTvPaidAmountTitle.text = "应付余额"
                mParams["status"] = "6"
            }
            "2" -> {
                mTvAmountTitle.text = "金额"
                mTvPaidAmountTitle.visibility = View.GONE
                mTvPaidAmount.visibility = View.GONE
                mParams["status"] = "8"
            }
        }
        when (mType) {
            "1" -> {//工资
                // Sends only the year taken from the current period, not the whole period; the
                // bonus type sends no period at all.
                mParams["period"] = "" + PeriodUtil.getYearByPeriod(PeriodUtil.getCurrentPeriod())
                // The cashier flag is sent only for payroll.
                mParams["isCashier"] = "1"
            }
            "2" -> {//代缴税
                mParams["period"] = "" + PeriodUtil.getYearByPeriod(PeriodUtil.getCurrentPeriod())
            }
            "3" -> {//奖金
                mType == "3"
            }
            "4" -> {//代缴社保
                mParams["period"] = "" + PeriodUtil.getYearByPeriod(PeriodUtil.getCurrentPeriod())
            }
        }
        // Search parameters are merged last, so any key they share with the values set above, such
        // as period or status, replaces that value.
        if (mItemSearchBean != null) {
            mItemSearchBean!!.params?.let { mParams.putAll(it) }
        }

        // Set before super.loadData so the presenter already holds the URL for this type when
        // loading starts.
        mPresenter!!.setUrl(mType)
        super.loadData(loadType)
    }

    override fun getOptionMenuRes(): Int {
        // The bonus type and any unknown type return -1 instead of the search-jump menu.
        return when (mType) {
            "1" -> R.menu.menu_search_jump//工资
            "2" -> R.menu.menu_search_jump//代缴税
            "3" -> {//奖金
                mType == "3"
                -1
            }
            "4" -> R.menu.menu_search_jump//代缴社保
            else -> -1
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        // The search fields depend on the type, so each record kind gets its own filter list.
        return ListSearchHelper.getChuNaGzSf(mType)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_chu_na_gz_sf_fh
    }

    /**
     * A null response leaves the totals and the list as they were.
     */
    override fun onSuccess(response: ChuNaGzSfFhListBean?, loadType: Int, mCurPage: Int) {
        if (response == null) {
            return
        }
        // Each type reads a differently named totals object and list from the same response bean;
        // for example, type "2" uses taxTotal and taxList.
        val data: List<PayrollTaxBonusBean>?
        when (mType) {
            "1" -> {
                mTvAmount.text = FmtUtil.fmtAmount(response.totalMap.payrollTotal)
                mTvPaidAmount.text = FmtUtil.fmtAmount(response.totalMap.balAmount)
                data = response.payrollList
            }
            "2" -> {
                mTvAmount.text = FmtUtil.fmtAmount(response.taxTotal.amount)
                mTvPaidAmount.text = FmtUtil.fmtAmount(response.taxTotal.balAmount)
                data = response.taxList

            }
            "3" -> {
                mTvAmount.text = FmtUtil.fmtAmount(response.totals.amount)
                mTvPaidAmount.text = FmtUtil.fmtAmount(response.totals.balAmount)
                data = response.bonusList
            }
            "4" -> {
                mTvAmount.text = FmtUtil.fmtAmount(response.total.amount)
                mTvPaidAmount.text = FmtUtil.fmtAmount(response.total.balAmount)
                data = response.list
            }
            else -> data = null
        }
        // An unknown type or a missing list stops here, before handleData, so the list and paging
        // are not touched.
        if (data == null) {
            return;
        }

        // loadFinish checks mCurPage against pageInfo; its result and the page size go to
        // handleData together with the new rows.
        handleData(
            mList,
            data,
            loadType,
            response.pageInfo.loadFinish(mCurPage),
            response.pageInfo.pageSize
        )
        // Redraws the whole list after handleData has updated mList, the same list the adapter was
        // given in getAdapter.
        mAdapter.notifyDataSetChanged()
    }
}
