/*
 * Base screen for adding or editing a project task. It wires the form rows (project, name, number,
 * parent task, plan period, plan days, owner, participants, remark), opens pickers through result
 * launchers, and collects the entered values into a request map. mProjectLauncher is handed to the
 * project row in initView, so initLauncher has to register it before that runs. The participant
 * state is held in mParticipants and two comma builders, which are shared by the picker result,
 * getRelatedUsersName, setRelatedUsers and getParamsMap. Delete is offered only when editing; it
 * goes through a confirm dialog and BusinessDeleteContract, and on success the screen finishes
 * with a "delete" flag.
 */
package cn.selvolix.puma.ui.contract.projectTask

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.ui.activity.base.BasePumaActivity
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiStaffFragment
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectSelectView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTimeLimitView
import cn.selvolix.puma.util.BizDataUtil
import java.util.Date

open class BaseProjectTaskAddEditActivity<P : BasePresenter<*>> : BasePumaActivity<P>(),
    BusinessDeleteContract.View {
    /**
     * Parent task chosen through mPickProjectTaskLauncher. Its projectTaskId is sent as "pid", and
     * it is dropped whenever the selected project no longer matches its projectId.
     */
    protected var mProjectTaskItem: ProjectTaskItemBean? = null

    protected var mivName: ItemInputView? = null
    protected var mivNo: ItemNoView? = null

    protected var mivProject: ItemProjectSelectView? = null

    lateinit var mivPTask: ItemTextView
    lateinit var mTimeLimitView: ItemTimeLimitView
    lateinit var mivPlanTime: SuperMenuItemView
    lateinit var mivParticipants: SuperMenuItemView
    protected var mivRemark: ItemRemarkInputView? = null

    private var mProjectLauncher: ActivityResultLauncher<Intent?>? = null
    private var mParticipantsLauncher: ActivityResultLauncher<Intent?>? = null
    protected var mPickProjectTaskLauncher: ActivityResultLauncher<Intent?>? = null
    protected var mBizId: String? = null

    override fun initLauncher() {
        super.initLauncher()

        // Project picker results are passed unchanged to the project row, which reads them itself.
        mProjectLauncher = IntentUtil.registerForActivityResult(this) {
            mivProject?.onActivityResult(it)
        }

        // On OK, a "data" extra that casts to a staff list replaces mParticipants and rebuilds the
        // names, the ids and the row text through getRelatedUsersName. Otherwise only the id
        // builder is cleared, and mParticipants and the shown text stay as they were.
        mParticipantsLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let {
                    val serializableExtra = it.getSerializableExtra("data")
                    val receList = serializableExtra as? java.util.ArrayList<Staff>
                    if (receList != null) {
                        mParticipants.clear()
                        mParticipants.addAll(receList)
                        mivParticipants.setCenterLeftTextString(getRelatedUsersName(mParticipants))
                    } else {
                        mRelatedUserIds.clear()
                    }
                }
            }
        }

        mPickProjectTaskLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Any OK result overwrites the parent task, so a result without the extra leaves
                // mProjectTaskItem null.
                mProjectTaskItem =
                    it.data?.getSerializableExtra("data") as ProjectTaskItemBean?
                mivPTask.setCenterLeftTextString(mProjectTaskItem?.taskName)
            }
        }
    }

    override fun initView() {
        super.initView()

        mivProject = findViewById(R.id.miv_project_select)
        mivProject?.setTvItemIsMust(true)
        mivProject?.init(null, mProjectLauncher)

        mivName = findViewById(R.id.miv_name)
        mivName?.setTvItemIsMust(true)
        mivNo = findViewById(R.id.miv_no)
        mivNo?.setBizType(mBizType)
        mivNo?.setTopLeftTextString("任务编号")

        mivPTask = findViewById(R.id.miv_pTask)
        // Only the participants row is handled in this class's onClick. Clicks on this row fall
        // through to super.onClick.
        mivPTask.setOnClickListener(this)

        mTimeLimitView = findViewById(R.id.item_time_limit)
        // The start and end rows are force-unwrapped, so the layout's time-limit view must provide
        // both.
        mTimeLimitView.mivStartTime!!.setTopLeftTextString("任务计划周期")
        mTimeLimitView.mivStartTime!!.tvCenterLeft.hint = "计划开始时间"
        mTimeLimitView.mivEndTime!!.tvCenterRight.hint = "计划结束时间"
        mTimeLimitView.setTvItemIsMust(true)
        mivPlanTime = findViewById(R.id.miv_planTime)

        mivUser.setTopLeftTextString("负责人")

        mivUser?.setTvItemIsMust(true)
        mivParticipants = findViewById(R.id.miv_participants)
        mivParticipants.setOnClickListener(this)

        mivRemark = findViewById(R.id.miv_remark)
    }

    override fun initEvent() {
        super.initEvent()

        // For either invalid date, start and end are both set to that one date, and plan days are
        // recomputed for that single-day range.
        mTimeLimitView.setDateInvalidCallBack(object :
            ItemTimeLimitView.DateInvalidCallBack {
            override fun startDateInvalid(startDate: Date) {
                mTimeLimitView.endTime = (DateUtil.fmtDate(startDate))
                mTimeLimitView.setStarTime(DateUtil.fmtDate(startDate))
                updatePlanTime(startDate, startDate)
            }

            override fun endDateInvalid(endDate: Date) {
                mTimeLimitView.endTime = (DateUtil.fmtDate(endDate))
                mTimeLimitView.setStarTime(DateUtil.fmtDate(endDate))
                updatePlanTime(endDate, endDate)
            }
        })
        // A valid pick updates the plan-day count directly from the new range.
        mTimeLimitView.setDateCallBack { startDate, endDate ->
            updatePlanTime(startDate, endDate)
        }

        // a task picked for another project no longer fits: drop it
        mivProject?.mLiveData?.observe(this,
            { project ->
                if (mProjectTaskItem?.projectId != project?.projectId) {
                    // The ids are compared as nullable values. Clearing the project while a task
                    // with a projectId is set drops the task, but two nulls count as a match.
                    mProjectTaskItem = null
                    mivPTask.clear()
                }
            })

    }

    protected fun updatePlanTime(startDate: Date?, endDate: Date?) {
        // Nothing changes unless both dates are present. The count is dateBetween plus one, so
        // both ends are counted: if dateBetween returns 2, the row shows "3". This text is later
        // sent as "laborHour".
        if (startDate != null && endDate != null) {
            mivPlanTime.setCenterLeftTextString(((DateUtil.dateBetween(startDate,
                endDate) + 1).toString()))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.miv_participants -> {
                // The picker opens with the current participants passed in, so they start
                // preselected.
                mParticipantsLauncher?.launch(IntentUtil.getTransFragmentIntent(mActivity,
                    PickMultiStaffFragment::class.java,
                    ParamsBean(mParticipants).apply {
                        // Caps the number of participants that can be picked at 20.
                        maxNum = 20
                    }))
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    override fun getMenuResId(): Int {
        // -1 means no menu in add mode. Edit mode shows only the delete action.
        return if (mOperateType == Constants.Operate.ADD) -1 else R.menu.menu_delete
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun delete() {
        // Nothing is deleted until the user confirms. The request targets mBizType and mBizId, so
        // mBizId must already be set by the time delete is tapped.
        DialogUtil.showSettingDelTip(mActivity) { _, _ ->
            BusinessDeleteContract.P().apply {
                attachView(mActivity, this@BaseProjectTaskAddEditActivity)
                setUrl(IntentBean.getInstance(mBizType, mBizId), mIsAlter)
                delete()
            }
        }
    }

    override fun onDeleteSuccess() {
        val data = Intent()
        // The caller can check "delete" to tell a removal apart from an ordinary save result.
        data.putExtra("delete", true)

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun getParamsMap(): HashMap<String, Any?> {
        // Extends the base map. Rows that are null add no key, while pid, dates and plan days are
        // always written, possibly as null.
        val paramsMap = super.getParamsMap()

        mivProject?.let {
            paramsMap["projectId"] = it.value?.projectId
        }

        mivName?.let {
            paramsMap["taskName"] = it.centerLeftEditString
        }

        mivNo?.let {
            paramsMap["projectTaskNo"] = it.centerLeftEditString
            paramsMap["noSeq"] = it.noSeq
        }

        // Stays null when no parent task is picked or the pick was cleared by a project change.
        paramsMap["pid"] = mProjectTaskItem?.projectTaskId

        paramsMap["startTime"] = mTimeLimitView.startTime
        paramsMap["endTime"] = mTimeLimitView.getEndTime()

        paramsMap["laborHour"] = mivPlanTime.centerLeftTextString
        // Sends the ids joined by ",". This relies on mRelatedUserIds having been refilled by
        // getRelatedUsersName or setRelatedUsers after the last participant change.
        paramsMap["participant"] = mRelatedUserIds.create().toString()

        mivRemark?.let {
            paramsMap["remark"] = it.centerLeftEditString
        }

        return paramsMap
    }

    //关联人
    protected var mParticipants = ArrayList<Staff>()
    /**
     * Builders joining values with ","; they are kept parallel to mParticipants.
     */
    protected var mRelatedUserNames: BizDataUtil.Builder = BizDataUtil.Builder(",")
    protected var mRelatedUserIds: BizDataUtil.Builder = BizDataUtil.Builder(",")

    open fun getRelatedUsersName(leaders: ArrayList<Staff>): CharSequence? {
        // Both builders are rebuilt from scratch. An empty list returns "" and leaves them empty,
        // so getParamsMap then sends an empty participant string.
        mRelatedUserNames.clear()
        mRelatedUserIds.clear()
        if (leaders.isEmpty()) return ""
        for (staff in leaders) {
            mRelatedUserNames.addValue(staff.realName)
            mRelatedUserIds.addValue(staff.userId)
        }
        return mRelatedUserNames.create()
    }

    protected open fun setRelatedUsers(
        leaderNames: String?,
        leaderIds: String?,
    ) {
        // Restores participants from stored comma strings, only when both strings are non-empty.
        // Values are paired by position: names "A,B" and ids "1,2" give Staff(A,1) and Staff(B,2).
        if (!TextUtils.isEmpty(leaderNames) && !TextUtils.isEmpty(leaderIds)) {
            mRelatedUserIds.clear()
            val ids = leaderIds!!.split(",".toRegex()).toTypedArray()
            val names = leaderNames!!.split(",".toRegex()).toTypedArray()
            // The list is replaced rather than appended to.
            mParticipants.clear()
            run {
                var i = 0
                // The loop is driven by the ids count, so names must have at least as many entries
                // as ids.
                val len = ids.size - 1
                while (i <= len) {
                    mParticipants.add(Staff(names[i], ids[i]))
                    mRelatedUserIds.addValue(ids[i])
                    mRelatedUserNames.addValue(names[i])
                    i++
                }
            }
        }
    }
}
