/*
 * Pages through a list fetched from one of four endpoints, chosen by a type code, and passes each
 * page or failure to the View. setUrl should run before loadData so that mUrl holds a path. Each
 * loadData call first tells the view a load has begun, then requests the page and reports back
 * using the same loadType.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.ChuNaGzSfFhListBean

/**
 * 描述： 工资发放
 */
interface ChuNaGzSfFhListContract {

    interface View : IListView {
        fun onSuccess(response: ChuNaGzSfFhListBean?, loadType: Int, mCurPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        var mUrl: String? = null
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // The page sent is whatever getCurPage returns for this loadType, written over any
            // earlier "curPage" entry in mParams.
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, object : CommonResponseCallBack<ChuNaGzSfFhListBean>(){
                override fun onSuccess(tag: Any, response: ChuNaGzSfFhListBean?) {
                    // The view gets curPage before it is raised, so it sees the number of the page
                    // just loaded; the increment afterwards moves the counter on by one.
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++
                }
                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    // Exceptions and API failures both end in onListError with the same loadType,
                    // so the view can close whichever loading state it opened.
                    mView?.onListError(loadType)
                }
                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ChuNaGzSfFhListBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }




        fun setUrl(type: String?) {
             // Types "1" to "4" each pick one path; any other value, null included, leaves mUrl as
             // it was.
             when(type){
                 "1"->{
                     //工资发放
                     mUrl = "/biz/payrolls"
                 }
                 "2"->{
                     //工资代扣税
                     mUrl = "/cashier/taxs"
                 }
                 "3"->{
                     //年终奖代扣税
                     mUrl = "/cashier/bonuss"
                 }
                 "4"->{
                     //劳务报酬
                     mUrl = "/v2/cashier/payrollTaxs"
                 }
             }
        }
    }
}
