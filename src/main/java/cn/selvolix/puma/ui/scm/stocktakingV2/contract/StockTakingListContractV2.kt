/*
 * Drives the stock-taking list screen. loadData pages through the list using the shared mParams
 * and reports each page or a list error. setData then turns a reply into grouped rows for a
 * pinned-header adapter, splitting the items by status into a 待提交 group and an 已提交 group. taking
 * is a separate action: it asks the server for an Int for one bizType and hands both to toTaking.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2.contract

import android.text.TextUtils

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockTakingBeanV2
import cn.selvolix.puma.bean.StockTakingListBeanV2

import java.util.ArrayList
import java.util.HashMap

/**
 *@Description: 盘点列表
 */
interface StockTakingListContractV2 {
    interface View : IListView {
        fun onSuccess(response: StockTakingListBeanV2?, loadType: Int, mCurPage: Int)
        fun toTaking(bizType: String, response: Int?)
    }

    abstract class Presenter : BaseListPresenter<View>() {
        abstract fun taking(params: HashMap<String, Any>)

    }

    class P : Presenter() {

        override fun taking(params: HashMap<String, Any>) {
            // params must hold a String under "bizType", because the success handler casts it
            // back; a missing or non-String value throws there.
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/uncheckListSize", params, getString(R.string.loading), object : CommonResponseCallBack<Int>() {
                override fun onSuccess(tag: Any?, `object`: Int?) {
                    super.onSuccess(tag, `object`)
                    mView?.toTaking(params["bizType"] as String, `object`)
                }
            })
        }


        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/takingList", mParams, object : CommonResponseCallBack<StockTakingListBeanV2>() {
                override fun onSuccess(tag: Any?, response: StockTakingListBeanV2?) {
                    mView!!.onSuccess(response, loadType, curPage)
                    // Only onSuccess increments curPage, so a failed page leaves it untouched and
                    // the view receives the page number that was in effect for this reply.
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StockTakingListBeanV2>) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onListError(loadType)
                }
            })
        }

        /**
         * Rebuilds the whole list for the adapter, not just the new page. On LOAD_MORE it keeps
         * the data of every existing row in mList, where header rows carry null data and drop out,
         * and appends the reply's items; otherwise it uses only the reply's items. mList must be
         * non-null for LOAD_MORE.
         */
        fun setData(response: StockTakingListBeanV2, loadType: Int, mPage: String?, mList: ArrayList<PinnedHeaderEntity<StockTakingBeanV2>>?): MutableList<PinnedHeaderEntity<StockTakingBeanV2>> {
            val resultList = ArrayList<PinnedHeaderEntity<StockTakingBeanV2>>()
            val wDataList = ArrayList<StockTakingBeanV2>()
            val yDataList = ArrayList<StockTakingBeanV2>()
            val dataList = ArrayList<StockTakingBeanV2>()
            if (loadType == Constants.LOAD_MORE) {
                mList!!.map { it?.data }
                        .filter { it != null }
                        .forEach { dataList.add(it!!) }
            }
            response.itemList?.let { dataList.addAll(it) }

            wDataList.clear()
            yDataList.clear()
            for (data in dataList) {
                // Statuses "0" and "4" go to the 待提交 group, and "2", "6", "7" and "8" go to the
                // 已提交 group; any other status, or null, is left out of the result.
                when (data?.status) {
                // 待提交
                    "0" -> {
                        wDataList.add(data)
                    }
                    "2" -> {
                        yDataList.add(data)
                    }
                    "4" -> {
                        wDataList.add(data)
                    }
                    "6" -> {
                        yDataList.add(data)
                    }
                    "7" -> {
                        yDataList.add(data)
                    }
                    "8" -> {
                        yDataList.add(data)
                    }
                }
            }
            if (wDataList.size != 0) {
                // Headers are added only when mPage is "1", so later pages append their groups
                // without new headers.
                if (TextUtils.equals(mPage, "1")) {
                    resultList.add(PinnedHeaderEntity(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"))
                }
                for (j in wDataList.indices) {
                    resultList.add(PinnedHeaderEntity(wDataList[j], BaseMultiItemAdapter.TYPE_DATA, "待提交"))
                }
            }

            if (yDataList.size != 0) {
                if (TextUtils.equals(mPage, "1")) {
                    resultList.add(PinnedHeaderEntity(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"))
                }
                for (j in yDataList.indices) {
                    resultList.add(PinnedHeaderEntity(yDataList[j], BaseMultiItemAdapter.TYPE_DATA, "已提交"))
                }
            }


            // Example: LOAD_MORE with mPage "2", old rows holding statuses "0" and "6", and a
            // reply with "4" and "3" gives three data rows. "0" and "4" go under 待提交, then "6"
            // goes under 已提交; "3" is dropped and no headers are added.
            return resultList
        }
    }
}
