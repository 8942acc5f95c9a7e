/*
 * Shows one project's schedule detail: a header, a remark, a progress pie chart and task counts by
 * state, with shortcuts into the filtered task list and the add-task screen. loadData sends mBizId
 * to the presenter, and the reply comes back through onSuccess, which stores it in mBean and fills
 * the views. The click handlers set up in initEvent read the project id and name from mBean at tap
 * time, so they depend on an earlier onSuccess. Every screen opened here is started through
 * mRefreshLauncher. The views are lateinit and must be bound in initView before initEvent or
 * onSuccess use them.
 */
package cn.selvolix.puma.ui.contract.projectschedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.support.helper.chart.PieChartHelper
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.ProjectScheduleCheckContract
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.ext.getFilterMenuValue
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskAddActivity
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskListFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.util.FmtUtil

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry

import java.util.ArrayList
import java.util.HashMap

/**
 * 项目进度详情activity
 */
class ProjectScheduleCheckActivity : BasePumaCheckActivity<ProjectScheduleCheckContract.P>(), ProjectScheduleCheckContract.View {

    private lateinit var mivRemark: SuperMenuItemView
    private lateinit var tvTotalNum: TextView
    /**
     * Holds the last detail reply and is null until onSuccess runs. The click handlers read
     * projectId and projectName from it, so a tap before loading finishes passes nulls.
     */
    private var mBean: ProductScheduleDetail? = null
    private lateinit var mPieChart: PieChart
    private lateinit var mivOverdue: SuperMenuItemView
    private lateinit var mivNotStart: SuperMenuItemView
    private lateinit var mivIng: SuperMenuItemView
    private lateinit var mivComplete: SuperMenuItemView
    private lateinit var mBtCenter: Button


    /**
     * Sets the layout that initView's findViewById calls look up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_project_schedule_check)
    }

    /**
     * Binds each lateinit view. Reading any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun initView() {
        super.initView()
        setTitle("项目进度")
        mivRemark = findViewById(R.id.miv_remark)
        mPieChart = findViewById(R.id.pie_chart)
        tvTotalNum = findViewById(R.id.tv_total_num)
        mivOverdue = findViewById(R.id.miv_exceed)
        mivNotStart = findViewById(R.id.miv_not_start)
        mivIng = findViewById(R.id.miv_ing)
        mivComplete = findViewById(R.id.miv_success)
        mBtCenter = findViewById(R.id.bw_btn_center)

        // Applies the shared chart style once, while the chart is still empty. onSuccess supplies
        // the data later through the same helper.
        PieChartHelper.getInstance().setDefaultChartStyle(mPieChart)
    }

    override fun initEvent() {
        super.initEvent()
        // The four count rows differ only in the page passed (2 overdue, 3 not started, 4 in
        // progress, 5 completed) and in the auth check on the in-progress row. Each one sends
        // WhereFrom.DETAIL and the project id as commonId to ProjectTaskListFragment.
        mivOverdue.setOnClickListener {
            val paramsBean =
                ParamsBean().setPage(2).setWhareFrom(ProjectTaskListFragment.WhereFrom.DETAIL)
            paramsBean.commonId = mBean?.projectId
            mRefreshLauncher.launch(
                IntentUtil.getFragmentIntent(
                    mActivity,
                    ProjectTaskListFragment::class.java,
                    paramsBean
                )
            )
        }

        mivNotStart.setOnClickListener {
            val paramsBean =
                ParamsBean().setPage(3).setWhareFrom(ProjectTaskListFragment.WhereFrom.DETAIL)
            paramsBean.commonId = mBean?.projectId
            mRefreshLauncher.launch(
                IntentUtil.getFragmentIntent(
                    mActivity,
                    ProjectTaskListFragment::class.java,
                    paramsBean
                )
            )
        }

        mivIng.setOnClickListener {
            // Of the four rows, only this one is gated. noAuth is called with 107 and 11, and when
            // it returns true the tap ends here without opening the list.
            if (OperateAuthUtil.noAuth(mActivity, "107".toInt(), 11)) {
                return@setOnClickListener
            }
            val paramsBean =
                ParamsBean().setPage(4).setWhareFrom(ProjectTaskListFragment.WhereFrom.DETAIL)
            paramsBean.commonId = mBean?.projectId
            mRefreshLauncher.launch(
                IntentUtil.getFragmentIntent(
                    mActivity,
                    ProjectTaskListFragment::class.java,
                    paramsBean
                )
            )
        }

        mivComplete.setOnClickListener {
            val paramsBean =
                ParamsBean().setPage(5).setWhareFrom(ProjectTaskListFragment.WhereFrom.DETAIL)
            paramsBean.commonId = mBean?.projectId
            mRefreshLauncher.launch(
                IntentUtil.getFragmentIntent(
                    mActivity,
                    ProjectTaskListFragment::class.java,
                    paramsBean
                )
            )
        }

        mBtCenter.setOnClickListener {
            // Opening the add-task screen is gated the same way, with 110 and 2.
            if (OperateAuthUtil.noAuth(mActivity, "110".toInt(), 2)) {
                return@setOnClickListener
            }
            // Builds the Project from mBean's name and id, so both are null if the detail has not
            // loaded.
            val intent = ProjectTaskAddActivity.newIndexIntent(
                mActivity,
                Project(mBean?.projectName, mBean?.projectId)
            )
            mRefreshLauncher.launch(intent)
        }
    }

    override fun initData() {
        loadData()
    }

    /**
     * The map has one entry: mBizId under the key place_holder. It is handed as-is to
     * mPresenter.loadData.
     */
    override fun loadData() {
        val params = HashMap<String, Any>()
        params["place_holder"] = mBizId
        mPresenter.loadData(params)
    }

