/*
 * Loads the selectable subject list for a picker from "/setting/subjects/forSelect", sending the
 * mParams map inherited from BaseListPresenter as its query. loadData tells the view the load has
 * started, then reports either onSuccess with the current page or onListError on any failure.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.SubjectListBean;

public interface PickAccountCategoryContract {

    interface View extends IListView {
        void onSuccess(SubjectListBean listBean, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            // Fired before the request so the view can show a loading state for this loadType.
            mView.onListStart(loadType);
            // Unlike the paged pickers, no curPage is written into the parameters and curPage is
            // never advanced, so repeated loads send the same request.
            NetManager.getInstance().requestGet(mContext, "/setting/subjects/forSelect", mParams,
                    new CommonResponseCallBack<SubjectListBean>() {
                        @Override
                        public void onSuccess(Object tag, SubjectListBean response) {
                            // P.this.curPage reads the presenter's field from inside the anonymous
                            // callback; it is the same value that plain curPage would give.
                            mView.onSuccess(response, loadType, P.this.curPage);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable t) {
                            super.onExceptionCallBack(tag, t);
                            // Transport exceptions and server failures both end the load with
                            // onListError for the same loadType.
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<SubjectListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
