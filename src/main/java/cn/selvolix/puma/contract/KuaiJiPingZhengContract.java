/*
 * List presenter that pages through /v2/report/voucher/business, putting the page number into the
 * shared mParams and advancing curPage only after a response has been delivered to the View.
 * Failures, either an API error or an exception, end with onListError for the same load type and
 * leave curPage unchanged.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.KuaiJiPingZhengBean;

public interface KuaiJiPingZhengContract {
    interface View extends IListView {
        void onSuccess(BaseData<KuaiJiPingZhengBean> response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/v2/report/voucher/business", mParams, new CommonResponseCallBack<KuaiJiPingZhengBean>() {
                @Override
                public void onResponse(Object tag, BaseData<KuaiJiPingZhengBean> response) {
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<KuaiJiPingZhengBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
