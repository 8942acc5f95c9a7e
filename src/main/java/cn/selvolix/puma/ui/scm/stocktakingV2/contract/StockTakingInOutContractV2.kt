/*
 * Handles a stock-taking profit or loss. getData fetches the uncheck list with a loading string
 * and passes it to onGetDataSuccess. save picks the endpoint from bizType and posts the params as
 * JSON. It then calls either onAddSuccess with the returned dealStatus or onAddError, on a server
 * failure or an exception.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockTakingCheckBeanV2
import cn.selvolix.puma.bean.scm.StockTakingInOutBean

import java.util.HashMap

/**
 *@Description: 盘盈盘亏
 */
interface StockTakingInOutContractV2 {
    interface View {
        fun onAddSuccess(dealStatus: String?)
        fun onGetDataSuccess(response: StockTakingCheckBeanV2?)
        fun onAddError()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun save(bizType: String, params: HashMap<String, Any>?)
        abstract fun getData(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        override fun save(bizType: String, params: HashMap<String, Any>?) {
            // Only the exact string "537" selects the profit endpoint; any other bizType, such as
            // "538", posts to the loss endpoint.
            val url = if (bizType == "537") {
                "/scm/stockTaking/addProfit"
            } else {
                "/scm/stockTaking/addLoss"
            }
            NetManager.getInstance().requestPostJson(mContext, url, params, false, object : CommonResponseCallBack<StockTakingInOutBean>() {
                override fun onSuccess(tag: Any?, response: StockTakingInOutBean?) {
                    super.onSuccess(tag, response)
                    // dealStatus is null when the reply itself is null, and the view must handle
                    // that.
                    mView?.onAddSuccess(response?.dealStatus)
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    // Server failures and exceptions both map to onAddError, so the view sees one
                    // error signal for either kind.
                    super.onExceptionCallBack(tag, e)
                    mView?.onAddError()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StockTakingInOutBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onAddError()
                }
            })
        }

        override fun getData(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/uncheckList", params, getString(R.string.loading), object : CommonResponseCallBack<StockTakingCheckBeanV2>() {
                override fun onSuccess(tag: Any?, response: StockTakingCheckBeanV2?) {
                    super.onSuccess(tag, response)
                    mView?.onGetDataSuccess(response)
                }
            })
        }
    }
}
