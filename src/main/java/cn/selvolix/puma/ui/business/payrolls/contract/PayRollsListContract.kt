/*
 * Defines the view and presenter for a paged payroll list. The presenter requests /biz/userPayroll
 * with its stored parameters, parses the reply into a PayrollsListBean, and gives each list entry
 * a raw key-value map of its own JSON. The view gets onListStart before the request, then either
 * onSuccess with the bean, load type and current page, or onListError on any failure.
 */
package cn.selvolix.puma.ui.business.payrolls.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.SingleUtil
import cn.selvolix.puma.bean.payrolls.PayrollsListBean
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.lang.reflect.Type

interface PayRollsListContract {
    interface View:IListView{
        /**
         * currentPage is the presenter's curPage at the moment the reply is handled.
         */
        fun onSuccess( response: PayrollsListBean,loadType:Int,currentPage:Int)

    }

    abstract class Presenter: BaseListPresenter<View>() {
    }

    class P:Presenter() {
        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)
            val map = HashMap<String, Any>()
            // Copies mParams into a fresh map, so a null mParams sends the request with no
            // parameters.
            mParams?.let { map.putAll(it) }
            NetManager.getInstance().requestGet(mContext, "/biz/userPayroll",map,object :CommonResponseCallBack<String>(){
                override fun onSuccess(tag: Any, response: String?) {
                    try {
                        val bean = SingleUtil.gson.fromJson(response, PayrollsListBean::class.java)
                        // The body is read a second time as raw JSON so that each entry in list
                        // keeps every field, even those PayrollsListBean does not declare.
                        val jSONArray = JSONObject(response).getJSONArray("list")
                        val length = jSONArray.length()
                        val type: Type = object :
                            TypeToken<HashMap<String?, Any?>?>() {}.getType()
                        var i = 0
                        if (length > 0) {
                            do {
                                val s = jSONArray[i].toString()
                                val customFiledMap = SingleUtil.gson.fromJson<HashMap<String, Any>>(
                                    s,
                                    type
                                )
                                if (bean != null && bean.list != null) {
                                    for (item in bean.list!!) {

                                        if (customFiledMap["payrollItemId"] as? Double == item.payrollItemId.toDouble()
                                        ) {

                                            item.customFiledMap = customFiledMap
                                        }
                                    }
                                }
                            } while (++i < length)
                        }
                        mView?.onSuccess(bean,loadType,curPage)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        mView?.onListError(loadType)
                    }
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onListError(loadType)
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<String>) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onListError(loadType)
                }
            })
        }

    }
}
