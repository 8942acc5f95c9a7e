/*
 * Defines the view and presenter contract for a paged staff-invite list. Presenter P loads each
 * page with a GET to "/share/shareList", using the shared mParams with curPage filled in. It
 * reports the start, the result and any failure to the view for the given loadType. updateStatus
 * PUTs its params as JSON to "/share/updateStatus".
 */
package cn.selvolix.puma.ui.setting.deptStaff.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.common.StaffInviteListBean
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface StaffInviteListContract {
    interface View : IListView {
        fun OnUpdateSuccess()
        fun onSuccess(response: StaffInviteListBean?, loadType: Int, currentPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>() {
        abstract fun updateStatus(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun updateStatus(params: HashMap<String, Any>) {

            // Only success is overridden here, so a failed status update sends nothing to the
            // view.
            NetManager.getInstance().requestPutJson(mContext, "/share/updateStatus", params, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView?.OnUpdateSuccess()
                }
            })
        }

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // Set on the shared mParams before each request, so any other filters already placed
            // in mParams go out with every page.
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(
                    mContext,
                    "/share/shareList",
                    mParams, object : CommonResponseCallBack<StaffInviteListBean>() {
                override fun onSuccess(tag: Any?, response: StaffInviteListBean?) {
                    super.onSuccess(tag, response)
                    // The view receives the page number that was just loaded, and curPage advances
                    // only afterwards. A failed load therefore leaves curPage unchanged.
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++
                }

                // Network exceptions and API failures both end in onListError, so the view leaves
                // its loading state either way.
                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StaffInviteListBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }
    }
}
