/*
 * Defines the screen contract for editing a workflow's staff steps, copy-to recipients and
 * attribute conditions. Presenter P sends each change to a server path through NetManager with a
 * progress message, then hands the View either the object the caller passed in or the bean the
 * server returned. The step operations share /workflow/step and differ only by HTTP verb: POST
 * creates, DELETE removes and PUT replaces. Copy-to operations share /workflow/copytoSetting, and
 * both condition operations send PUT to /workflow/condition. Only success is overridden, so
 * failures fall to CommonResponseCallBack's own handling, and each callback dereferences mView
 * with !!, so a View must be attached when any response arrives.
 */
package cn.selvolix.puma.contract.setting.workflow

import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingDefineBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R

import java.util.ArrayList
import java.util.HashMap

/**
 * 抄送、流程步骤设置
 *
 */
interface WorkflowStepCopySettingContract {
    /**
     * Each method sends the caller-built params as they are; the extra argument, where one is
     * given, is only echoed back to the View on success.
     */
    abstract class Presenter : BasePresenter<View>() {
        abstract fun createWorkStep(params: HashMap<String, Any>?, staff: Staff?)
        abstract fun deleteWorkStep(params: HashMap<String, Any>?, workflowStep: WorkflowStep?)
        abstract fun replaceWorkStep(params: HashMap<String, Any>?, workflowStep: WorkflowStep?)
        abstract fun createCopyTo(params: HashMap<String, Any>?, staffs: ArrayList<Staff>?)
        abstract fun deleteCopyTo(params: HashMap<String, Any>?, staff: Staff?)
        abstract fun updateCondition(params: HashMap<String, Any>)
        abstract fun deleteCondition(params: HashMap<String, Any>)
    }

    interface View {
        //设置员工(创建工作流步骤）成功
        fun onCreateWorkStepSuccess(staff: Staff?)

        //删除员工(工作流)成功
        fun onDeleteWorkStepSuccess(workflowStep: WorkflowStep?)

        //更换员工(工作流)成功
        fun onReplaceWorkStepSuccess(workflowStep: WorkflowStep?)

        //创建抄送流程成功
        fun onCreateCopyToSuccess(staffs: WorkflowSettingDefineBean?)

        //删除抄送流程成功
        fun onDeleteCopyToSuccess(staff: Staff?)

        //建立属性条件 成功
        fun onUpdateConditionSuccess(response: WorkflowSettingDefineBean?)

        //删除属性条件 成功
        fun onDeleteConditionSuccess(response: WorkflowSettingDefineBean?)
    }


    /**
     * Every request passes mContext and a string resource shown while it runs; none of the methods
     * reads or keeps state of its own between calls.
     */
    class P : Presenter() {
        //设置员工(工作流)
        override fun createWorkStep(params: HashMap<String, Any>?, staff: Staff?) {
            // The String body is ignored; the View gets back the same staff object the caller
            // passed, so the screen updates from its local copy rather than from server data.
            NetManager.getInstance()
                .requestPost(
                    mContext, "/workflow/step", params, getString(R.string.saving),
                    object : CommonResponseCallBack<String>() {
                        override fun onSuccess(tag: Any, response: String?) {
                            mView!!.onCreateWorkStepSuccess(staff)
                        }
                    }
                )
        }

        //删除员工(工作流)
        override fun deleteWorkStep(
            params: HashMap<String, Any>?,
            workflowStep: WorkflowStep?
        ) {
            // Same path as create, but DELETE; on success the caller's workflowStep is echoed back
            // so the View knows which entry to drop.
            NetManager.getInstance()
                .requestDelete(
                    mContext, "/workflow/step", params, getString(R.string.deleting),
                    object : CommonResponseCallBack<String>() {
                        override fun onSuccess(tag: Any, response: String?) {
                            mView!!.onDeleteWorkStepSuccess(workflowStep)
                        }
                    }
                )
        }

        //更换员工(工作流)
        override fun replaceWorkStep(
            params: HashMap<String, Any>?,
            workflowStep: WorkflowStep?
        ) {
            // PUT on /workflow/step selects the replace operation; the server reply is again
            // discarded in favour of the caller's workflowStep.
            NetManager.getInstance()
                .requestPut(
                    mContext, "/workflow/step", params, getString(R.string.updating),
                    object : CommonResponseCallBack<String>() {
                        override fun onSuccess(tag: Any, response: String?) {
                            mView!!.onReplaceWorkStepSuccess(workflowStep)
                        }
                    }
                )
        }

        //创建抄送流程
        override fun createCopyTo(
            params: HashMap<String, Any>?,
            staffs: ArrayList<Staff>?
        ) {
            // Unlike the other step and copy-to calls, this one parses the reply as
            // WorkflowSettingDefineBean and forwards that bean, so the View refreshes from server
            // data.
            NetManager.getInstance()
                .requestPost(
                    mContext,
                    "/workflow/copytoSetting", params, getString(R.string.saving),
                    object : CommonResponseCallBack<WorkflowSettingDefineBean>() {
                        override fun onSuccess(
                            tag: Any,
                            response: WorkflowSettingDefineBean?
                        ) {
                            mView!!.onCreateCopyToSuccess(response)
                        }
                    })

        }


        //删除抄送流程
        override fun deleteCopyTo(
            params: HashMap<String, Any>?,
            staff: Staff?
        ) {
            // The server's String reply is discarded, and the caller's staff is echoed to the View
            // as the recipient removed.
            NetManager.getInstance().requestDelete(
                mContext,
                "/workflow/copytoSetting",
                params, getString(R.string.deleting),
                object : CommonResponseCallBack<String>() {
                    override fun onSuccess(tag: Any, response: String?) {
                        mView!!.onDeleteCopyToSuccess(staff)

                    }
                })

        }

        override fun updateCondition(params: HashMap<String, Any>) {
            // Adds a default "type" of "1" only when the caller set none, and writes it into the
            // caller's own map: {id=5} becomes {id=5, type="1"}, while {type="2"} is sent
            // unchanged.
            if (!params.containsKey("type")) {
                params["type"] = "1"
            }

            NetManager.getInstance().requestPut(
                mContext,
                "/workflow/condition", params, getString(R.string.saving),
                object : CommonResponseCallBack<WorkflowSettingDefineBean>() {
                    override fun onSuccess(
                        tag: Any,
                        response: WorkflowSettingDefineBean?
                    ) {
                        mView!!.onUpdateConditionSuccess(response)
                    }
                })
        }

        override fun deleteCondition(params: HashMap<String, Any>) {
            // Same verb and path as updateCondition; it differs only in that no default "type" is
            // added, in the progress text, and in which View callback receives the returned bean.
            NetManager.getInstance().requestPut(
                mContext,
                "/workflow/condition",
                params,
                getString(R.string.deleting),
                object : CommonResponseCallBack<WorkflowSettingDefineBean>() {
                    override fun onSuccess(
                        tag: Any,
                        response: WorkflowSettingDefineBean?
                    ) {
                        mView!!.onDeleteConditionSuccess(response)
                    }
                }
            )
        }

    }
}
