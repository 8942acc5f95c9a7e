/*
 * Presenter for the paged message list. loadData fetches one page at a time from
 * "/my/message/list", tapping an item fetches that message's detail before asking the view to open
 * it, and oneAllRead sends the read-all request and tells the view when it succeeds. Every view
 * call uses a safe call, so responses that arrive after the view is gone are dropped.
 */
package cn.selvolix.puma.contract.msg

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.msg.MsgBean
import cn.selvolix.puma.bean.msg.MsgListBean

interface MsgListContract {
    interface View : IListView {
        fun onOneAllReadSuccess()

        fun onSuccess(response: MsgListBean?, loadType: Int, currentPage: Int)

        fun toDetail(position: Int, msgBean: MsgBean)
    }

    abstract class Presenter : BaseListPresenter<View>() {

        abstract fun onItemClick(position: Int, itemData: MsgBean)

        abstract fun oneAllRead()

    }

    class P : Presenter() {

        override fun oneAllRead() {
            val map = HashMap<String, Any>()
            NetManager.getInstance().requestPut(mContext, "/my/message/readAll", map, true, object : CommonResponseCallBack<String>() {
                    override fun onSuccess(tag: Any?, response: String?) {
                        super.onSuccess(tag, response)
                        // Runs only on success; the view gets no notice when the read-all request
                        // fails.
                        mView?.onOneAllReadSuccess()
                    }
                })
        }

        override fun onItemClick(position: Int, itemData: MsgBean) {
            val map = HashMap<String, Any>()
            // The message id goes under the same "place_holder" key that MainContract uses for its
            // detail request.
            map["place_holder"] = itemData.messageId

            NetManager.getInstance().requestGet(mContext, "/my/message", map, object : CommonResponseCallBack<MsgBean?>() {
                    override fun onResponse(tag: Any?, baseData: BaseData<MsgBean?>?) {
                        // The position is carried through the callback so the view can match the
                        // fetched detail to the tapped row; nothing happens when the body or
                        // returnData is null.
                        baseData?.run { returnData?.run { mView?.toDetail(position, this) } }
                    }
                })
        }

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            val map = HashMap<String, Any>()

            map["curPage"] = getCurPage(loadType)
            // Stored parameters are merged after the page number and overwrite it if they carry a
            // "curPage" entry.
            mParams?.run { map.putAll(this) }

            NetManager.getInstance().requestGet<MsgListBean>(mContext, "/my/message/list", map, object : CommonResponseCallBack<MsgListBean>() {
                    override fun onSuccess(tag: Any?, response: MsgListBean?) {
                        // curPage advances only on success, even when no view is attached, while
                        // errors leave it as it was.
                        mView?.onSuccess(response, loadType, curPage)
                        curPage++
                    }

                    override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onListError(loadType)
                    }

                    override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<MsgListBean>?) {
                        super.onFail(tag, apiException, baseData)
                        mView?.onListError(loadType)
                    }
                })
        }


    }
}
