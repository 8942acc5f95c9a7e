/*
 * Shows one project task and routes the user to related screens. initData calls loadData, which
 * sends mBizId under "place_holder" to the presenter. The presenter answers through onSuccess,
 * which stores the bean in mBean and then fills the header, subtask and progress rows,
 * attachments, remark, menus and bottom buttons. Menu items, bottom buttons and row clicks launch
 * other screens through mRefreshLauncher, and most of them first pass an OperateAuthUtil.noAuth
 * check. Actions that read mBean use safe calls, so before a load they pass null values.
 */
package cn.selvolix.puma.ui.contract.projectTask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import cn.selvolix.commonbiz.bean.BizStatusBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.BizStatusUtil
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterMenuValue
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.contract.projectTask.contract.ProjectTaskCheckContract
import cn.selvolix.puma.ui.contract.projectTaskSchedule.ProjectTaskScheduleAddActivity
import cn.selvolix.puma.ui.contract.projectTaskSchedule.ProjectTaskScheduleEditActivity
import cn.selvolix.puma.ui.contract.projectTaskSchedule.ProjectTaskScheduleListFragment

class ProjectTaskCheckActivity : BasePumaCheckActivity<ProjectTaskCheckContract.P>(), ProjectTaskCheckContract.View, View.OnClickListener {

    /**
     * Stays null until onSuccess runs, and onSuccess overwrites it with whatever response arrives,
     * including null.
     */
    private var mBean: ProjectTaskInfoBean? = null
    private lateinit var mivRemark: SuperMenuItemView
    private lateinit var mivSubTask: SuperMenuItemView
    private lateinit var mivProcess: SuperMenuItemView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_project_task_check)
    }

    override fun initView() {
        super.initView()
        title = "任务"
        mivRemark = findViewById(R.id.miv_remark)

        mivSubTask = findViewById(R.id.miv_subTask)
        mivSubTask.setOnClickListener(this)

        mivProcess = findViewById(R.id.miv_process)
        mivProcess.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        val map = HashMap<String, Any?>()
        map["place_holder"] = mBizId
        mPresenter.loadData(map)
    }

    override fun onSuccess(response: ProjectTaskInfoBean?) {
        // Stored before the null check, so a null reply clears mBean but leaves the views showing
        // the earlier data.
        mBean = response
        if (response != null) {
            // mStatus must be set before setMenuAndBtnInfo runs below, because the menus and
            // buttons are built from it.
            mStatus = mBean!!.status
            setHeadInfo(mBean!!)

            val subTaskNum = mBean!!.subTaskNum
            // The row is hidden for a null, empty or "0" count. For example, "3" shows the row
            // with the text "3", while "0" hides it.
            if (subTaskNum.isNullOrEmpty() || TextUtils.equals("0", subTaskNum)) {
                mivSubTask.visibility = View.GONE
            } else {
                mivSubTask.centerLeftTextString = mBean!!.subTaskNum
                mivSubTask.visibility = View.VISIBLE
            }

            mivProcess.centerLeftTextString = mBean!!.scheduleNum

            // 附件
            mAttachmentContainer.setCheckItems(mBean?.attachmentList)

            mivRemark.setCenterLeftTextString(response.remark.getFilterMenuValue())
            setMenuAndBtnInfo()
        }
    }

    private fun setHeadInfo(bean: ProjectTaskInfoBean) {
        // The list is cleared first so that a repeated load replaces the header entries instead of
        // appending duplicates.
        headCheckList.clear()
        headCheckList.addAll(mPresenter.getHeadList(bean, object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The span opens this same check screen again, this time for the parent task id
                // bean.pid, using this class's newIndexIntent.
                mRefreshLauncher.launch(newIndexIntent(mActivity, IntentBean.getInstance("213", bean.pid)))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ViewUtil.getColor(R.color.colorPrimary)
                // 去掉下划线
                ds.isUnderlineText = false
            }
        }))
        // The view is filled only after the list has been rebuilt, so it shows the current bean.
        mItemBusinessHeadView.setData(headCheckList, mBizType)
    }

    override fun setMenuAndBtnInfo() {
        mStatusList.clear()
        // The option menu is rebuilt from the status list built from mBizType and mStatus, so
        // setOptionMenu must follow the addAll.
        mStatusList.addAll(BizStatusUtil.getMenuStatusList(BizStatusBean(mBizType, mStatus)))
        setOptionMenu()

        // The bottom buttons depend on both the status and whether the task is a leaf. A press is
        // passed back as a string to bottomViewClickCallBack.
        val bottomBtnData = mPresenter.getBottomBtnData(mStatus, mBean?.isLeaf)
        mItemShowBtnView.setDataAndView(bottomBtnData) { s -> bottomViewClickCallBack(s) }
    }

    /**
     * Only the "2*" id is handled here. Every other id goes to the base class.
     */
    override fun intoOtherOperate(id: String) {
        // 编辑
        if (id == "2*") {
            // 是否有编辑的权限
            if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("110"), 3)) {
                return
            }
            // The edit screen receives the same mIntentBean that opened this screen, and it reads
            // it back under the "intentBean" key.
            mRefreshLauncher.launch(ProjectTaskEditActivity.newIndexIntent(mActivity, mIntentBean))
        } else {
            super.intoOtherOperate(id)
        }
    }


    override fun bottomViewClickCallBack(operateType: String) {
        // 新增进度汇报
        if (operateType == "huibao") {
            // 是否有权限
            if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("110"), 7)) {
                return
            }
            // mBean may still be null here if no load has succeeded.
            mRefreshLauncher?.launch(ProjectTaskScheduleAddActivity.newIndexIntent(mActivity, mBean))
        } else if (operateType == "qiyong") {
            // 是否有权限
            if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("110"), 9)) {
                return
            }
            // The schedule edit screen is launched only when the user confirms the two-button
            // dialog. Dismissing it does nothing.
            DialogUtil.showTwo(mActivity, getString(R.string.tips), "确定要重启该任务吗") { _, _ ->
                mRefreshLauncher?.launch(ProjectTaskScheduleEditActivity.newIndexIntent(mActivity, mBean))
            }

        } else {
            super.bottomViewClickCallBack(operateType)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.miv_subTask -> {
                // The subtask list is keyed by this task's projectTaskId, passed as commonId. It
                // is null if nothing has loaded yet.
                val bean = ParamsBean().apply {
                    commonId = mBean?.projectTaskId
                }
                val fragmentIntent = IntentUtil.getFragmentIntent(mActivity, ProjectSubTaskListFragment::class.java, bean)

                mRefreshLauncher?.launch(fragmentIntent)
            }
            R.id.miv_process -> {
                // The progress list is keyed by this screen's own bizType and bizId, not by fields
                // of mBean, so it works even before a load.
                val bean = ParamsBean().apply {
                    bizType = this@ProjectTaskCheckActivity.mBizType
                    bizId = this@ProjectTaskCheckActivity.mBizId
                }
                val fragmentIntent = IntentUtil.getFragmentIntent(mActivity, ProjectTaskScheduleListFragment::class.java, bean)
                mRefreshLauncher?.launch(fragmentIntent)
            }
        }
    }

    companion object {
        /**
         * The bean goes under the "intentBean" key, which is the key the base screen and
         * ProjectTaskEditActivity read it from.
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            val intent = Intent(context, ProjectTaskCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }
}
