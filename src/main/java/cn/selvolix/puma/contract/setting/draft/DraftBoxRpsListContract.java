/*
 * Pages through the draft box of sale and purchase records for a list screen. loadData announces
 * the load to the view, sends the page for the load type plus caller parameters, and reports the
 * result back with the load type and page. A server refusal and an exception are both surfaced as
 * onListError, so the view sees one failure kind.
 */
package cn.selvolix.puma.contract.setting.draft;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.DraftBoxListBean;

import java.util.HashMap;

public interface DraftBoxRpsListContract {

    interface View extends IListView {
        void onSuccess(DraftBoxListBean response, int loadType, int curPage);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // mParams is merged after this line, so a curPage value there replaces the page
            // computed from the load type.
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/biz/salePurchase/draftBoxRps", map, new CommonResponseCallBack<DraftBoxListBean>() {

                @Override
                public void onSuccess(Object tag, DraftBoxListBean response) {
                    // The page handed to the view is the one just loaded. The increment runs only
                    // on success, so failures never advance curPage.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<DraftBoxListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });

        }

    }

    abstract class Presenter extends BaseListPresenter<View> {

    }


}
