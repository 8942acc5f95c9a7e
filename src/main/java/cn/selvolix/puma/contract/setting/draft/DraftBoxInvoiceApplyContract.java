/*
 * Pages through invoice apply drafts for a list screen. Each loadData sends the page chosen by
 * getCurPage for the load type, together with the caller's parameters. It announces the start to
 * the view and hands back the response with the load type and page. Both a refused request and an
 * exception are reported as onListError.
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

public interface DraftBoxInvoiceApplyContract {

    interface View extends IListView {
        void onSuccess(DraftBoxListBean response, int loadType, int curPage);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The page goes in first and mParams is merged after, so a caller-supplied curPage
            // wins over this computed one.
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/biz/invoiceApplys", map, new CommonResponseCallBack<DraftBoxListBean>() {

                @Override
                public void onSuccess(Object tag, DraftBoxListBean response) {
                    // The page reported to the view is the one just fetched. The increment happens
                    // only on success, so a failure leaves curPage where it was.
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
