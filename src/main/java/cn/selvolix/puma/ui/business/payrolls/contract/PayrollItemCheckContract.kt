/*
 * Defines the view and presenter for a single payroll item. loadData requests /biz/payrollItem,
 * parses a PayrollItemCheckBean, and stores the reply's payrollItem object as a raw key-value map
 * on the bean's payrollInfo. The view sees onLoadStart, then onSuccess and onLoadSuccess, or
 * onLoadFail.
 */
package cn.selvolix.puma.ui.business.payrolls.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.SingleUtil
import cn.selvolix.puma.bean.payrolls.PayrollItemCheckBean
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

interface PayrollItemCheckContract {
    interface View:ILoadingView{
        fun onSuccess(response: PayrollItemCheckBean)

    }

    abstract class Presenter:BaseLoadingPresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any>?)
    }

    class P:Presenter() {

        private val mParams = HashMap<String, Any>()

        override fun loadData(params: HashMap<String, Any>?) {

            mView?.onLoadStart()

            // params may be null and is handed to the request as it is.
            NetManager.getInstance().requestGet(mContext, "/biz/payrollItem", params, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    try {
                        val bean = SingleUtil.gson.fromJson(response, PayrollItemCheckBean::class.java)
                        // Throws JSONException when the body is not a JSON object or lacks a
                        // payrollItem object, and the catch below turns that into onLoadFail.
                        // Other exception types are not caught by this block.
                        val jObj = JSONObject(response).getJSONObject("payrollItem")
                        val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.getType()
                        // The map comes from the payrollItem object, not from a payrollInfo key.
                        // It is assigned only when both the bean and its payrollInfo are non-null.
                        bean?.payrollInfo?.customFiledMap =
                            SingleUtil.gson.fromJson<HashMap<String, Any>>(jObj.toString(), type)
                        mView?.onSuccess(bean)
                        mView?.onLoadSuccess()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        mView?.onLoadFail()
                    }
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<String>) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onLoadFail()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onLoadFail()
                }
            })
        }
    }
}
