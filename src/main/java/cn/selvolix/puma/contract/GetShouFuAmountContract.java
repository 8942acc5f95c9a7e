/*
 * Reads records from /global/rps and passes them to the view as a HeXiaoHistoryListBean. This is
 * the same bean type GetHeXiaoAmountContract uses for /global/cancels.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.HeXiaoHistoryListBean;

import java.util.HashMap;

public interface GetShouFuAmountContract {

    interface View{
        void onSuccess(HeXiaoHistoryListBean historyBean);
    }

    abstract class Presenter extends BasePresenter<View>{
        abstract void getShouFuAmount(HashMap<String ,Object> params);
    }

    class P extends Presenter{

        @Override
        public void getShouFuAmount(HashMap<String, Object> params) {
            // Only the path is fixed here. Which records come back depends entirely on the
            // caller's params.
            String url = "/global/rps";
            // On success the parsed bean goes straight to View.onSuccess. An exception runs only
            // the base handler, so the view receives nothing.
            NetManager.getInstance().requestGet(mContext, url, params, new CommonResponseCallBack<HeXiaoHistoryListBean>() {
                @Override
                public void onSuccess(Object tag, HeXiaoHistoryListBean response) {
                    mView.onSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
