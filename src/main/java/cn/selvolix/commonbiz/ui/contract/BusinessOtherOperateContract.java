/*
 * Sends three PUT actions on a business record: finish, close and void (zuoFei). finish and close
 * both go to mUrl, which has to be set through setUrl before either is called. zuoFei always uses
 * /biz/contract/invalid. Each success calls the matching view method, and exceptions reach only
 * the base callback, so the view is never told of a failure.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.bean.workflow.ShenPiWorkFlowBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface BusinessOtherOperateContract {

    interface View {
        void onFinishSuccess();
        void onCloseSuccess();
        void  onZuoFeiSuccess();
    }

    abstract class Presenter extends BasePresenter<BusinessOtherOperateContract.View> {
          abstract void finish(HashMap<String , Object> params);
          abstract void close(HashMap<String , Object> params);
          abstract void zuoFei(HashMap<String , Object> params);
    }

    class P extends Presenter{

        /**
         * Target shared by finish and close; it stays null until setUrl runs, and a later setUrl
         * changes both.
         */
        private String mUrl ;

        @Override
        public void finish(HashMap<String, Object> params) {
            // The response string is ignored; only success is signalled to the view.
            NetManager.getInstance().requestPut(mContext, mUrl, params, true, new CommonResponseCallBack<String>(){
              @Override
              public void onSuccess(Object tag, String response) {
                  mView.onFinishSuccess();
              }

              @Override
              public void onExceptionCallBack(Object tag, Throwable throwable) {
                  super.onExceptionCallBack(tag, throwable);
              }
          });
        }

        @Override
        public void close(HashMap<String, Object> params) {
            // Same mUrl as finish, so the caller has to set the close endpoint before calling
            // this.
            NetManager.getInstance().requestPut(mContext, mUrl, params, true, new CommonResponseCallBack<String>(){
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onCloseSuccess();
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });
        }

        /**
         * Must precede finish or close; it has no effect on zuoFei.
         */
        public void setUrl(String url) {
             mUrl = url;
        }

        @Override
        public void zuoFei(HashMap<String, Object> params) {
            // The response is parsed as ShenPiWorkFlowBean, but only the fact of success reaches
            // the view.
            NetManager.getInstance().requestPut(mContext, "/biz/contract/invalid", params, true, new CommonResponseCallBack<ShenPiWorkFlowBean>() {
                @Override
                public void onSuccess(Object tag, ShenPiWorkFlowBean response) {
                    mView.onZuoFeiSuccess();
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });

        }
    }
}
