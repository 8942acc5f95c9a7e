/*
 * Fetches a contract list from "/main/index/contracts" and returns a TopSaleInfoListBean to the
 * view. The request carries an orderBy value that the caller sets on P. setOrderBy keeps that
 * value in presenter state, and each later loadData copies it into the outgoing parameters.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.TopSaleInfoListBean;

import java.util.HashMap;

public interface HomeContractsContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(TopSaleInfoListBean response);
    }

    class P extends Presenter {
        /**
         * Order key kept across requests; it stays null until setOrderBy is called.
         */
        private String mOrderBy;

        public void setOrderBy(String orderBy) {
            mOrderBy = orderBy;
        }

        @Override
        public void loadData(HashMap<String, Object> params) {
            // This writes into the caller's own map and replaces any orderBy already there. If
            // setOrderBy was never called, the entry is null, which HashMap accepts.
            params.put("orderBy", mOrderBy);
            NetManager.getInstance().requestGet(mContext, "/main/index/contracts", params, new CommonResponseCallBack<TopSaleInfoListBean>() {
                @Override
                public void onSuccess(Object tag, TopSaleInfoListBean response) {
                    mView.onGetSuccess(response);
                }

                // Errors are left to the base callback, and the view receives no call.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
