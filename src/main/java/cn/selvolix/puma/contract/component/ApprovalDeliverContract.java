/*
 * Sends one PUT to /workflow/deliver and reports the outcome to the attached view. A business
 * failure and a thrown exception both run the base callback's handling first and then call
 * onDeliverFail; success calls onDeliverSuccess.
 */
package cn.selvolix.puma.contract.component;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.base.BaseBizFailBean;

import java.util.HashMap;

public interface ApprovalDeliverContract {

    /**
     * 业务层调用视图层接口
     */
    public interface View {
        void onDeliverSuccess();

        void onDeliverFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void deliver(HashMap<String, Object> param);
    }

    class P extends Presenter {
        @Override
        public void deliver(HashMap<String, Object> param) {
            // param is sent as given, and the BaseBizFailBean reply body is not read on success.
            NetManager.getInstance().requestPut(mContext, "/workflow/deliver", param, true, new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    mView.onDeliverSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<BaseBizFailBean> response) {
                    // super runs first, so the base callback's own failure handling happens before
                    // the view is told.
                    super.onFail(tag, apiException, response);
                    mView.onDeliverFail();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onDeliverFail();
                }
            });
        }
    }
}
