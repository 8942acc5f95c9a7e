/*
 * Posts an approval comment and reports the outcome to the view. P.doComment sends the caller's
 * params to /biz/comment. A success calls onCommentSuccess. Both failure routes, a thrown
 * exception and an API-level failure, first run the base callback's handling and then call
 * onCommentFail, so the view can treat either one the same way.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ApprovalCommentContract {

      /**
       * The view gets no payload on success; the response string is ignored.
       */
      interface View{
          void onCommentSuccess();
          void onCommentFail();
    }

    abstract class Presenter extends BasePresenter<ApprovalCommentContract.View> {
           public abstract void doComment(HashMap<String , Object> params);
    }

    class P extends Presenter{
        @Override
        public void doComment(HashMap<String, Object> params) {
            NetManager.getInstance().requestPost(mContext, "/biz/comment", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                  mView.onCommentSuccess();
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    // Base handling runs before the view is told, so any default error feedback
                    // comes first.
                    super.onExceptionCallBack(tag, t);
                    mView.onCommentFail();
                }
                @Override
                public void onFail(Object tag, ApiException e, BaseData<String> rawData) {
                    // Covers the case where the server answers but reports a business failure.
                    super.onFail(tag, e, rawData);
                    mView.onCommentFail();
                }
            });
        }
    }
}
