/*
 * Loads pages of podo templates from "/scm/podoTemplate/simpleInfoList" and passes them to a list
 * view. The view is told a load started, the query is built from the page number plus any
 * parameters held by the base presenter, and the callback reports either the page or a list error
 * for the same load type.
 */
package cn.selvolix.puma.contract.component.scm

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.scm.PodoTemplateListBean

interface PickPodoTemplatesContract {
    interface View : IListView {
        fun onSuccess(response: PodoTemplateListBean?, loadType: Int, currentPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {

        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)
            val map = HashMap<String, Any>()

            // The page number is set before the stored parameters are merged, so a "curPage" entry
            // in mParams replaces it.
            map["curPage"] = getCurPage(loadType)
            mParams?.run { map.putAll(this) }

            NetManager.getInstance().requestGet(mContext, "/scm/podoTemplate/simpleInfoList", map, object : CommonResponseCallBack<PodoTemplateListBean>() {
                    override fun onSuccess(tag: Any, response: PodoTemplateListBean) {
                        // The view receives the page number as it stood when the response arrived,
                        // and only then is curPage advanced, so a failed request leaves it
                        // unchanged.
                        mView!!.onSuccess(response, loadType, curPage)
                        curPage++
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView!!.onListError(loadType)
                    }

                    override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<PodoTemplateListBean>) {
                        super.onFail(tag, apiException, baseData)
                        mView!!.onListError(loadType)

                    }
                })
        }

    }
}
