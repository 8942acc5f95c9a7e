/*
 * Loads pages of payroll records for a list screen and regroups them into pinned-header sections.
 * loadData puts the page number into mParams, requests /v2/biz/payrolls, and reports either
 * success with the page used or an error back to the view. setData then merges the rows already
 * shown with the new page and splits them by status into a pending section followed by a submitted
 * section.
 */
package cn.selvolix.puma.ui.contract.payroll.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.bean.PayrollTaxBonusBean
import cn.selvolix.puma.ui.contract.payroll.PayrollListBean

interface PayrollListContract {
    interface View : IListView {
        fun onSuccess(response: PayrollListBean, loadType: Int,  mCurPage : Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : PayrollListContract.Presenter() {


        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            mParams["curPage"] = getCurPage(loadType)

            NetManager.getInstance().requestGet(mContext, "/v2/biz/payrolls", mParams, object : CommonResponseCallBack<PayrollListBean>() {
                override fun onSuccess(tag: Any, response: PayrollListBean?) {
                    // onSuccess receives curPage as it was before the increment below, and curPage
                    // advances only on this success path.
                    mView?.onSuccess(response!!, loadType,curPage)
                    curPage++
                }

                // A thrown exception and a server-reported failure both end the load through
                // onListError with the same loadType.
                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<PayrollListBean>) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }

            })
        }

        /**

        获取items数据，然后按待提交、已提交顺序排
         */
        fun setData(response: PayrollListBean, loadType: Int, mPage: String, mList: List<PinnedHeaderEntity<PayrollTaxBonusBean>?>): MutableList<PinnedHeaderEntity<PayrollTaxBonusBean>> {
            // pendingList holds pending items and submittedList submitted items. Headers (type 1, null
            // data) are added only on page "1".
            val pendingList = mutableListOf<PayrollTaxBonusBean>()
            val submittedList = mutableListOf<PayrollTaxBonusBean>()
            val mNewList = mutableListOf<PayrollTaxBonusBean>()

            // On load-more, rows already in the list are unwrapped back into beans. Header entries
            // carry null data and are skipped, so the whole list is rebuilt from beans.
            if (loadType == Constants.LOAD_MORE) {
                mList.forEach { item ->
                    item?.data?.let {
                        mNewList.add(it)
                    }
                }
            }
            response.payrollList?.let {
                mNewList.addAll(it)
            }
            pendingList.clear()
            submittedList.clear()
            for (bean in mNewList) {
                // On page "1", the status picks the section: "0", "4" and "10" go to pending, "2",
                // "6", "8" and "9" go to submitted, and any other or null status is dropped. On
                // other pages every bean, including earlier pending ones, lands in submitted.
                if (mPage == "1") {
                    bean.status?.let {
                        when (it) {
                            "0", "4", "10" -> pendingList.add(bean)
                            "2", "6","8","9" -> submittedList.add(bean)
                        }
                    }

                } else {
                    submittedList.add(bean)
                }
            }
            // Example on page "1" with statuses "0", "2" and "5": the result is the pending
            // header, the "0" bean, the submitted header and the "2" bean, and the "5" bean is
            // left out. Each data entry also carries its section label.
            val xList = mutableListOf<PinnedHeaderEntity<PayrollTaxBonusBean>>()
            if (pendingList.size != 0) {
                if (mPage == "1") {
                    xList.add(PinnedHeaderEntity(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"))
                }
                for (bean in pendingList) {
                    xList.add(PinnedHeaderEntity(bean, BaseMultiItemAdapter.TYPE_DATA, "待提交"))
                }
            }
            if (submittedList.size != 0) {
                if (mPage == "1") {
                    xList.add(PinnedHeaderEntity(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"))
                }
                for (bean in submittedList) {
                    xList.add(PinnedHeaderEntity(bean, BaseMultiItemAdapter.TYPE_DATA, "已提交"))
                }
            }

            return xList
        }
    }
}
