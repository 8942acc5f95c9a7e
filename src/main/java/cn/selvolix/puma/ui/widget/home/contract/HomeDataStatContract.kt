package cn.selvolix.puma.ui.widget.home.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.ui.setting.panel.data.PanelItem
import cn.selvolix.puma.util.FmtUtil

/**
 * Home statistics panel: one GET per child panel, and the view gets the whole list once every
 * request has finished.
 */
interface HomeDataStatContract {
    interface View {
        fun onGetSuccess(response: MutableList<BuildDialogItem>)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any>, panelItem: PanelItem?)
    }

    class P : Presenter() {

        /**
         * Counts finished requests of the current load, whether they succeeded, failed or threw.
         */
        private var mTotalRequest = 0
        private val list = mutableListOf<BuildDialogItem>()

        override fun loadData(params: HashMap<String, Any>, panelItem: PanelItem?) {
            // Resets the list and counter so a new load starts from zero; the view always receives
            // this same list instance.
            list.clear()
            mTotalRequest = 0
            // A null panelItem or null children starts no requests. Empty children start none
            // either, so onGetSuccess is never called.
            panelItem?.children?.size?.let { size ->
                panelItem.children?.forEach {
                    val item = BuildDialogItem(it.panelName, it.panelCode)
                    list.add(item)
                    // params is written in place, so a switch key set by one child stays set for
                    // later children unless they overwrite it.
                    if (!it.switch1.isNullOrEmpty() && it.switch1!!.isNotEmpty()) {
                        params["switch1"] = it.switch1!!
                    }
                    if (!it.switch2.isNullOrEmpty() && it.switch2!!.isNotEmpty()) {
                        params["switch2"] = it.switch2!!
                    }
                    getAmount(params, it.panelUrl, item, size)
                }
            }

        }

        private fun getAmount(params: HashMap<String, Any>, url: String?, item: BuildDialogItem, totalSize: Int) {
            NetManager.getInstance().requestGet(mContext, url, params, object : CommonResponseCallBack<HomeDataStat>() {
                override fun onSuccess(tag: Any, response: HomeDataStat?) {
                    // "project_in_progress" shows a count and the rest show formatted amounts. A
                    // missing value shows as zero.
                    if (item.id == "project_in_progress") {
                        item.value = (response?.num ?: 0).toString()
                    } else {
                        item.value = FmtUtil.fmtAmount(response?.amount ?: 0.0)
                    }
                    // Example: with 3 children, onGetSuccess fires after the third callback of any
                    // kind, in any order.
                    mTotalRequest += 1
                    if (mTotalRequest >= totalSize) {
                        mView?.onGetSuccess(list)
                    }
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mTotalRequest += 1
                    if (mTotalRequest >= totalSize) {
                        mView?.onGetSuccess(list)
                    }
                }

                override fun onFail(tag: Any, apiException: ApiException?, baseData: BaseData<HomeDataStat>?) {
                    super.onFail(tag, apiException, baseData)
                    mTotalRequest += 1
                    if (mTotalRequest >= totalSize) {
                        mView?.onGetSuccess(list)
                    }

                }
            })
        }
    }
}
