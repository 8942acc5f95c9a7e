/*
 * Fills the data bulletin with one figure per child panel, sending one GET request for each child,
 * and hands the finished list to the view once every request has ended. loadData starts a new
 * round: it empties the shared list, resets the counter and posts one delayed task per child.
 * getAmount sends that child's request. The round number lets answers from an older round be
 * ignored.
 */
package cn.selvolix.puma.ui.widget.home.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.ui.setting.panel.data.PanelItem
import cn.selvolix.puma.util.FmtUtil

interface HomeDataBulletinContract {

    interface View {
        fun onGetSuccess(resp: List<@JvmSuppressWildcards BuildDialogItem>)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData(
            params: HashMap<String, Any?>,
            panelItem: PanelItem?
        )
    }

    class P : Presenter() {

        /**
         * Counts the requests of the current round that have ended, whether they succeeded or
         * failed.
         */
        private var mTotalRequest = 0
        /**
         * Goes up by one on each loadData. Every task and callback compares its copy against it.
         */
        private var mRound = 0
        /**
         * The same list instance is handed to the view, and the next loadData clears it.
         */
        private val list = mutableListOf<BuildDialogItem>()

        override fun loadData(
            params: HashMap<String, Any?>,
            panelItem: PanelItem?,
        ) {
            list.clear()
            // With no children nothing is posted, so onGetSuccess is never called for this round.
            val size = panelItem?.children?.size ?: 0
            mTotalRequest = 0
            val round = ++mRound
            panelItem?.children?.forEach {
                val totalSize = size
                // Each child waits 100 ms on the app handler. Its item joins the list only when
                // the task runs, not when it is posted.
                BaseApp.getHandler().postDelayed({
                    // If loadData runs again within the delay, the older tasks stop here, so
                    // neither their items nor their requests are added.
                    if (round != mRound) return@postDelayed
                    // Each child gets its own copy, so the switch values of one child never reach
                    // another.
                    val childParams = HashMap(params)
                    val buildItem = BuildDialogItem(it.panelName, it.panelCode)
                    list.add(buildItem)
                    // A switch is sent only when it is non-empty. A null or empty switch leaves
                    // the key out.
                    if (it.switch1.isNullOrEmpty().not()) {
                        childParams["switch1"] = it.switch1
                    }
                    if (it.switch2.isNullOrEmpty().not()) {
                        childParams["switch2"] = it.switch2
                    }
                    getAmount(childParams, it.panelUrl, buildItem, totalSize)
                }, 100)
            }
        }

        // Every finished request counts; the list is reported once all children have answered.
        private fun getAmount(
            params: HashMap<String, Any?>,
            url: String,
            item: BuildDialogItem,
            totalSize: Int
        ) {
            // Read when the request is sent. Because the task above has already checked the round,
            // this equals that task's round.
            val round = mRound
            NetManager.getInstance().requestGet(
                mContext,
                url,
                params,
                object : CommonResponseCallBack<HomeDataBulletin>() {
                    override fun onSuccess(tag: Any, response: HomeDataBulletin?) {
                        // The value is set before the round check, so a late answer still writes
                        // to its item, but that item is no longer in the cleared list.
                        item.setValue(FmtUtil.fmtAmount(response?.amount ?: 0.0))
                        if (round != mRound) return
                        mTotalRequest++
                        if (mTotalRequest >= totalSize) {
                            mView?.onGetSuccess(list)
                        }
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        if (round != mRound) return
                        mTotalRequest++
                        if (mTotalRequest >= totalSize) {
                            mView?.onGetSuccess(list)
                        }
                    }

                    override fun onFail(
                        tag: Any?,
                        apiException: ApiException?,
                        baseData: BaseData<HomeDataBulletin>?
                    ) {
                        super.onFail(tag, apiException, baseData)
                        if (round != mRound) return
                        mTotalRequest++
                        if (mTotalRequest >= totalSize) {
                            mView?.onGetSuccess(list)
                        }
                    }
                })
        }
    }

}
