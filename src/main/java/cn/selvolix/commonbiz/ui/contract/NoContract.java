/*
 * Requests a number from /global/common/number, showing loading text while it runs, and forwards
 * the NoBean to the view's onSuccess. No failure method is overridden, so errors are left entirely
 * to the callback's default behaviour and the view hears nothing.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.NoBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface NoContract {

    interface View {
          void onSuccess(NoBean no);
    }

    abstract class Presenter extends BasePresenter<View> {
           public abstract void getNo(HashMap<String , Object> params);
    }

    class P extends Presenter{
        @Override
        public void getNo(HashMap<String, Object> params) {
            // getString from BasePresenter supplies the loading message for this request.
            NetManager.getInstance().requestGet(mContext, "/global/common/number", params, getString(R.string.loading), new CommonResponseCallBack<NoBean>() {
                @Override
                public void onSuccess(Object tag, NoBean response) {
                    mView.onSuccess(response);
                }
            });
        }
    }

}
