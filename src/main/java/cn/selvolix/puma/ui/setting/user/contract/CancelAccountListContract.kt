/*
 * Loads the corps shown before account cancellation and turns them into a flat list of
 * pinned-header entries. P.loadData signals onListStart, writes curPage into the shared mParams
 * and fetches "/my/corps". It then builds one section for corps the user manages, one for corps
 * the user joined, and a closing header line. The built list replaces response.list before the
 * view gets onSuccess. Both failure callbacks report onListError with the same loadType.
 */
package cn.selvolix.puma.ui.setting.user.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.CorpInfo
import cn.selvolix.commonbiz.bean.common.CorpManagerListBean
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface CancelAccountListContract {

    abstract class Presenter : BaseListPresenter<View>() {
    }

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // The page comes from getCurPage(loadType) and is stored in mParams, so it is sent
            // along with the GET parameters.
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(mContext, "/my/corps", mParams, object : CommonResponseCallBack<CorpManagerListBean>() {
                override fun onSuccess(tag: Any?, response: CorpManagerListBean?) {
                    val tempList = ArrayList<PinnedHeaderEntity<CorpInfo>>()

                    // Each section adds one TYPE_HEADER entry with no data, then one TYPE_DATA
                    // entry per corp carrying the same title. A null or empty list adds no section
                    // at all.
                    var heardTitle = "1.将删除以下您作为主管理员的账套数据:"
                    val corpList: List<CorpInfo>? = response?.myCorpList
                    if (corpList != null && corpList.isNotEmpty()) {
                        tempList.add(PinnedHeaderEntity(null, BaseMultiItemAdapter.TYPE_HEADER, heardTitle))
                        corpList.forEach {
                            tempList.add(PinnedHeaderEntity(it, BaseMultiItemAdapter.TYPE_DATA, heardTitle))
                        }
                    }

                    // The same variable is reused as the title of the joined-corps section.
                    heardTitle = "2.将不能登录以下您加入的账套:"
                    val list = response?.myJoinCorpList
                    if (list != null && list.isNotEmpty()) {
                        tempList.add(PinnedHeaderEntity(null, BaseMultiItemAdapter.TYPE_HEADER, heardTitle))
                        list.forEach {
                            tempList.add(PinnedHeaderEntity(it, BaseMultiItemAdapter.TYPE_DATA, heardTitle))
                        }
                    }

                    // The closing number depends only on the joined list. For example, one joined
                    // corp gives "3." after sections 1 and 2, while no joined corps gives "2.".
                    val endTitle = if (list == null || list.isEmpty()) {
                        "2.您的个人信息也将被删除，不能再登录BOS管账独立版相关产品。"
                    } else {
                        "3.您的个人信息也将被删除，不能再登录BOS管账独立版相关产品。"
                    }
                    // The closing header is always appended, so even two empty lists produce a
                    // one-entry list.
                    tempList.add(PinnedHeaderEntity<CorpInfo>(null, BaseMultiItemAdapter.TYPE_HEADER, endTitle))
                    // With a null response, the built list is dropped and the view receives null.
                    response?.list = tempList
                    // curPage here is the presenter's property, passed with the same loadType the
                    // request started with.
                    mView?.onSuccess(response, loadType, curPage)
                }

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<CorpManagerListBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }
    }

    interface View : IListView {
        fun onSuccess(response: CorpManagerListBean?, loadType: Int, currentPage: Int)
    }
}
