/*
 * Loads a paged list from /biz/gdAraps into an ArapsBean for a list view, using the presenter's
 * shared mParams map with curPage from getCurPage. onListStart is sent first. A successful page is
 * passed on with its load type and page number before curPage is incremented. Exceptions and
 * business failures both end in onListError with the same load type.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.ArapsBean;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

public interface ShenQingHXListContract {

    abstract class Presenter extends BaseListPresenter<View> {


    }

    interface View extends IListView {
        void onSuccess(ArapsBean bean, int loadType, int curPage);

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Only curPage is rewritten. Other mParams entries set earlier remain in every
            // request.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/gdAraps", mParams, new CommonResponseCallBack<ArapsBean>() {

                @Override
                public void onSuccess(Object tag, ArapsBean bean) {
                    mView.onSuccess(bean, loadType, curPage);
                    // The increment happens after delivery, so the view sees the page number this
                    // request used, and a failed request leaves the counter untouched.
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException bizException, BaseData<ArapsBean> errorResBean) {
                    super.onFail(tag, bizException, errorResBean);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
