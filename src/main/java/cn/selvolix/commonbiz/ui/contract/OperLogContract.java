/*
 * Loads the operation log of a business item from /workflow/bizOperLog with the caller's params
 * and passes the OperLogBean to the view. Exceptions go only to the base callback, so the view
 * gets no failure signal.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.bean.common.OperLogBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface OperLogContract {

    interface View {
          void onGetgetOperLogSuccess(OperLogBean operLog);
    }

    abstract class Presenter extends BasePresenter<View> {
           /**
            * Package-private abstract, so callers outside this package go through P's public
            * override.
            */
           abstract void getOperLog(HashMap<String , Object> params);
    }

    class P extends Presenter {

        @Override
        public void getOperLog(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/workflow/bizOperLog", params,new CommonResponseCallBack<OperLogBean>() {
                @Override
                public void onSuccess(Object tag, OperLogBean response) {
                    // mView is used unchecked, so a view must be attached when the log arrives.
                    mView.onGetgetOperLogSuccess(response);
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });
        }

    }


}
