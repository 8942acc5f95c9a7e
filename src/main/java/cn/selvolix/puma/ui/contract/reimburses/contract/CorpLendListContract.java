/*
 * Contract for the paged corporate loan list. loadData signals onListStart, then builds a request
 * from the page the base list presenter picks for the load type, plus any extra parameters. On
 * success the page goes to the view before curPage advances. On a failure or exception the view
 * gets onListError with the same load type.
 */
package cn.selvolix.puma.ui.contract.reimburses.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.reimburse.CorpLendListBean;

import java.util.HashMap;

public interface CorpLendListContract {

    interface View extends IListView {
        void onSuccess(CorpLendListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> request = new HashMap<>();
            // mParams is merged after curPage is set, so a "curPage" entry in mParams overrides
            // the computed page.
            request.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                request.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/biz/corp/lends", request, new CommonResponseCallBack<CorpLendListBean>() {
                @Override
                public void onSuccess(Object tag, CorpLendListBean response) {
                    // The view receives the page number just loaded. curPage is incremented only
                    // afterwards and only on success, so failures leave it unchanged.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<CorpLendListBean> info) {
                    super.onFail(tag, apiException, info);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
