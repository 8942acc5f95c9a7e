/*
 * Presenter for the screen that lists and manages workflow definitions. Each of its five methods
 * sends one request through NetManager and forwards the result to one View callback. The exception
 * handlers only defer to the base callback, so the view is never told about a failure.
 * deleteWorkflow ignores the server reply and returns the caller's own item, while the other
 * methods pass on what the server sent.
 */
package cn.selvolix.puma.contract.setting.workflow

import android.text.TextUtils

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.workflow.WorkflowCheckBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowDefineBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingDefineBean
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.R

interface WorkflowDefineContracts {

    class P : Presenter() {
        override fun loadData(params: HashMap<String, Any>?) {
            // Shows the R.string.loading text while the request runs.
            NetManager.getInstance().requestGet<WorkflowSettingBean>(mContext, "/v2/workflow/defines", params, getString(R.string.loading),
                object : CommonResponseCallBack<WorkflowSettingBean>() {
                    override fun onResponse(tag: Any?, response: BaseData<WorkflowSettingBean>?) {
                        // The payload is passed through as is, with no splitting into fixed and
                        // conditional lists; it is null when the response or its data is null.
                        mView!!.onSuccess(response?.returnData)
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
        }

        override fun create(params: HashMap<String, Any>?) {
            // Sends params as a JSON body and gives the view the definition returned by the
            // server.
            NetManager.getInstance().requestPostJson<WorkflowSettingDefineBean>(mContext,
                "/v2/workflow/define", params, false,
                object : CommonResponseCallBack<WorkflowSettingDefineBean>() {

                    override fun onSuccess(tag: Any, response: WorkflowSettingDefineBean?) {

                        mView!!.onCreateWorkflowDefineSuccess(response)
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
        }

        override fun copy(params: HashMap<String, Any>?) {
            // The copy is created by the server, and the view receives the new definition from the
            // response.
            NetManager.getInstance().requestPostJson<WorkflowSettingDefineBean>(mContext,
                "/workflow/copy", params, true,
                object : CommonResponseCallBack<WorkflowSettingDefineBean>() {
                    override fun onSuccess(tag: Any, response: WorkflowSettingDefineBean?) {
                        mView!!.onCopyWorkflowDefineSuccess(response)
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
        }

        override fun checkWorkflow(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestGet<WorkflowCheckBean>(mContext, "/v2/workflow/check/finished", params, "加载中...",
                object : CommonResponseCallBack<WorkflowCheckBean>() {
                    override fun onSuccess(tag: Any, response: WorkflowCheckBean?) {
                        // A ret of "ok" lets the view go ahead; anything else, including null, is
                        // shown in a dialog and the view gets no callback.
                        if (TextUtils.equals("ok", response?.ret)) {
                            mView!!.onCheckWorkflowSuccess()
                        } else {
                            DialogUtil.show(mContext, response?.ret)
                        }
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
        }

        override fun deleteWorkflow(mParams: HashMap<String, Any>?, data: WorkflowSettingDefineBean?) {
            // The response body is not used; on success the data argument is passed back so the
            // view knows which item went.
            NetManager.getInstance().requestDelete<WorkflowDefineBean>(mContext, "/workflow/define", mParams, true,
                object : CommonResponseCallBack<WorkflowDefineBean>() {
                    override fun onSuccess(tag: Any, response: WorkflowDefineBean?) {
                        // Unlike the other callbacks, which use mView!!, this one uses a safe call
                        // and is skipped when no view is attached.
                        mView?.onDeleteSuccess(data)
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })

        }
    }

    interface View {
        /**
         * Receives the raw defines bean exactly as loadData got it.
         */
        fun onSuccess(response: WorkflowSettingBean?)
        fun onCreateWorkflowDefineSuccess(response: WorkflowSettingDefineBean?)
        fun onCopyWorkflowDefineSuccess(response: WorkflowSettingDefineBean?)
        fun onCheckWorkflowSuccess()
        fun onDeleteSuccess(data: WorkflowSettingDefineBean?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any>?)
        abstract fun create(params: HashMap<String, Any>?)
        abstract fun copy(params: HashMap<String, Any>?)
        abstract fun checkWorkflow(params: HashMap<String, Any>?)
        abstract fun deleteWorkflow(mParams: HashMap<String, Any>?, data: WorkflowSettingDefineBean?)
    }
}
