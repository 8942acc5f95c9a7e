/*
 * Supplies the paged common type list for a list screen from one of two sources, chosen by the
 * "module" entry in mParams. When module is "invoiceType", the list is built on the spot from
 * LocalModelUtil's invoice type map and handed to the view synchronously. Any other value sends a
 * GET to the common type endpoint. Both paths report the page to the view and then advance
 * curPage, while failures call onListError and leave curPage unchanged.
 */
package cn.selvolix.puma.contract.component

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.common.CommonTypeBean
import cn.selvolix.commonbiz.bean.common.CommonTypeItem
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.LocalModelUtil
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface CommonTypeContract {

    interface View : IListView {
        /**
         * Receives the list (null is possible on the network path) with the loadType and page
         * number of the load that produced it.
         */
        fun onSuccess(response: CommonTypeBean?, loadType: Int, currentPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            val params = HashMap<String, Any>()
            params["curPage"] = getCurPage(loadType)
            // Entries from mParams override the computed curPage if they share its key.
            mParams?.let { params.putAll(it) }
            // Invoice types come from the local model instead of the server
            if (mParams?.get("module") == "invoiceType") {
                val listBeans = ArrayList<CommonTypeItem>()
                val commonTypeBean = CommonTypeBean(listBeans)
                // Each map key becomes the item id and its value the display name, in the map's
                // key iteration order.
                val invoiceTypes = LocalModelUtil.getInstance().getInvoiceTypeMap()
                for (key in invoiceTypes.keys) {
                    listBeans.add(CommonTypeItem(invoiceTypes.get(key), key, ""))
                }
                // The local list does not depend on curPage, so every call delivers the full set
                // of invoice types, even though curPage still advances afterwards.
                mView?.onSuccess(commonTypeBean, loadType, curPage)
                curPage++
            } else {
                NetManager.getInstance().requestGet(mContext, "/commonType/list", params, object : CommonResponseCallBack<CommonTypeBean>() {
                    override fun onSuccess(tag: Any, response: CommonTypeBean?) {
                        // The page handed to the view is the one before the increment.
                        mView?.onSuccess(response, loadType, curPage)
                        curPage++
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        // Failures leave curPage untouched, so retrying requests the same page.
                        mView?.onListError(loadType)
                    }

                    override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<CommonTypeBean>?) {
                        super.onFail(tag, apiException, baseData)
                        mView!!.onListError(loadType)
                    }
                })
            }
        }

    }
}
