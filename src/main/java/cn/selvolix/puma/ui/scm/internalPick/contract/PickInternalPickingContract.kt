/*
 * Loads pages of RefMeterialBean data from /v2/meterial/selectForRefund and passes each raw
 * response to the View with its load type and page number; there is no grouping step here.
 */
package cn.selvolix.puma.ui.scm.internalPick.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.scm.RefMeterialBean

interface PickInternalPickingContract {

    /**
     * 列表页 View 层接口
     */
    interface View : IListView {

        fun onSuccess(response: RefMeterialBean?, loadType: Int, mCurPage: Int)

    }

    /**
     * 获取列表数据
     */
    abstract class Presenter : BaseListPresenter<PickInternalPickingContract.View>() {

    }

    /**
     * 对应的业务实现
     */
    class P : Presenter() {

        override fun loadData(loadType: Int) {//参数控制刷新加载
            mView!!.onListStart(loadType)
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, "/v2/meterial/selectForRefund", mParams, object : CommonResponseCallBack<RefMeterialBean>() {
                override fun onSuccess(tag: Any?, response: RefMeterialBean?) {
                    // The view receives the page that was just loaded. curPage only advances on
                    // success, so after onFail or onExceptionCallBack the counter stays where it
                    // was.
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                    // Both failure paths call the base handler first, then end the view's loading
                    // state through onListError.
                    mView!!.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<RefMeterialBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onListError(loadType)
                }
            })
        }


    }
}
