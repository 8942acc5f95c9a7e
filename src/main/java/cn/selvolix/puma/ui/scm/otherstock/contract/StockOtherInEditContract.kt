/*
 * Backs the screen that edits an existing other-stock apply: getInfo fetches the record, edit
 * sends the changed record and checkSeri runs the server product check. The three methods share no
 * state. Each one issues a single request and reports only through View callbacks; edit and
 * checkSeri reach mView through safe calls.
 */
package cn.selvolix.puma.ui.scm.otherstock.contract

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.IndexConfigsBean

/** *
 * 功能描述：其他出入库编辑契约类
 */
interface StockOtherInEditContract {

    interface View {
        /**
         * 校验结果回调
         *
         * @param returnMsg 校验返回信息
         * @param status    调用校验时传入的状态
         */
        fun onCheckResultCallBack(returnMsg: String?, status: Int)

        /**
         * 获取详细数据成功
         */
        fun onGetSuccess(response: BaseBusinessCheckBean?)
        /**
         * 修改成功
         */
        fun onEditSuccess()

        /**
         * 修改失败
         */
        fun onEditError()

    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getInfo(params: HashMap<String, Any?>)
        abstract fun edit(bizType: String, params: HashMap<String, Any?>)
        abstract fun checkSeri(params: HashMap<String, Any?>, status: Int)
    }

    class P : Presenter() {
        override fun getInfo(params: HashMap<String, Any?>) {
            // Uses the same GET /scm/stockApply as the review screen and passes the loading text
            // to the request. The success callback dereferences mView with !!, so the view must
            // still be attached when the record arrives.
            NetManager.getInstance().requestGet(mContext, "/scm/stockApply", params, getString(R.string.loading), object : CommonResponseCallBack<BaseBusinessCheckBean>() {
                override fun onSuccess(tag: Any, response: BaseBusinessCheckBean?) {
                    mView!!.onGetSuccess(response)
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }


        override fun edit(bizType: String, params: HashMap<String, Any?>) {
            // Routes the same way as creation: exactly "535" goes to /scm/stockApplyIn and
            // anything else to /scm/stockApplyOut, but the record is sent as a JSON PUT.
            val url =
                if (bizType == "535") "/scm/stockApplyIn" else "/scm/stockApplyOut"
            NetManager.getInstance().requestPutJson(mContext, url, params, false, object : CommonResponseCallBack<IndexConfigsBean>() {
                override fun onSuccess(tag: Any, response: IndexConfigsBean?) {
                    mView?.onEditSuccess()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    // A transport exception and an API failure both end in onEditError, each after
                    // the base callback's own handling.
                    mView?.onEditError()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<IndexConfigsBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onEditError()
                }
            })
        }

        override fun checkSeri(params: HashMap<String, Any?>, status: Int) {
            NetManager.getInstance().requestPostJson(mContext, "/scm/stock/checkProductAutoIO", params, false, object : CommonResponseCallBack<String>() {
                override fun onResponse(tag: Any?, response: BaseData<String>?) {
                    // The caller's status comes back with the server message, whether from a
                    // normal response or from a failure routed to the dialog path, so the view can
                    // match each answer to the check it started.
                    mView?.onCheckResultCallBack(response?.returnMsg, status)
                }

                override fun onFailShowDialog(tag: Any?, baseData: BaseData<String>?) {
                    mView?.onCheckResultCallBack(baseData?.returnMsg, status)
                }
            })
        }


    }
}
