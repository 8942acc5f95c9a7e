/*
 * Lists rows for one payroll, sending mBizId as payrollId and filtering by an optional staff
 * member and a month, and passes the checked rows to FaSalaryActivity. initView sets the biz type
 * to "404" and sets up the staff and month pickers. loadData copies the filters into mParams
 * before the base load runs, and onSuccess hands each page to setListData. okEvent bundles the
 * selection with the biz type and the month text and launches the next screen.
 */
package cn.selvolix.puma.ui.contract.hx

import android.content.Context
import android.content.Intent
import android.view.View

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.HeXiaoBean
import cn.selvolix.puma.ui.contract.fk.FaSalaryActivity
import cn.selvolix.puma.ui.contract.hx.contract.HxFaSalaryContract
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import kotlin.jvm.JvmStatic

class HxFaSalaryFragment : BaseHxListFragment<HxFaSalaryContract.P>(), HxFaSalaryContract.View {
    /**
     * Returns false for every pair of rows.
     */
    override fun isSelected(srcBean: HeXiaoListBean, loadBean: HeXiaoListBean): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_hx_fa_salary
    }

    override fun initView(view: View) {
        super.initView(view)
        // okEvent forwards this value as the biz type.
        mBizType = "404"
        mActivity.setTitle("工资明细")
        mivUser?.run {
            setTopLeftTextString("职员")
            tvCenterLeft.hint = "全公司"
        }
        mivTradeTime?.run {
            setTopLeftTextString("月份")
            setPickType("YearMonth", mActivity)
            // The month shown at first comes from the period in the incoming parameters.
            setCenterLeftTextString(PeriodUtil.getDateFromPeriod(mParamsBean?.period))
        }
        // The exceed checkbox is hidden on this screen.
        mCbIsExceed?.visibility = View.GONE
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // A tap opens the staff picker with request code 0x10. The second lambda clears the chosen
        // staff and reloads from the start, so loadData sends an empty userId.
        mivUser?.setListener(View.OnClickListener {
            //选员工
            val paramsBean = ParamsBean(mStaff)
            paramsBean.hide = "0"
            paramsBean.forSelect = "0"
            IntentUtil.startActivityForResult(
                this,
                IntentUtil.getTransFragmentIntent(
                    mActivity,
                    PickStaffFragment::class.java,
                    paramsBean
                ), 0x10
            )
        }) { _, _ ->
            mStaff = null
            loadData(Constants.REFRESH)
        }
    }

    override fun loadData(loadType: Int) {
        mParams["payrollId"] = mBizId
        // With no staff chosen, userId is sent as an empty string.
        mParams["userId"] = mStaff?.userId ?: ""
        mParams["period"] = "$mPeriod"
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<HeXiaoListBean, BaseViewHolder> {
        return object :
            QuickAdapter<HeXiaoListBean>(mList, R.layout.item_hx_fa_salary) {
            override fun convert(helper: BaseViewHolder, data: HeXiaoListBean) {
                // Binds the shared amount field, checkbox and divider first. The columns then show
                // the name with its position, the year-month of the period, the balance, and
                // payrollActual as the amount due.
                initEtCbLine(helper, data)
                helper.setText(
                    R.id.tv_first,
                    BizDataUtil.getNameWithPosition(helper.adapterPosition, data.userName)
                )
                helper.setText(
                    R.id.tv_second,
                    "${PeriodUtil.getYearByPeriod(data.period)}-${PeriodUtil.getMonthByPeriod(data.period)}"
                )
                helper.setText(R.id.tv_fourth, "余额：${FmtUtil.fmtAmount(data.balAmount)}")
                helper.setText(R.id.tv_fivth, "应付：${FmtUtil.fmtAmount(data.payrollActual)}")
            }
        }
    }

    override fun onSuccess(response: HeXiaoBean?, loadType: Int, mCurPage: Int) {
        // A null response leaves the list as it is.
        response?.run {
            setListData(list, pageInfo, loadType, mCurPage)
        }
    }

    override fun okEvent() {
        val paramsBean = ParamsBean()
        // The checked list is passed on, together with the month text shown in the picker rather
        // than a period value.
        paramsBean.hxList = mCheckList
        paramsBean.bizType = mBizType
        paramsBean.tradeTime = mivTradeTime?.centerLeftTextString
        val intent = FaSalaryActivity.newIndexIntent(mActivity,paramsBean)
        // If mLauncher is null, nothing is started.
        mLauncher?.launch(intent)
    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context, paramsBean: ParamsBean): Intent {
            val fragmentIntent = IntentUtil.getFragmentIntent(
                context,
                HxFaSalaryFragment::class.java,
                paramsBean
            )
            return fragmentIntent
        }
    }
}
