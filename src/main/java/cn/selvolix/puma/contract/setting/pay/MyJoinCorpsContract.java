/*
 * Declares the view and presenter pair for the list of corps the user has joined. The presenter
 * signals the start of a load, fetches one response from the server and hands it to the view
 * together with the load type and curPage. An API failure and an exception both end in onListError
 * for the same load type.
 */
package cn.selvolix.puma.contract.setting.pay;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.CorpManagerListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface MyJoinCorpsContract {

    interface View extends IListView {
         void onSuccess(CorpManagerListBean data, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Only the extra parameters set on the presenter are sent: no curPage key is added
            // here, and curPage is passed to the view without being changed.
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/my/myJoinCorps", map, new CommonResponseCallBack<CorpManagerListBean>() {
                @Override
                public void onSuccess(Object tag, CorpManagerListBean response) {
                    mView.onSuccess(response, loadType, curPage);
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<CorpManagerListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
