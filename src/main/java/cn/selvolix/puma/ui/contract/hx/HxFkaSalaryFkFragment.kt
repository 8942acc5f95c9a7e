/*
 * Lists payroll rows for multi-selection, filtered by staff, a start and end month and project,
 * and hands the checked rows on. initView fixes the biz type and defaults both month pickers to
 * the previous month. loadData writes the current filters into mParams before the base class runs
 * the query. onSuccess copies each row's applyBalAmount into balAmount before passing the page to
 * setListData, and isSelected matches rows by payrollItemId. okEvent either returns the checked
 * list to the opening screen or launches the salary add screen with it.
 */
package cn.selvolix.puma.ui.contract.hx

import android.app.Activity
import android.content.Intent
import android.view.View

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.HeXiaoBean
import cn.selvolix.puma.ui.contract.fkapply.FKASalaryFkAddActivity
import cn.selvolix.puma.ui.contract.hx.contract.HxFkaSalaryFkContract
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HxFkaSalaryFkFragment: BaseHxListExtFragment<HxFkaSalaryFkContract.P>(), HxFkaSalaryFkContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_hx_fka_salary_fk
    }


    override fun initView(view: View) {
        super.initView(view)
        // Sent as the "bizType" request parameter on every load, so it must be set here, before
        // the first loadData.
        mBizType = "368"
        mActivity.title = "核销明细"

        mivUser?.topLeftTextString = "职员"
        mivUser?.tvCenterLeft?.hint = "全公司"

        mivTradeTime?.let {
            it.topLeftTextString = "开始月份"
            // Both pickers start on the previous month, so the first query covers that single
            // month until the user changes either end.
            it.setPickType("YearMonth", mActivity)
            it.centerLeftTextString = DateUtil.getPreMonth()
        }
        mivStopTime?.let {
            it.topLeftTextString = "截止月份"
            it.setPickType("YearMonth", mActivity)
            it.centerLeftTextString = DateUtil.getPreMonth()
        }
        mivProject?.apply {
            tvCenterLeft.hint = "全部项目"
        }

        // The over-limit checkbox is hidden on this screen, and loadData here never sends an
        // isExceed value.
        mCbIsExceed?.visibility = View.GONE
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // The first lambda opens the staff picker, seeded with the current mStaff, and its result
        // comes back under Constants.Request.STAFF. The second clears the staff filter and reloads
        // from the first page.
        mivUser?.setListener({
            val bean = ParamsBean(mStaff)
            bean.hide = "0"
            bean.forSelect = "0"
            IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment::class.java, bean), Constants.Request.STAFF)
        }) { _, _ ->
            mStaff = null
            loadData(Constants.REFRESH)
        }
    }

    override fun loadData(loadType: Int) {
        mParams["bizType"] = mBizType
        // Missing filters are sent as empty strings rather than being left out, so every key is
        // present on each request.
        mParams["payeeId"] = mStaff?.userId ?: ""
        // Any '-' is stripped from the shown month text before it is sent as periodFrom, and
        // likewise for periodTo.
        mParams["periodFrom"] = mivTradeTime?.centerLeftTextString?.replace("-", "") ?: ""
        mParams["periodTo"] = mivStopTime?.centerLeftTextString?.replace("-", "") ?: ""
        mParams["projectId"] = mProject?.projectId ?: ""
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<HeXiaoListBean, BaseViewHolder> {
        return object : QuickAdapter<HeXiaoListBean>(mList, R.layout.item_hx_fka_salary_fk) {

            override fun convert(helper: BaseViewHolder, data: HeXiaoListBean) {
                initEtCbLine(helper,data)
                helper.setText(R.id.tv_first, BizDataUtil.getNameWithPosition(helper.adapterPosition, data.realName))
                // The period value is split into year and month by PeriodUtil and shown joined
                // with '-'.
                helper.setText(R.id.tv_second, PeriodUtil.getYearByPeriod(data.period).toString() + "-" + PeriodUtil.getMonthByPeriod(data.period))
                helper.setText(R.id.tv_fourth, "可申请余额：" + FmtUtil.fmtAmount(data.balAmount))
            }
        }
    }

    override fun onSuccess(response: HeXiaoBean?, loadType: Int, mCurPage: Int) {
        response?.let {
            it.salaryList?.forEach { bean ->
                bean.balAmount = bean.applyBalAmount
            }
            setListData(it.salaryList, it.pageInfo, loadType, mCurPage)
        }
    }

    override fun isSelected(srcBean: HeXiaoListBean, loadBean: HeXiaoListBean): Boolean {
        // Rows from a reload count as already checked when their payrollItemId matches, so the
        // same item is not selected twice.
        return srcBean.payrollItemId == loadBean.payrollItemId
    }

    override fun okEvent() {
        val bean = ParamsBean()
        bean.hxList = mCheckList

        // An hxList in the opening ParamsBean marks an edit flow, so the result goes back to the
        // caller. Otherwise a new add screen starts with the selection.
        if (mParamsBean?.hxList != null) {
            val intent = Intent()
            intent.putExtra("data", bean)
            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()
        }else {
            val intent = FKASalaryFkAddActivity.newIndexIntent(mActivity, bean)
            mLauncher?.launch(intent)
        }
    }
}
