/*
 * Pairs a list view with a presenter that pages through HeXiaoBean results from
 * "/biz/gd/salaryList". loadData marks the start of loading, writes the page from
 * getCurPage(loadType) into mParams, and issues a GET. On success the view receives the response
 * and the page number used, and curPage then moves on by one. Both failure callbacks let the base
 * class handle the error before reporting it to the view.
 */
package cn.selvolix.puma.ui.contract.hx.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.HeXiaoBean;

public interface HxFkaSalaryFkContract {

    interface View extends IListView {
        /**
         * mCurPage is the page that was just requested, because the counter is incremented only
         * after this call.
         */
        void onSuccess(HeXiaoBean response,int loadType,int mCurPage);

    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter{
        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // Added to the shared mParams, so other filters set by the caller are sent in the same
            // request.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/gd/salaryList",mParams
                    ,new CommonResponseCallBack<HeXiaoBean>(){

                        @Override
                        public void onSuccess(Object tag, HeXiaoBean response) {
                            // Passes the current page and then increments it; for example, page 1
                            // is reported as 1 and the next request asks for 2.
                            mView.onSuccess(response,loadType,curPage);
                            curPage ++;
                        }
                        @Override
                        public void onExceptionCallBack(Object tag, Throwable ex) {
                            super.onExceptionCallBack(tag, ex);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException exception, BaseData<HeXiaoBean> baseData) {
                            super.onFail(tag, exception, baseData);
                            // The counter stays where it was after a failure, so the next load
                            // requests the same page again.
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
