/*
 * Pages through the allocation list and regroups rows into sections with pinned headers. loadData
 * tells the view a load has started, builds the request from the computed page plus any extra
 * filter params, and hands the response to the view with the page number. Request failures and
 * exceptions both end in onListError for the same load type. refactorData is a public helper that
 * turns such a response into adapter rows. On load-more it merges earlier rows, then splits items
 * by status into a pending and a submitted group, adding a header row before each non-empty group
 * only when page is 1.
 */
package cn.selvolix.puma.ui.scm.allocation.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.bean.scm.AllocationItem
import cn.selvolix.puma.bean.scm.AllocationListBean

interface AllocationListContract {
    interface View : IListView {

        fun onSuccess(response: AllocationListBean?, loadType: Int, currentPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)
            val params = HashMap<String, Any>()
            params["curPage"] = getCurPage(loadType)
            // Extra params are copied in after curPage, so a curPage entry in mParams would
            // replace the computed page.
            mParams?.let { params.putAll(it) }
            NetManager.getInstance().requestGet(mContext, "/scm/stockAllocations", params,
                    object : CommonResponseCallBack<AllocationListBean>() {

                        override fun onSuccess(tag: Any, response: AllocationListBean?) {
                            // The view receives the page number from before the increment, and the
                            // counter advances only on a successful response.
                            mView!!.onSuccess(response, loadType, curPage++)
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView!!.onListError(loadType)
                        }

                        override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<AllocationListBean>) {
                            super.onFail(tag, apiException, baseData)
                            mView!!.onListError(loadType)
                        }
                    })
        }

        fun refactorData(response: AllocationListBean?, loadType: Int, page: Int, orgList: ArrayList<PinnedHeaderEntity<AllocationItem>>): ArrayList<PinnedHeaderEntity<AllocationItem>> {
            val dealDataList = ArrayList<PinnedHeaderEntity<AllocationItem>>()
            val waitDealData = ArrayList<AllocationItem>()//待提交
            val passData = ArrayList<AllocationItem>()//已提交
            val rawData = ArrayList<AllocationItem>()

            // loadType 为 3 时要加入原来的数据  原集合中的头部没有data 去掉
            if (loadType == Constants.LOAD_MORE) {
                // Only entries that carry data are kept, so header rows from the old list are
                // dropped and the output is rebuilt from raw items.
                orgList.forEach { orgItem ->
                    orgItem.data?.let { data -> rawData.add(data) }
                }
            }

            // 加上最新的数据
            response?.list?.let { rawData.addAll(it) }

            // 按状态分为待提交和已提交两组
            rawData.forEach { item ->
                when (item.status) {
                    "0", "4", "10" -> waitDealData.add(item)
                    "2", "6", "7", "8", "9" -> passData.add(item)
                }
            }
            // Example on page 1 with items of status 0, 7 and 3: the result is header 待提交, the
            // status-0 item, header 已提交, then the status-7 item. The status-3 item matches neither
            // group and is left out.
            run {
                //封装到列表中
                if (waitDealData.size != 0) {
                    //第一页需要额外加个Header
                    if (page == 1) {
                        dealDataList.add(PinnedHeaderEntity(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"))
                    }
                    // Data rows carry their group title as well as the item, and a group with no
                    // items adds neither a header nor any data rows.
                    waitDealData.forEach { dealDataList.add(PinnedHeaderEntity(it, BaseMultiItemAdapter.TYPE_DATA, "待提交")) }
                }
            }
            run {
                if (passData.size != 0) {
                    if (page == 1)
                        dealDataList.add(PinnedHeaderEntity(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"))
                    passData.forEach { dealDataList.add(PinnedHeaderEntity(it, BaseMultiItemAdapter.TYPE_DATA, "已提交")) }
                }
            }
            // Pending rows always come before submitted rows. Within each group, on load-more,
            // earlier items keep their order ahead of the new page's items.
            return dealDataList
        }
    }
}
