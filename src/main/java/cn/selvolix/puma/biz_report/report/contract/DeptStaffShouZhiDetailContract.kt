/*
 * Runs a paged department or staff detail list whose endpoint is chosen by setUrl. Because mUrl is
 * lateinit, setUrl must be called with "DEPT" or "STAFF" before the first loadData. Each load
 * signals onListStart, stores the page in mParams and issues a GET. On success the view gets the
 * response and the page it was for, and curPage then advances. Exception and failure callbacks
 * report onListError.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.DeptStaffShouZhiDetailBean

interface DeptStaffShouZhiDetailContract {
    interface View : IListView {
        fun onSuccess(response: DeptStaffShouZhiDetailBean?, loadType: Int, mCurPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        private lateinit var mUrl: String
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, object : CommonResponseCallBack<DeptStaffShouZhiDetailBean>() {
                // Overriding onSuccess rather than onResponse means the view receives only the
                // unwrapped bean, which may be null, not the BaseData envelope.
                override fun onSuccess(tag: Any?, response: DeptStaffShouZhiDetailBean?) {
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<DeptStaffShouZhiDetailBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }

        /**
         * Any other string leaves mUrl untouched, which is still unassigned if no valid type was
         * set before.
         */
        fun setUrl(type: String) {
            when (type) {
                "DEPT" -> mUrl = "/report/classify/depts/detail"
                "STAFF" -> mUrl = "/v2/report/classify/users/detail"
            }
        }
    }
}
