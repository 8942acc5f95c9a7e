/*
 * Pages through one of three lists picked by tab, and deletes an entry. setUrl maps whichTab to a
 * request path stored in mUrl, and loadData then sends a GET to that path with curPage in mParams.
 * On success the view gets the parsed HeXiaoHistoryListBean and curPage advances. On an exception
 * or API failure, onListError is called. deleteChongXiao sends a DELETE to /cashier/cancel/arapLog
 * and reports only success.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.HeXiaoHistoryListBean;

import java.util.HashMap;

public interface HeXiaoHistoryListContract {
    abstract class Presenter extends BaseListPresenter<View> {
        abstract void deleteChongXiao(HashMap<String, Object> params);
    }

    interface View extends IListView {
        void onSuccess(HeXiaoHistoryListBean bean, int loadType, int page);

        void onDeleteSuccess();
    }

    class P extends Presenter {

        /**
         * Null until setUrl matches a tab, and loadData uses it as it stands.
         */
        private String mUrl;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<HeXiaoHistoryListBean>() {
                @Override
                public void onSuccess(Object tag, HeXiaoHistoryListBean response) {
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<HeXiaoHistoryListBean> raw) {
                    super.onFail(tag, apiException, raw);
                    mView.onListError(loadType);
                }
            });
        }

        /**
         * Tabs "1", "2" and "3" each map to one path. Any other tab leaves mUrl unchanged, and a
         * null whichTab throws NullPointerException from the String switch.
         */
        public void setUrl(final String bizType, final String whichTab) {
            switch (whichTab) {
                case "1":
                    mUrl = "/global/rps";
                    break;
                case "2"://待确认
                    mUrl = "/global/toConfirmReceiptPresents";
                    break;
                case "3"://已作废
                    mUrl = "/global/cancels";
                    break;
                default:
                    break;
            }
        }

        @Override
        public void deleteChongXiao(HashMap<String, Object> params) {
            // The body is read as a String and ignored. On an exception the view hears nothing, so
            // onDeleteSuccess is the only signal. Nothing here reloads the list afterwards; the
            // view must do that.
            NetManager.getInstance().requestDelete(mContext, "/cashier/cancel/arapLog", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
