/*
 * Loads two dashboard lists: expense from "/main/index/expense" and income from
 * "/main/index/income". Both arrive as HomeInExListBean, so the view has separate onExSuccess and
 * onInSuccess hooks to tell them apart. Each load method sets orderBy to "totalAmount" before
 * sending, and neither method reports failure to the view.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.HomeInExListBean;

import java.util.HashMap;

public interface HomeExInContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadExData(HashMap<String, Object> params);
        public abstract void loadInData(HashMap<String, Object> params);
    }

    interface View {
        /**
         * Both hooks take the same type. Which one fires depends on which load method started the
         * request, not on the response content.
         */
        void onExSuccess(HomeInExListBean response);
        void onInSuccess(HomeInExListBean response);
    }

    class P extends HomeExInContract.Presenter {
        @Override
        public void loadExData(HashMap<String, Object> params) {
            // The fixed order key overwrites any orderBy the caller had put in the map. Because
            // the caller's map is changed, a map reused for loadInData already carries the same
            // value.
            params.put("orderBy", "totalAmount");
            NetManager.getInstance().requestGet(mContext, "/main/index/expense", params, new CommonResponseCallBack<HomeInExListBean>() {
                @Override
                public void onSuccess(Object tag, HomeInExListBean response) {
                    mView.onExSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void loadInData(HashMap<String, Object> params) {
            // Same fixed key as the expense request, so the two lists are requested with matching
            // ordering parameters.
            params.put("orderBy", "totalAmount");
            NetManager.getInstance().requestGet(mContext, "/main/index/income", params, new CommonResponseCallBack<HomeInExListBean>() {
                @Override
                public void onSuccess(Object tag, HomeInExListBean response) {
                    mView.onInSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
