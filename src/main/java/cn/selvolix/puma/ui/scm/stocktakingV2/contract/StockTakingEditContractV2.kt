/*
 * Backs the stock-taking edit screen. getInfo loads the current record from the same detail
 * endpoint the detail screen uses and hands it to onGetSuccess, and save sends the edited params
 * as a JSON PUT and then signals onEditSuccess. Both report only success, through safe calls, so a
 * detached view just misses the result.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockTakingCheckBeanV2

import java.util.HashMap

interface StockTakingEditContractV2 {
    interface View {
        fun onEditSuccess()
        fun onGetSuccess(response: StockTakingCheckBeanV2?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun save(params: HashMap<String, Any>?)
        abstract fun getInfo(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        override fun getInfo(params: HashMap<String, Any>?) {
            // Passes the loading string resource along with the request, and the detail bean is
            // passed to the view unchanged.
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/detail", params, mContext.getString(R.string.loading), object : CommonResponseCallBack<StockTakingCheckBeanV2>() {
                override fun onSuccess(tag: Any?, response: StockTakingCheckBeanV2?) {
                    super.onSuccess(tag, response)
                    mView?.onGetSuccess(response)
                }
            })
        }

        override fun save(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPutJson(mContext, "/scm/stockTaking/updateStockTaking", params, true, object : CommonResponseCallBack<String>() {
                // The String reply is not read; only the fact of success reaches the view.
                override fun onSuccess(tag: Any?, response: String?) {
                    super.onSuccess(tag, response)
                    mView?.onEditSuccess()
                }
            })
        }
    }
}