    /**
     * A null reply still overwrites mBean with null, but every view keeps its previous content
     * because the let block is skipped.
     */
    override fun onSuccess(response: ProductScheduleDetail?) {
        mBean = response
        response?.let {
            setHeadCheck(it)
            mivRemark.setCenterLeftTextString(response.remark.getFilterMenuValue())
            val progress = it.progress
            // The center text is the progress formatted by fmtNumTwo with a percent sign appended,
            // drawn bold in the main text color at size 22.
            val strVal = FmtUtil.fmtNumTwo(progress) + "%"
            mPieChart.centerText = (
                    SpannableUtils.getBuilder("")
                        .append(strVal)
                        .setForegroundColor(
                            ViewUtil.getColor(R.color.tv_color_main_text)
                        )
                        .setBold()
                        .create()
                    )
            mPieChart.setCenterTextSize(22f)

            // The chart gets two slices, the progress and its remainder up to 100, colored green
            // and gray. For example, progress 30 gives slices 30 and 70.
            val entries: ArrayList<PieEntry> = ArrayList()
            entries.add(PieEntry(progress.toFloat()))
            entries.add(PieEntry((100 - progress).toFloat()))
            PieChartHelper.getInstance().setData(
                mPieChart, entries, arrayOf(
                    resources.getColor(R.color.chart_bar_green),
                    resources.getColor(R.color.gray_3)
                )
            )
            tvTotalNum.text = "任务统计（${it.totalTaskNum}）"

            // Each state count is shown on its row exactly as received, and the heading above
            // shows the total.
            mivOverdue.setCenterLeftTextString(response.overdueTaskNum)
            mivNotStart.setCenterLeftTextString(response.notStartTaskNum)
            mivIng.setCenterLeftTextString(response.executionTaskNum)
            mivComplete.setCenterLeftTextString(response.completeTaskNum)
        }
    }

    /**
     * Rebuilds the header rows from a detail reply in a fixed order: number, title, then group,
     * owner, participants and date range as labeled content rows. It then pushes them to
     * mItemBusinessHeadView with mBizType.
     */
    private fun setHeadCheck(response: ProductScheduleDetail?) {
        response?.let {
            // Clearing first keeps a repeated onSuccess from stacking a second set of rows onto
            // the header.
            headCheckList.clear()
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, it.projectNo))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, it.projectName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目组", it.groupName.getFilterListTextValue()))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "负责人", it.userName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "参与人", it.participantName))
            // The period is shown as start and end joined by a spaced dash, e.g. "2020-01-01 -
            // 2020-03-31".
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目期限", "${it.startTime} - ${it.endTime}"))
            mItemBusinessHeadView.setData(headCheckList, mBizType)
        }
    }

    companion object {
        /**
         * Wraps the IntentBean under the extra key intentBean for starting this screen.
         */
        fun newIndexIntent(context: Context, intentBean: IntentBean): Intent {
            val intent = Intent(context, ProjectScheduleCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }
}
