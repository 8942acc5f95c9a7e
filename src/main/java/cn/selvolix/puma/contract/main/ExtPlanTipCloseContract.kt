/*
 * Sends a fire-and-forget PUT that closes an ext-plan tip, identified by a close code and a close
 * type; View declares no methods and the empty callback passes the response nowhere.
 */
package cn.selvolix.puma.contract.main

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface ExtPlanTipCloseContract {
    interface View

    abstract class Presenter : BasePresenter<ExtPlanTipCloseContract.View>() {

        abstract fun closeExtTip(closeCode: String?, closeType: String?)
    }

    class P : Presenter() {
        override fun closeExtTip(closeCode: String?, closeType: String?) {
            // Null arguments are still stored in the map, as null values.
            val map = HashMap<String, Any?>()
            map.put("closeCode", closeCode)
            map.put("closeType", closeType)

            NetManager.getInstance().requestPutJson(mContext, "/main/index/extplanTip/close", map, false, object : CommonResponseCallBack<String>() {})
        }
    }
}
