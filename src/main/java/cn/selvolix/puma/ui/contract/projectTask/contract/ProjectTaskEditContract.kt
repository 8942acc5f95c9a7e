/*
 * Reads, updates and deletes a project task at /setting/projectTask, using GET, PUT with a JSON
 * body and DELETE respectively, and reports each success through its own view callback. update
 * also takes over the failure dialog: when the user confirms, the server's subCode is written into
 * the same parameter map and the update is sent again. loadData and delete report only success to
 * the view.
 */
package cn.selvolix.puma.ui.contract.projectTask.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskInfoBean

/**
 * 合约view
 */
interface ProjectTaskEditContract {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any?>)
        abstract fun update(params: HashMap<String, Any?>)
        abstract fun delete(params: HashMap<String, Any?>)
    }

    interface View {
        fun onSuccess(response: ProjectTaskInfoBean?)
        /**
         * This argument-free overload signals a finished update, as distinct from the
         * loaded-details callback above it.
         */
        fun onSuccess();
        fun onDeleteSuccess()
    }

    class P : Presenter() {
        override fun delete(params: HashMap<String, Any?>) {
            // While the delete request runs, the deleting string is shown as its progress text.
            NetManager.getInstance().requestDelete(mContext, "/setting/projectTask", params, mContext.getString(R.string.deleting), object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView?.onDeleteSuccess()
                }
            })
        }

        override fun update(params: HashMap<String, Any?>) {
            NetManager.getInstance().requestPutJson(mContext, "/setting/projectTask", params, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView?.onSuccess()
                }

                // A failed update shows a two-button dialog instead of the default failure
                // handling; the callback runs when the user picks the action, and the value it
                // receives is not used.
                override fun onFailShowDialog(tag: Any?, baseData: BaseData<String>?) {
                    BizDialogHelper.showTwoBtnWithSubCode(mContext, baseData, object : CustomOnClickCallBack<Int> {
                        override fun callBack(value: Int?) {
                            // 带上服务端返回的 subCode 重新提交
                            params["subCode"] = baseData?.getSubCode()
                            // The caller's map is changed in place and reused, so it keeps the
                            // subCode afterwards. A retry that fails again shows the dialog again,
                            // which can repeat for as long as the user confirms.
                            update(params)
                        }
                    })
                }
            })
        }

        override fun loadData(params: HashMap<String, Any?>) {
            NetManager.getInstance().requestGet(mContext, "/setting/projectTask", params, getString(R.string.loading),
                object : CommonResponseCallBack<ProjectTaskInfoBean>() {
                    override fun onSuccess(tag: Any, response: ProjectTaskInfoBean?) {
                        mView?.onSuccess(response)
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
        }
    }
}
