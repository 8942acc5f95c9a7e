/*
 * Reads and writes two workflow flags, distinct and autoPass, through the same
 * "/workflow/advanced/setup" endpoint, using GET to read and a JSON POST to write. loadData fills
 * a fresh bean from the server, puts "0" in any flag that is missing, and passes the bean to the
 * view's onSuccess. uploadData sends the bean's current flags. If that fails or throws, it inverts
 * the one flag chosen by isDistinct on the same bean and hands the bean to onFailed.
 */
package cn.selvolix.puma.contract.workflow

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.workflow.AdvanceSettingBean

class AdvanceSettingContract {
    abstract class Presenter : BasePresenter<View>() {

    }
    interface View {
        fun onSuccess(response: AdvanceSettingBean)
        fun onFailed(response: AdvanceSettingBean)
    }
    class P : Presenter() {
        fun loadData() {
            // A new bean is built on every call, so the view gets a different instance from each
            // load.
            val advanceSettingBean = AdvanceSettingBean()
            val map = HashMap<String, Any?>()
            NetManager.getInstance().requestGet(
                mContext, "/workflow/advanced/setup", map,
                object : CommonResponseCallBack<AdvanceSettingBean>() {
                    // Passes the body's returnData to the onSuccess override below, so the
                    // defaulting logic runs in one place.
                    override fun onResponse(tag: Any?, response: BaseData<AdvanceSettingBean>?) {
                        onSuccess(tag, response!!.returnData)
                    }

                    override fun onSuccess(tag: Any?, response: AdvanceSettingBean?) {
                        super.onSuccess(tag, response)
                        // A null body and a null field are both treated as "0". For example, a
                        // response with distinct = "1" and autoPass = null yields "1" and "0".
                        if (response== null) {
                            advanceSettingBean.distinct = "0"
                            advanceSettingBean.autoPass = "0"
                        }else {
                            advanceSettingBean.distinct = response?.distinct ?: "0"
                            advanceSettingBean.autoPass = response?.autoPass ?: "0"
                        }

                        mView?.onSuccess(advanceSettingBean)
                    }

                    override fun onFail(
                        tag: Any?,
                        apiException: ApiException?,
                        baseData: BaseData<AdvanceSettingBean>?
                    ) {
                        super.onFail(tag, apiException, baseData)
                    }

                    override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
        }
        /**
         * isDistinct only matters on failure, where it picks which flag gets inverted.
         */
        fun uploadData(advanceSettingBean: AdvanceSettingBean, isDistinct: Boolean) {
            val map = HashMap<String, Any?>()
            // The server receives distinct under "value" and autoPass under "value1".
            map["value"] = advanceSettingBean.distinct
            map["value1"] = advanceSettingBean.autoPass
            NetManager.getInstance().requestPostJson(
                mContext, "/workflow/advanced/setup", map, true,
                object : CommonResponseCallBack<AdvanceSettingBean>() {
                    override fun onResponse(tag: Any?, response: BaseData<AdvanceSettingBean>?) {
                        // Success goes straight to the base class's onSuccess, so the view gets no
                        // callback when the save works.
                        super.onSuccess(tag, response!!.returnData)
                    }

                    override fun onFail(
                        tag: Any?,
                        apiException: ApiException?,
                        baseData: BaseData<AdvanceSettingBean>?
                    ) {
                        super.onFail(tag, apiException, baseData)
                        // The inversion maps "0" to "1" and any other value, such as "1" or null,
                        // to "0".
                        if (isDistinct) {
                            advanceSettingBean.distinct = if (advanceSettingBean.distinct == "0") "1" else "0"
                            mView?.onFailed(advanceSettingBean)
                        } else {
                            advanceSettingBean.autoPass = if (advanceSettingBean.autoPass == "0") "1" else "0"
                            mView?.onFailed(advanceSettingBean)
                        }
                    }

                    // An exception is handled the same way as onFail: the chosen flag is inverted
                    // and onFailed is called.
                    override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                        super.onExceptionCallBack(tag, e)
                        if (isDistinct) {
                            advanceSettingBean.distinct = if (advanceSettingBean.distinct == "0") "1" else "0"
                            mView?.onFailed(advanceSettingBean)
                        } else {
                            advanceSettingBean.autoPass = if (advanceSettingBean.autoPass == "0") "1" else "0"
                            mView?.onFailed(advanceSettingBean)
                        }
                    }
                }
            )
        }
    }
}
