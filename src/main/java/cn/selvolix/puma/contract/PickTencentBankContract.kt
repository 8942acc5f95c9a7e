/*
 * Pages through the bank list served by /setting/tenPay, using BaseListPresenter's mParams and
 * curPage. loadData signals onListStart, stores getCurPage(loadType) in mParams and sends the GET.
 * On success the view gets the response, the loadType and the page number just loaded, and then
 * curPage grows by one. onFail and onExceptionCallBack each run the base handling first and then
 * report onListError with the same loadType.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.PickBankBean

interface PickTencentBankContract {

    interface View : IListView {

        fun onSuccess(response: PickBankBean?, loadType: Int, mCurPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {

        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance()
                    .requestGet(mContext, "/setting/tenPay", mParams, object : CommonResponseCallBack<PickBankBean>() {
                        // loadType is captured from the loadData call and echoed in every
                        // callback, pairing each result with the request that caused it.
                        override fun onSuccess(tag: Any?, response: PickBankBean?) {
                            mView!!.onSuccess(response,loadType,curPage)
                            curPage ++
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView!!.onListError(loadType)
                        }

                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<PickBankBean>?) {
                            super.onFail(tag, apiException, baseData)
                            mView!!.onListError(loadType)
                        }

                    })
        }
    }
}
