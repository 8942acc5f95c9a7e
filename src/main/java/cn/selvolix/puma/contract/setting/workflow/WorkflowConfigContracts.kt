/*
 * Backs the workflow settings screen with three server calls whose results go to a View. loadData
 * fetches the workflow defines and splits the flow list into fixed and conditional lists stored
 * back on the same bean. It then hands the gray-config presenter a view and calls getConfig; only
 * when that config arrives does the screen get the bean together with the config's newWorkflow
 * value. update sends a PUT and, on either failure path, hands its own isChecked argument back to
 * the view. attachView must run before loadData, because it creates the gray-config presenter that
 * loadData uses.
 */
package cn.selvolix.puma.contract.setting.workflow

import android.content.Context
import android.text.TextUtils

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.workflow.WorkflowCheckBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingDefineBean
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.bean.GlobalGrayConfig
import cn.selvolix.puma.contract.component.GlobalGrayConfigContract

interface WorkflowConfigContracts {

    class P : Presenter() {
        /**
         * Set only in attachView; calling loadData before attachView makes the response handler
         * throw UninitializedPropertyAccessException.
         */
        lateinit var mGrayConfig: GlobalGrayConfigContract.P

        override fun attachView(context: Context?, mvpView: View?) {
            super.attachView(context, mvpView)
            // A fresh gray-config presenter is made on every attach, replacing any earlier one.
            mGrayConfig = GlobalGrayConfigContract.P()
        }

        override fun update(params: HashMap<String, Any>?, isChecked: Boolean) {
            // The view is reached through mView!!, so a callback arriving after the view is gone
            // throws instead of being skipped.
            NetManager.getInstance().requestPut<WorkflowSettingBean>(mContext, "/workflow/config", params, true,
                object : CommonResponseCallBack<WorkflowSettingBean>() {
                    override fun onSuccess(tag: Any, response: WorkflowSettingBean?) {
                        mView!!.onConfigSuccess()
                    }

                    override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<WorkflowSettingBean>) {
                        super.onFail(tag, apiException, baseData)
                        // Both failure paths run the base handling first and then pass the
                        // caller's isChecked back unchanged.
                        mView!!.onConfigFail(isChecked)
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView!!.onConfigFail(isChecked)
                    }
                })
        }

        override fun loadData(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestGet<WorkflowSettingBean>(mContext, "/v2/workflow/defines", params,
                object : CommonResponseCallBack<WorkflowSettingBean>() {
                    // This handles onResponse rather than onSuccess, so returnData and its payload
                    // may both be null here.
                    override fun onResponse(tag: Any?, returnData: BaseData<WorkflowSettingBean>?) {
                        val bean = returnData?.returnData
                        // fixedList collects type "0" (fixed) flows and conditionalList collects type "1"
                        // (conditional). Null entries and any other type are dropped. For example,
                        // types "0","1","2",null,"0" give 2 fixed and 1 conditional.
                        val fixedList = ArrayList<WorkflowSettingDefineBean>()
                        val conditionalList = ArrayList<WorkflowSettingDefineBean>()
                        if (bean != null) {
                            val flowList: List<WorkflowSettingDefineBean?>? = bean.flowList
                            if (flowList != null) {
                                for (flow in flowList) {
                                    when (flow?.type) {
                                        "0" -> {
                                            fixedList.add(flow)
                                        }
                                        "1" -> {
                                            conditionalList.add(flow)
                                        }
                                    }
                                }
                            }
                        }
                        // When bean is null these safe calls do nothing and the lists are dropped;
                        // the view can still receive a null bean.
                        bean?.fixedFlowList = fixedList
                        bean?.conditionalFlowList = conditionalList
                        // The gray-config presenter is attached again on every response with a new
                        // anonymous view, so the bean captured by the latest load is the one the
                        // screen receives.
                        mGrayConfig.attachView(mContext, object :
                            GlobalGrayConfigContract.View {
                            override fun onConfigSuccess(config: GlobalGrayConfig?) {
                                mView?.onSuccess(bean, config?.newWorkflow)
                            }
                            // Left empty, so a failed config fetch means onSuccess is never called
                            // for this load.
                            override fun onConfigFail(e: Throwable?) {

                            }
                        })
                        // Called after attachView so that the callback above is in place when the
                        // config returns.
                        mGrayConfig.getConfig()

                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
        }

        override fun checkWorkflow(params: HashMap<String, Any>) {
            NetManager.getInstance().requestGet<WorkflowCheckBean>(mContext, "/v2/workflow/check/finished", params, "加载中...",
                object : CommonResponseCallBack<WorkflowCheckBean>() {
                    override fun onSuccess(tag: Any, response: WorkflowCheckBean?) {
                        // TextUtils.equals accepts null, so a null response or ret counts as not
                        // "ok" and takes the dialog branch.
                        if (TextUtils.equals("ok", response?.ret)) {
                            mView!!.onCheckWorkflowSuccess()
                        } else {
                            // The server's ret text, possibly null, is shown to the user as the
                            // dialog message.
                            DialogUtil.show(mContext, response?.ret)
                        }
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
        }
    }

    interface View {
        /**
         * newWorkflow comes from the gray config, not from the workflow response, and is null when
         * the config itself has no value.
         */
        fun onSuccess(response: WorkflowSettingBean?, newWorkflow: Int?)

        fun onCheckWorkflowSuccess()

        fun onConfigSuccess()

        fun onConfigFail(isChecked: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun update(params: HashMap<String, Any>?, isChecked: Boolean)

        abstract fun loadData(params: HashMap<String, Any>?)

        abstract fun checkWorkflow(params: HashMap<String, Any>)
    }
}
