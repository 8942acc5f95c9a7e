/*
 * Shows rows for one document, sending mBizId as gdId with a fixed status, under an applicant and
 * month that come from the incoming parameters and cannot be edited. The checked rows are then
 * sent to FKSalaryFkActivity. initView sets the biz type to "368" and locks both pickers. loadData
 * adds the biz type, id and status before the base load, and onSuccess passes each page to
 * setListData. okEvent bundles the selection with the staff and the original trade time.
 */
package cn.selvolix.puma.ui.contract.hx

import android.content.Context
import android.content.Intent
import android.view.View

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.HeXiaoBean
import cn.selvolix.puma.ui.contract.fk.FKSalaryFkActivity
import cn.selvolix.puma.ui.contract.hx.contract.HxFkSalaryFkContract

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import kotlin.jvm.JvmStatic

class HxFkSalaryFkFragment : BaseHxListFragment<HxFkSalaryFkContract.P>(),
    HxFkSalaryFkContract.View {
    /**
     * Returns false for every pair of rows.
     */
    override fun isSelected(srcBean: HeXiaoListBean, loadBean: HeXiaoListBean): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_hx_fk_salary_fka
    }

    override fun initView(view: View) {
        super.initView(view)
        mBizType = "368"
        mActivity.setTitle("核销明细")
        mivUser?.run {
            setTopLeftTextString("申请人")
            tvCenterLeft.hint = "全公司"
            // The field is filled from mStaff and then disabled, so the applicant cannot be
            // changed here.
            setCenterLeftTextString(mStaff?.userName)
            isEnabled = false
        }
        mivTradeTime?.run {
            setTopLeftTextString("月份")
            setPickType("YearMonth", mActivity)
            // The trade time is turned into a period and back into a date for display, and then
            // the picker is locked.
            setCenterLeftTextString(
                PeriodUtil.getDateFromPeriod(
                    PeriodUtil.getPeriod(
                        mParamsBean?.tradeTime
                    )
                )
            )
            isEnabled = false
        }
        // The exceed checkbox is hidden on this screen.
        mCbIsExceed?.visibility = View.GONE
    }

    override fun loadData(loadType: Int) {
        mParams["bizType"] = mBizType
        mParams["gdId"] = mBizId
        // Status is always "6", and no user or period filter is added here.
        mParams["status"] = "6"
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<HeXiaoListBean, BaseViewHolder> {
        return object :
            QuickAdapter<HeXiaoListBean>(mList, R.layout.item_hx_fk_salary_fka) {
            override fun convert(helper: BaseViewHolder, data: HeXiaoListBean) {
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
                // On this screen the amount due is read from amount, not from payrollActual.
                helper.setText(R.id.tv_fivth, "应付：${FmtUtil.fmtAmount(data.amount)}")
            }
        }
    }

    override fun onSuccess(response: HeXiaoBean?, loadType: Int, mCurPage: Int) {
        response?.run {
            // A null response leaves the list as it is.
            setListData(list, pageInfo, loadType, mCurPage)
        }
    }

    override fun okEvent() {
        val paramsBean = ParamsBean()
        paramsBean.bizId = mBizId
        paramsBean.bizType = mBizType
        paramsBean.hxList = mCheckList
        paramsBean.staff = mStaff
        // The raw tradeTime from the incoming parameters is passed on, not the text shown in the
        // picker.
        paramsBean.tradeTime = mParamsBean?.tradeTime
        val intent = FKSalaryFkActivity.newIndexIntent(mActivity,paramsBean)
        mLauncher?.launch(intent)
    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context, paramsBean: ParamsBean): Intent {
            val fragmentIntent = IntentUtil.getFragmentIntent(
                context,
                HxFkSalaryFkFragment::class.java,
                paramsBean
            )
            return fragmentIntent
        }
    }
}
