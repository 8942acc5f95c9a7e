/*
 * Loads branches page by page from "/setting/branch/all" for a list view. The query holds the page
 * number for the given loadType plus any extra mParams. On success the view gets the response with
 * the page number that was just requested, and curPage then moves forward. On failure or exception
 * only onListError is sent, and curPage stays where it was.
 */
package cn.selvolix.puma.contract.user;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.BranchListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface PickUserBranchContract {
    interface View extends IListView {
        void onSuccess(BranchListBean response, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {


        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<>();
            // getCurPage(loadType) comes from BaseListPresenter and picks the page to request for
            // this kind of load.
            map.put("curPage", getCurPage(loadType));
            // mParams is added after curPage, so a "curPage" key inside mParams replaces the
            // computed page.
            if (mParams != null) map.putAll(mParams);
            NetManager.getInstance().requestGet(mContext, "/setting/branch/all",
                    map, new CommonResponseCallBack<BranchListBean>() {
                @Override
                public void onSuccess(Object tag, BranchListBean response) {
                    // The view is handed the page that was just loaded; incrementing only
                    // afterwards, and only on success, means a failed request is retried for the
                    // same page.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<BranchListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
