/*
 * Loads pages of the HeXiao list with GET requests for the shared list presenter. loadData writes
 * the page number from getCurPage into the presenter's own mParams map, so that map keeps the last
 * page it was sent with, and mParams must be non-null before the first call. On a response the
 * view gets the whole BaseData wrapper and the page that was just requested, and only then does
 * curPage advance. Failures and exceptions report onListError with the same loadType.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.WangLaiHeXiaoListBean;

/**
 * 往来核销
 */
public interface WangLaiHeXiaoContract {

    interface View extends IListView {
        void onSuccess(BaseData<WangLaiHeXiaoListBean> response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/v2/biz/araps", mParams,
                    new CommonResponseCallBack<WangLaiHeXiaoListBean>() {

                        @Override
                        public void onResponse(Object tag, BaseData<WangLaiHeXiaoListBean> response) {
                            // curPage is passed before the increment. For example, a response
                            // while curPage is 1 reports page 1 and leaves curPage at 2.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<WangLaiHeXiaoListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
