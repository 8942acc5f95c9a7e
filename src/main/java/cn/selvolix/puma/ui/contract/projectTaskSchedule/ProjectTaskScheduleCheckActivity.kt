/*
 * Shows one progress report read-only and lets the user delete it. onCreate copies the report id
 * from the IntentBean extra into mBizId. initView binds the remark row and styles the pie chart,
 * and initData calls loadData, which passes that id to the presenter. The presenter answers
 * through onSuccess, which fills the header rows, draws progress as a two-slice pie, and shows
 * attachments and remark. The delete menu item checks permission and asks for confirmation before
 * calling the presenter's delete with the same mBizId.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.support.helper.chart.PieChartHelper
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.ext.getFilterMenuValue
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.contract.projectTaskSchedule.contract.ProjectTaskScheduleCheckContract
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry

/**
 * Description:项目管理-进度汇报-详情
 */
class ProjectTaskScheduleCheckActivity :
    BasePumaCheckActivity<ProjectTaskScheduleCheckContract.P>(),
    ProjectTaskScheduleCheckContract.View {

    /**
     * Report from the last onSuccess; the chart's center text is read from it.
     */
    private var mBean: ProjectScheduleTaskInfoBean? = null

    private lateinit var mivRemark: SuperMenuItemView

    private lateinit var mPieChart: PieChart

    companion object {

        /**
         * onCreate reads the extra back under the same "intentBean" key, so both places must
         * change together.
         */
        fun newIndexIntent(
            context: Context?,
            intentBean: IntentBean?
        ): Intent {
            val intent =
                Intent(context, ProjectTaskScheduleCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not an IntentBean, makes the safe cast return null, so
        // mBizId becomes null instead of throwing.
        val intentBean: IntentBean? =
            intent.getSerializableExtra("intentBean") as? IntentBean
        mBizId = intentBean?.bizId
        setContent(R.layout.activity_project_task_schedule_check)
    }

    override fun initView() {
        super.initView()
        setTitle("进度汇报详情")
        mivRemark = findViewById(R.id.miv_remark)
        mPieChart = findViewById(R.id.pie_chart)
        // The default style is applied once here, so each onSuccess only supplies entries and
        // colors.
        PieChartHelper.getInstance().setDefaultChartStyle(
            mPieChart
        )
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        val params = HashMap<String, Any>().apply {
            // The report id goes under the key "place_holder" and is null when the intent carried
            // no IntentBean.
            this["place_holder"] = mBizId
        }
        mPresenter.loadData(params)
    }

    override fun onSuccess(response: ProjectScheduleTaskInfoBean?) {
        mBean = response
        response?.apply {
            setHeadCheck(this)
            // Null or empty progress draws as 0; otherwise the string is parsed, so "35" gives
            // 35f.
            val percent = if (progress.isNullOrEmpty()) 0f else response.progress!!.toFloat()

            // The second slice is the remainder to 100, so "35" yields slices 35 and 65, colored
            // green and gray in that order.
            val entryList = arrayListOf(
                PieEntry(percent),
                PieEntry((100.0 - percent.toDouble()).toFloat())
            )

            PieChartHelper.getInstance().setData(
                mPieChart,
                entryList,
                arrayOf(ViewUtil.getColor(R.color.text_green), ViewUtil.getColor(R.color.gray_3)),
            )

            mPieChart.setCenterTextColor(
                ViewUtil.getColor(R.color.tv_color_main_text)
            )
            // Shows the stored progress string as-is with a percent sign, so "35" shows as "35%".
            mPieChart.centerText = "${mBean?.progress}%"

            mAttachmentContainer.setCheckItems(response.attachmentList)
            mivRemark.setCenterLeftTextString(response.remark.getFilterMenuValue())
        }
    }

    /**
     * Clearing first rebuilds the header rows from scratch, so a repeated onSuccess does not stack
     * duplicate rows.
     */
    private fun setHeadCheck(response: ProjectScheduleTaskInfoBean?) {
        response?.apply {
            headCheckList.apply {
                clear()
                add(BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, projectTaskNo))
                add(BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, projectTaskName))
                add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", projectName))
                add(
                    BusinessHeadBean(
                        ItemBusinessHeadView.TYPE_CONTENT, "计划周期",
                        DateUtil.fmtDefaultDate(startTime) +
                                "~" + DateUtil.fmtDefaultDate(endTime)
                    )
                )
                // Only the actual end date passes through getFilterListTextValue; the start date
                // is formatted plainly.
                add(
                    BusinessHeadBean(
                        ItemBusinessHeadView.TYPE_CONTENT, "实际周期",
                        DateUtil.fmtDefaultDate(actualStartTime) +
                                "~" + DateUtil.fmtDefaultDate(actualEndTime).getFilterListTextValue()
                    )
                )
            }
            mItemBusinessHeadView.setData(headCheckList, mBizType)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                // When OperateAuthUtil reports no permission, the click is still consumed but no
                // dialog opens.
                if (OperateAuthUtil.noAuth(mActivity, "110".toInt(), 8)) {
                    return true
                }
                // Delete runs only from the dialog's confirm callback; the dialog and button
                // arguments are not used.
                DialogUtil.showSettingDelTip(mActivity) { dialog: DialogInterface?, which: Int ->
                    mPresenter.delete(mBizId)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getMenuResId(): Int {
        return R.menu.menu_delete
    }

    /**
     * Returning true keeps the delete menu from getMenuResId shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        return true
    }
}
