/*
 * Fetches the panel settings list with a GET request and saves a changed setting with a JSON PUT,
 * reporting each outcome to the view. View receives the results, Presenter adds the update
 * operation to the list presenter, and P implements both through NetManager. loadData calls
 * onListStart first, then onSuccess or onListError with the same loadType. updateSetting reports
 * only success to the view.
 */
package cn.selvolix.puma.ui.setting.panel.contract

import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.support.manager.OrderExtUpgradeManager
import cn.selvolix.puma.ui.setting.panel.data.PanelItem

interface PanelListContract {
    interface View : IListView {
        fun onSuccess(response: MutableList<PanelItem>?, loadType: Int, currentPage: Int)
        fun updateSuccess()
    }

    abstract class Presenter : BaseListPresenter<View>() {
        abstract fun updateSetting(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            val params = HashMap<String, Any>()
            // Copies any parameters the presenter holds into a fresh map for this request; when
            // mParams is null, the request is sent with no parameters.
            mParams?.let { params.putAll(it) }
            NetManager.getInstance().requestGet(
                mContext,
                "/main/panel/settings",
                params,
                object : CommonResponseCallBack<MutableList<PanelItem>>() {
                    override fun onSuccess(tag: Any, response: MutableList<PanelItem>?) {
                        // The page number is read when the response arrives, and it is passed with
                        // the original loadType so the view can match the result to the load it
                        // started.
                        mView?.onSuccess(response, loadType, curPage)
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        // Base handling runs first, then the view gets onListError with the same
                        // loadType it received in onListStart.
                        super.onExceptionCallBack(tag, e)
                        mView?.onListError(loadType)
                    }

                    override fun onFail(
                        tag: Any,
                        apiException: ApiException,
                        baseData: BaseData<MutableList<PanelItem>>
                    ) {
                        super.onFail(tag, apiException, baseData)
                        mView?.onListError(loadType)
                    }

                })
        }

        override fun updateSetting(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPutJson(
                mContext,
                "/main/panels/setting",
                params,
                true,
                object : CommonResponseCallBack<String>() {
                    override fun onSuccess(tag: Any, response: String?) {
                        mView?.updateSuccess()
                    }

                    override fun onFail(
                        tag: Any,
                        apiException: ApiException,
                        baseData: BaseData<String>
                    ) {
                        // A returnCode of "2" shows the upgrade dialog with the server's returnMsg
                        // and skips the base failure handling. Every other failure goes to the
                        // base class.
                        if (TextUtils.equals("2", baseData.returnCode)) {
                            OrderExtUpgradeManager.showExtUpgradeDialog(mContext, baseData.returnMsg)
                        } else {
                            super.onFail(tag, apiException, baseData)
                        }
                    }
                })
        }
    }

}
