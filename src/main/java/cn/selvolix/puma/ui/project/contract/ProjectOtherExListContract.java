/*
 * Loads pages from one fixed server path over GET and delivers each page or failure to a View,
 * needing no setup before loadData. A call first reports the start to the view, then records the
 * page for the given loadType as curPage in the params, and sends the request. Success hands the
 * view the response and curPage, then increments curPage. An exception or a server failure calls
 * the base handler and then onListError.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.project.bean.ProjectOtherExListBean;

public interface ProjectOtherExListContract {
    interface View extends IListView {
        /**
         * loadType and curPage are passed through so the view can tell which kind of load this
         * page answers and which page number it carries.
         */
        void onSuccess(ProjectOtherExListBean response, int loadType, int curPage);
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // mParams is a field kept between calls, so this entry goes out together with whatever
            // other parameters it already holds.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/project/orops", mParams,
                    new CommonResponseCallBack<ProjectOtherExListBean>() {

                        @Override
                        public void onSuccess(Object tag, ProjectOtherExListBean response) {
                            // Reported before the increment: if curPage is 1 here, the view is
                            // shown 1 and curPage is left at 2.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException e, BaseData<ProjectOtherExListBean> baseData) {
                            super.onFail(tag, e, baseData);
                            // A server-side failure ends like a thrown exception, with base
                            // handling followed by onListError for this loadType, and curPage is
                            // left untouched.
                            mView.onListError(loadType);
                        }
                    });
        }
    }

    abstract class Presenter extends BaseListPresenter<View> { }
}
