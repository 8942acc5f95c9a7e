/*
 * Contract for a workflow record screen: a callback interface for the screen plus a presenter that
 * talks to the server for it. P fetches the flow info with a GET. Each action on the record is
 * sent as a PUT to its own path, carrying the caller's parameter map. On success P calls the
 * matching View method through the mView it inherits from BasePresenter, so a view must be
 * attached before any response arrives. Failures are passed unchanged to the base callback's
 * onExceptionCallBack.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.bean.workflow.ShenPiWorkFlowBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ToastUtil;

import java.util.HashMap;

/**
 * Groups the screen callbacks with the presenter that drives them.
 */
public interface ShenPiWorkFlowContract {
    /**
     * Each success method matches one presenter call. Only onGetShenPiWorkFlowSuccess receives the
     * parsed response; the actions discard theirs.
     */
    interface View {

        public void onGetShenPiWorkFlowSuccess(ShenPiWorkFlowBean response);
        public void onBoHuiSuccess();
        public void onFaSongSuccess();
        public void onQianPiSuccess();
        public void onKaiQiSuccess();
        public void onZuoFeiSuccess();
        void onUrgeSuccess();
        void onDrawBackSuccess();
    }


    /**
     * The abstract methods are package-private, so outside this package the calls go through P,
     * whose overrides are public.
     */
    public abstract class Presenter extends BasePresenter<View> {

        abstract void getShenPiWorkFlow(HashMap<String, Object> mParams);

        abstract void faSong(HashMap<String, Object> mParams);

        abstract void boHui(HashMap<String, Object> mParams);

        abstract void qianPi(HashMap<String, Object> mParams);

        abstract void kaiQi(HashMap<String, Object> mParams);

        abstract void zuoFei(HashMap<String, Object> mParams);

        abstract void urge(HashMap<String, Object> mParams);

        abstract void drawBack(HashMap<String, Object> mParams);
    }

    class P extends Presenter {

        @Override
        public void getShenPiWorkFlow(HashMap<String, Object> mParams) {
            // GET on the flow info path with mParams. The parsed ShenPiWorkFlowBean is handed
            // straight to the view.
            NetManager.getInstance().requestGet(mContext, "/v2/workflow/flowInfo", mParams, new CommonResponseCallBack<ShenPiWorkFlowBean>() {


                @Override
                public void onSuccess(Object t, ShenPiWorkFlowBean m) {
                    mView.onGetShenPiWorkFlowSuccess(m);
                }


                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    // The View interface has no failure method, so a failed request reaches the
                    // screen only through whatever the base callback does.
                    super.onExceptionCallBack(tag, t);
                }
            });
        }

        @Override
        public void faSong(HashMap<String, Object> mParams) {
            // Each action sends a PUT with the caller's map and true as the fourth argument. It
            // parses the reply as ShenPiWorkFlowBean even though the success handler ignores it.
            NetManager.getInstance().requestPut(mContext, "/workflow/sendForward", mParams, true, new CommonResponseCallBack<ShenPiWorkFlowBean>() {

                @Override
                public void onSuccess(Object t, ShenPiWorkFlowBean m) {

                    // P.this.mView names the presenter's view from inside the anonymous callback;
                    // it is the same field that plain mView reaches in getShenPiWorkFlow.
                    P.this.mView.onFaSongSuccess();
                }


                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    super.onExceptionCallBack(tag, t);
                }
            });
        }

        @Override
        public void boHui(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestPut(mContext, "/workflow/reject", mParams, true, new CommonResponseCallBack<ShenPiWorkFlowBean>() {

                @Override
                public void onSuccess(Object t, ShenPiWorkFlowBean m) {

                    P.this.mView.onBoHuiSuccess();
                }


                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    super.onExceptionCallBack(tag, t);
                }
            });
        }

        @Override
        public void qianPi(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestPut(mContext, "/workflow/agree", mParams, true, new CommonResponseCallBack<ShenPiWorkFlowBean>() {

                @Override
                public void onSuccess(Object t, ShenPiWorkFlowBean m) {

                    P.this.mView.onQianPiSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    super.onExceptionCallBack(tag, t);
                }
            });
        }

        @Override
        public void kaiQi(HashMap<String, Object> mParams) {
            // kaiQi and zuoFei go to contract paths rather than workflow paths, but report back
            // the same way.
            NetManager.getInstance().requestPut(mContext, "/biz/contract/open", mParams, true, new CommonResponseCallBack<ShenPiWorkFlowBean>() {

                @Override
                public void onSuccess(Object t, ShenPiWorkFlowBean m) {

                    P.this.mView.onKaiQiSuccess();
                }


                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    super.onExceptionCallBack(tag, t);
                }
            });
        }

        @Override
        public void zuoFei(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestPut(mContext, "/biz/contract/invalid", mParams, true, new CommonResponseCallBack<ShenPiWorkFlowBean>() {

                @Override
                public void onSuccess(Object t, ShenPiWorkFlowBean m) {

                    P.this.mView.onZuoFeiSuccess();
                }


                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    super.onExceptionCallBack(tag, t);
                }
            });
        }

        @Override
        public void urge(HashMap<String, Object> mParams) {
            // urge passes a text string where the other actions pass true, which selects a
            // different requestPut overload.
            NetManager.getInstance().requestPut(mContext, "/workflow/urge", mParams, "催办中...", new CommonResponseCallBack<ShenPiWorkFlowBean>() {

                @Override
                public void onSuccess(Object t, ShenPiWorkFlowBean m) {

                    P.this.mView.onUrgeSuccess();
                    // Unlike the other actions, which leave feedback to the view, urge shows a
                    // toast from the presenter itself.
                    ToastUtil.toast("操作成功");
                }


                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    super.onExceptionCallBack(tag, t);
                }
            });
        }

        @Override
        public void drawBack(HashMap<String, Object> mParams) {
            // drawBack follows the same PUT pattern with its own path and notifies
            // onDrawBackSuccess.
            NetManager.getInstance().requestPut(mContext, "/workflow/drawBack", mParams, true, new CommonResponseCallBack<ShenPiWorkFlowBean>() {

                @Override
                public void onSuccess(Object t, ShenPiWorkFlowBean m) {

                    P.this.mView.onDrawBackSuccess();
                }


                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    super.onExceptionCallBack(tag, t);
                }
            });
        }

    }
}
