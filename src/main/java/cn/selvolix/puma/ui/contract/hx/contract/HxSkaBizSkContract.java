/*
 * Pairs a list view with a presenter that loads HeXiaoBean pages from "/global/payeeToRps".
 * P.loadData signals the view, sets curPage in mParams from getCurPage(loadType), and sends a GET
 * request. A success passes the response and the page used to the view and then advances the
 * counter. Exceptions and API failures both call the base callback first and then onListError.
 */
package cn.selvolix.puma.ui.contract.hx.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.HeXiaoBean;

public interface HxSkaBizSkContract {

    interface View extends IListView {
        /**
         * mCurPage holds the page the response answers, since the presenter increments curPage
         * only after calling this.
         */
        void onSuccess(HeXiaoBean response,int loadType,int mCurPage);

    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter{
        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // Goes into the shared mParams, so the page number is sent together with any filters
            // the caller set.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/global/payeeToRps",mParams
                    ,new CommonResponseCallBack<HeXiaoBean>(){

                        @Override
                        public void onSuccess(Object tag, HeXiaoBean response) {
                            // The view gets the page just fetched; for example, curPage 4 is
                            // reported as 4 and becomes 5 for the next load.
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
                            // curPage is not changed on failure, so the next attempt asks for the
                            // same page.
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
