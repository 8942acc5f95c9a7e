/*
 * Loads pages of material records from /manufactory/meterials and builds them into a grouped list
 * with pinned headers. loadData reports start, success or error to the View, and hands each raw
 * response over with its load type and page number. setData takes such a response plus the rows
 * already shown, merges them and splits the materials into two labelled groups. The page counter
 * only advances after a successful response.
 */
package cn.selvolix.puma.ui.scm.internalPick.contract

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
import cn.selvolix.puma.bean.scm.InternalPickingBean
import cn.selvolix.puma.bean.scm.Meterial

interface InternalPickingContract {

    /**
     * 列表页 View 层接口
     */
    interface View : IListView {

        fun onSuccess(response: InternalPickingBean?, loadType: Int, mCurPage: Int)

    }

    /**
     * 获取列表数据
     */
    abstract class Presenter : BaseListPresenter<InternalPickingContract.View>() {
    }

    /**
     * 对应的业务实现
     */
    class P : Presenter() {

        /**
         * onListStart runs before the request, so the view enters its loading state for this
         * loadType before any callback arrives.
         */
        override fun loadData(loadType: Int) {//参数控制刷新加载
            mView!!.onListStart(loadType)
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, "/manufactory/meterials", mParams, object : CommonResponseCallBack<InternalPickingBean>() {
                override fun onSuccess(tag: Any?, response: InternalPickingBean?) {
                    // The view receives the page the data belongs to, and only then does the
                    // counter move on, so a failed request does not advance curPage.
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<InternalPickingBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onListError(loadType)
                }
            })
        }

        /**
         * Rebuilds the whole display list rather than appending. For LOAD_MORE, the materials
         * already in mList are kept and the new page follows them; for any other loadType only the
         * new page is used.
         */
        fun setData(response: InternalPickingBean, loadType: Int, mPage: String?, mList: ArrayList<PinnedHeaderEntity<Meterial>>): ArrayList<PinnedHeaderEntity<Meterial>> {
            var mMaterialList: ArrayList<Meterial> = arrayListOf()
            var mSubmitList: ArrayList<Meterial> = arrayListOf()
            var mUnsubmitList: ArrayList<Meterial> = arrayListOf()
            //如果为下拉加载，就保存加载前的数据，如果为了刷新就不需要保存之前的数据
            if (loadType == Constants.LOAD_MORE) {
                // Header entries carry null data, so this check keeps only the material rows from
                // the previous list.
                for (test in mList) {
                    if (test.data != null) {
                        mMaterialList.add(test.data)
                    }
                }
            }
            mMaterialList.addAll(response.list)
            mSubmitList.clear()
            mUnsubmitList.clear()
            // Status "0", "4" and "10" go to the 待提交 group; every other status, including null,
            // goes to the 已提交 group.
            for (meterial in mMaterialList) {
                when (meterial.status) {
                    "0" -> mSubmitList.add(meterial)
                    "2" -> mUnsubmitList.add(meterial)
                    "4" -> mSubmitList.add(meterial)
                    "6" -> mUnsubmitList.add(meterial)
                    "8" -> mUnsubmitList.add(meterial)
                    "9" -> mUnsubmitList.add(meterial)
                    "10" -> mSubmitList.add(meterial)
                    else -> mUnsubmitList.add(meterial)
                }
            }
            var mListTemp = ArrayList<PinnedHeaderEntity<Meterial>>()
            // Example: with mPage "1", two materials of status "0" and one of status "2" give a
            // 待提交 header, two data rows, a 已提交 header and one data row, five entries in all. An
            // empty group adds neither a header nor rows, and headers are added only when mPage is
            // "1".
            if (mSubmitList.size != 0) {
                if (TextUtils.equals(mPage, "1")) {
                    mListTemp.add(PinnedHeaderEntity(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"))
                }
                for (meterial in mSubmitList!!) {
                    mListTemp.add(PinnedHeaderEntity(meterial, BaseMultiItemAdapter.TYPE_DATA, "待提交"))
                }
            }
            if (mUnsubmitList.size != 0) {
                if (TextUtils.equals(mPage, "1")) {
                    mListTemp.add(PinnedHeaderEntity(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"))
                }
                for (meterial in mUnsubmitList!!) {
                    mListTemp.add(PinnedHeaderEntity(meterial, BaseMultiItemAdapter.TYPE_DATA, "已提交"))
                }
            }
            return mListTemp
        }


    }
}
