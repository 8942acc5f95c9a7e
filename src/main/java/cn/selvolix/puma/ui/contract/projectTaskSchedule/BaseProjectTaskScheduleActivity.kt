/*
 * Base screen for reporting progress on a project task. onCreate reads the task from the "data"
 * extra, and initData then fills the task name, project and id from it. initEvent keeps three
 * controls in step: the progress field, the completion checkbox and the end-time item. Checking
 * the box, or reaching a progress of 100, locks the field and shows the end time. getParamsMap
 * adds the form values to the superclass's map for subclasses to submit.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule

import android.os.Bundle
import android.text.Editable
import android.view.View
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.SuperCheckBox
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.activity.base.BasePumaActivity
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskInfoBean
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDatePickView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectSelectView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView
import cn.selvolix.puma.util.FmtUtil
import java.util.Date

open class BaseProjectTaskScheduleActivity<P : BasePresenter<*>> :BasePumaActivity<P>(){

    protected lateinit var mEtProcess:EditTextWithDel//完成进度

    lateinit var mCbComplete: SuperCheckBox//是否完成

    lateinit var mivProject: ItemProjectSelectView//项目选择

    lateinit var mivTask: SuperMenuItemView

    lateinit var mivStartTime: ItemDatePickView//开始时间
    lateinit var mivEndTime: ItemDatePickView//结束时间

    lateinit var mivRemark: ItemRemarkInputView //进度备注

    var projectTask: ProjectTaskInfoBean? = null
    var projectTaskId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         // The safe cast leaves projectTask null when the extra is missing or is another type.
         // Later steps handle that null.
         projectTask = intent.getSerializableExtra("data") as? ProjectTaskInfoBean
    }

    override fun initView() {
        super.initView()
        mivTask = findViewById(R.id.miv_task)
        mivProject = findViewById(R.id.miv_project_select)
        // Hides the right-hand icon of the project item. The project is filled from the passed
        // task rather than picked.
        mivProject.rightIv?.visibility = View.GONE
        mivStartTime = findViewById(R.id.miv_start_time)
        mivEndTime = findViewById(R.id.miv_end_time)
        // The end time starts hidden. The checkbox and watcher listeners show it only while the
        // task counts as complete.
        mivEndTime.visibility = View.GONE
        mivRemark = findViewById(R.id.miv_remark)
        mEtProcess = findViewById(R.id.et_process)
        mCbComplete = findViewById(R.id.cb_complete)
    }

    override fun initData() {
        super.initData()
        if (projectTask != null){

            // The task name and project are set only when a task was passed. Otherwise the items
            // keep their layout defaults.
            mivTask.setCenterLeftTextString(projectTask!!.taskName)
            mivProject.setValue(Project(this.projectTask?.projectName,this.projectTask?.projectId))
        }

        // This is assigned even when projectTask is null, so projectTaskId becomes null instead of
        // its initial "".
        projectTaskId = projectTask?.projectTaskId
    }

    override fun initEvent() {
        super.initEvent()

        mCbComplete.setOnCheckedChangeListener { _, b ->
            if(b){
                // The watcher is detached around setText so it does not react to this programmatic
                // "100". It is re-added right after.
                mEtProcess.removeTextChangedListener(textWatch)
                mEtProcess.setText("100")
                ViewUtil.setEditTextEnable(mEtProcess,false)
                mEtProcess.addTextChangedListener(textWatch)
                mivEndTime.visibility = View.VISIBLE
            }else{
                // Unchecking unlocks the field and hides the end time, but it leaves the progress
                // text as it was, for example "100".
                ViewUtil.setEditTextEnable(mEtProcess,true)
                mivEndTime.visibility = View.GONE
            }
        }
        mivEndTime.setDateCallBack(object :ItemDatePickView.DateCallBack{
            override fun dateCallBack(date: Date?) {
                date?.let {
                    // If the picked end date is before the start, it snaps to the start. For
                    // example, a start on the 10th and a pick on the 8th gives an end on the 10th.
                    if(it.before(mivStartTime.date)){
                        mivEndTime.date = mivStartTime.date
                    }
                }
            }
        })

        mEtProcess.addTextChangedListener(textWatch)
    }

    // 进度不超过100，达到100时视为已完成
    private val textWatch = object : CustomTextWatcher() {
        // Clamps input: typing "150" becomes "100". The watcher removes itself around setText to
        // avoid re-entering.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if(s != null && FmtUtil.parseInt(s.toString())>100){
                mEtProcess.removeTextChangedListener(this)
                mEtProcess.setText("100")
                mEtProcess.addTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            s?.let {
                // setCheckedNoEvent updates the box without firing the listener set in initEvent,
                // so the two listeners do not trigger each other.
                if(FmtUtil.parseInt(s.toString())>=100){
                    mCbComplete.setCheckedNoEvent(true)
                    ViewUtil.setEditTextEnable(mEtProcess,false)
                    mivEndTime.visibility = View.VISIBLE
                }else{
                    ViewUtil.setEditTextEnable(mEtProcess,true)
                    mCbComplete.setCheckedNoEvent(false)
                    mivEndTime.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Completion is sent as "1" or "0", and dates as the items' displayed text. endTime is
     * included even while its item is hidden.
     */
    override fun getParamsMap(): HashMap<String, Any?> {
        val map =  super.getParamsMap().apply {
            put("isCompleted",if(mCbComplete.isChecked) "1" else "0")
            put("startTime", mivStartTime.centerLeftTextString)
            put("endTime", mivEndTime.centerLeftTextString)
            put("progress",mEtProcess.text.toString())
            put("projectTaskId",projectTaskId)
            put("remark",mivRemark.centerLeftEditString)
        }
        return map
    }
}
