/*
 * Sends one GET per child of a panel item, writes each reply into that child's dialog item, and
 * gives the whole list to the view once every request has answered. loadData resets the shared
 * list and counter and bumps a load id before any request goes out. getAmount captures that id, so
 * replies that belong to an earlier load are ignored. Success, exception and fail replies all
 * count toward the total, so a failed child keeps whatever value its item already had but does not
 * hold back the callback.
 */
package cn.selvolix.puma.ui.widget.home.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.ui.setting.panel.data.PanelItem
import cn.selvolix.puma.util.FmtUtil

interface HomeDataStatContract {
    interface View {
        fun onGetSuccess(response: MutableList<BuildDialogItem>)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any>, panelItem: PanelItem?)
    }

    class P : Presenter() {

        /**
         * Number of replies of any kind received for the current load, compared with the child
         * count to decide when to notify the view.
         */
        private var mTotalRequest = 0
        /**
         * Incremented on each loadData so that callbacks can tell whether they belong to the
         * latest load.
         */
        private var mLoadId = 0
        private val list = mutableListOf<BuildDialogItem>()

        override fun loadData(params: HashMap<String, Any>, panelItem: PanelItem?) {
            list.clear()
            mTotalRequest = 0
            mLoadId += 1
            // If panelItem or its children are null, no request is sent. An empty children list
            // also sends nothing, so onGetSuccess is never called in either case.
            panelItem?.children?.size?.let { size ->
                panelItem.children?.forEach {
                    val item = BuildDialogItem(it.panelName, it.panelCode)
                    list.add(item)
                    // Each child gets its own copy of params, so a switch key set by one child does
                    // not carry over to later children.
                    val childParams = HashMap(params)
                    // A switch key is set only when the child's value is non-empty; otherwise any
                    // value already in params is kept.
                    if (!it.switch1.isNullOrEmpty() && it.switch1!!.isNotEmpty()) {
                        childParams["switch1"] = it.switch1!!
                    }
                    if (!it.switch2.isNullOrEmpty() && it.switch2!!.isNotEmpty()) {
                        childParams["switch2"] = it.switch2!!
                    }
                    getAmount(childParams, it.panelUrl, item, size)
                }
            }

        }

        private fun getAmount(params: HashMap<String, Any>, url: String?, item: BuildDialogItem, totalSize: Int) {
            // Captured before the request, so a reply arriving after a newer loadData sees a
            // different mLoadId and is discarded.
            val loadId = mLoadId
            NetManager.getInstance().requestGet(mContext, url, params, object : CommonResponseCallBack<HomeDataStat>() {
                override fun onSuccess(tag: Any, response: HomeDataStat?) {
                    if (loadId != mLoadId) return
                    // This id shows the integer num as text, and every other item shows the
                    // formatted amount. A null response gives "0" or fmtAmount(0.0).
                    if (item.id == "project_in_progress") {
                        item.value = (response?.num ?: 0).toString()
                    } else {
                        item.value = FmtUtil.fmtAmount(response?.amount ?: 0.0)
                    }
                    mTotalRequest += 1
                    // With 3 children, the third reply of any kind triggers the single
                    // onGetSuccess, passing the same list instance that loadData clears next time.
                    if (mTotalRequest >= totalSize) {
                        mView?.onGetSuccess(list)
                    }
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    if (loadId != mLoadId) return
                    mTotalRequest += 1
                    if (mTotalRequest >= totalSize) {
                        mView?.onGetSuccess(list)
                    }
                }

                override fun onFail(tag: Any, apiException: ApiException?, baseData: BaseData<HomeDataStat>?) {
                    super.onFail(tag, apiException, baseData)
                    if (loadId != mLoadId) return
                    mTotalRequest += 1
                    if (mTotalRequest >= totalSize) {
                        mView?.onGetSuccess(list)
                    }

                }
            })
        }
    }
}
