/*
 * Loads the paged stock balance list from "/scm/stocks", and reads a remembered "stockNonzero"
 * setting through a separate memory presenter. loadData builds a new parameter map for each
 * request. The request callbacks report to the view, and curPage advances only on success.
 * getMemory wraps GlobalMemoryRememberContract into a one-value callback that yields the first
 * stored item or null.
 */
package cn.selvolix.puma.ui.scm.stockbalance.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.puma.bean.GlobalMemoryItem;
import cn.selvolix.puma.bean.scm.StockBalanceListBean;
import cn.selvolix.puma.contract.component.GlobalMemoryRememberContract;

import java.util.HashMap;
import java.util.List;

public interface StockBalanceListContract {
    interface View extends IListView {
        void onSuccess(StockBalanceListBean response, int loadType, int lastPage);

    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            // A copy is built so the page key is never written into mParams. Because putAll runs
            // after the put, a "curPage" entry already in mParams overrides the computed page.
            HashMap<String, Object> paramsTemp = new HashMap<>();
            paramsTemp.put("curPage", getCurPage(loadType));

            // When mParams is null, the request carries only the page number.
            if (mParams != null) {
                paramsTemp.putAll(mParams);
            }

            NetManager.getInstance().requestGet(mContext, "/scm/stocks", paramsTemp, new CommonResponseCallBack<StockBalanceListBean>() {
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onSuccess(Object tag, StockBalanceListBean response) {
                    // lastPage is the page just fetched; the counter moves on only after the view
                    // has handled it.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<StockBalanceListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }


        /**
         * The result comes through callBack: the first item of the memory list, or null when the
         * list is null or empty or the lookup fails. Callers must treat null as nothing
         * remembered.
         */
        public void getMemory(final CommonCallBack<GlobalMemoryItem> callBack) {
            // A new memory presenter is created and attached to this presenter's context on every
            // call.
            GlobalMemoryRememberContract.P p = new GlobalMemoryRememberContract.P();
            p.attachView(mContext, new GlobalMemoryRememberContract.View() {
                @Override
                public void onMemorySuccess(List<GlobalMemoryItem> response) {
                    if (response == null || response.isEmpty()) {
                        callBack.callBack(null);
                    } else {
                        callBack.callBack(response.get(0));
                    }
                }

                @Override
                public void onMemoryFail(Throwable e) {
                    callBack.callBack(null);
                }
            }
            );

            // The two string arguments select the remembered entry; only the first returned item
            // is used.
            p.getMemory("stockNonzero", "remember");
        }

    }

}
