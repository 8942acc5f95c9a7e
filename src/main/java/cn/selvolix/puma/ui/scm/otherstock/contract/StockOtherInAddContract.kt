/*
 * Backs the screen that creates an other-stock apply: it preloads a default warehouse, checks
 * products on the server and posts the new record. P builds a nested warehouse presenter in
 * attachView, so attachView must run before getWarehouse. checkSeri and add each send a JSON POST
 * whose outcome returns through the View callbacks. Those callbacks reach mView through safe
 * calls, so a response that arrives after detach is dropped.
 */
package cn.selvolix.puma.ui.scm.otherstock.contract

import android.content.Context
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.common.IndexConfigsBean
import cn.selvolix.puma.bean.common.WarehouseListBean
import cn.selvolix.puma.contract.component.pick.PickWarehouseContract

/** *
 * 功能描述：其他出入库新增契约类
 */
interface StockOtherInAddContract {
    interface View {
        fun warehouseCallBack(warehouseItem: WarehouseItem?)

        /**
         * 校验结果回调
         *
         * @param msg    校验返回信息
         * @param status 调用校验时传入的状态
         */
        fun onCheckResultCallBack(msg: String?, status: Int)
        fun onAddSuccess()
        fun onAddError()
        /**
         * 校验失败
         */
        fun onFail()
    }
    abstract class Presenter: BasePresenter<View>() {
        abstract fun checkSeri(params: HashMap<String, Any?>, status: Int)
        abstract fun getWarehouse()
        abstract fun add(bizType: String, params: HashMap<String, Any?>)
    }
    class P: Presenter() {
        /**
         * Created in attachView; because the property is lateinit, calling getWarehouse before
         * attachView throws.
         */
        lateinit var warehousePresenter: PickWarehouseContract.GetDataP

        override fun attachView(context: Context, mvpView: View) {
            super.attachView(context, mvpView)
            warehousePresenter = PickWarehouseContract.GetDataP().apply { attachView(context, object: PickWarehouseContract.GetDataView{
                override fun onListError(e: Throwable?) {
                }

                override fun onSuccess(response: WarehouseListBean?) {
                    response?.warehouses?.let {
                        if (it.size == 1) {
                            // The this@P qualifier is needed because inside apply the receiver is
                            // the nested presenter, so a bare mView would address that presenter's
                            // view. A warehouse is forwarded only when the server lists exactly
                            // one; for none or several, nothing is sent.
                            this@P.mView?.warehouseCallBack(it[0])
                        }
                    }
                }
            })}
        }

        override fun add(bizType: String, params: HashMap<String, Any?>) {
            // Exactly "535" posts to the in endpoint; any other bizType, including "536", posts to
            // the out endpoint.
            val url =
                if (bizType == "535") "/scm/stockApplyIn" else "/scm/stockApplyOut"
            NetManager.getInstance().requestPostJson(mContext, url, params, false, object : CommonResponseCallBack<IndexConfigsBean>() {
                override fun onSuccess(tag: Any, response: IndexConfigsBean?) {
                    // The response body is ignored. Only success or failure reaches the view, and
                    // both the API-failure and the exception paths end in onAddError after the
                    // base class has handled them.
                    mView?.onAddSuccess()
                }

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onAddError()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<IndexConfigsBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onAddError()
                }
            })
        }

        override fun checkSeri(params: HashMap<String, Any?>, status: Int) {
            NetManager.getInstance().requestPostJson(mContext, "/scm/stock/checkProductAutoIO", params, false, object : CommonResponseCallBack<String>() {
                override fun onResponse(tag: Any?, response: BaseData<String>?) {
                    // The status given to checkSeri is echoed back unchanged, so the view can tell
                    // which check an answer belongs to. This holds for a normal response and for a
                    // failure routed to the dialog path.
                    mView?.onCheckResultCallBack(response?.returnMsg, status)
                }

                override fun onFailShowDialog(tag: Any?, baseData: BaseData<String>?) {
                    mView?.onCheckResultCallBack(baseData?.returnMsg, status)
                }

                override fun showFailReturnMsg(returnMsg: String?) {
                    super.showFailReturnMsg(returnMsg)
                    // The base class handles the failure message first; the view then hears onFail
                    // with no message or status.
                    mView?.onFail()
                }
            })
        }


        override fun getWarehouse() {
            warehousePresenter.getData("1")
        }

    }
}
