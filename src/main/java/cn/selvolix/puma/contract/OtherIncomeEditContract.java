/*
 * Edits an other-income record. getOther loads it via GET /biz/otherIncome and delivers the bean
 * through onGetSuccess. editOtherIncome sends the changed params as a JSON PUT to
 * /v2/biz/otherIncome and calls onEditSuccess when it succeeds. Unlike the expense edit flow,
 * there is no budget dialog or subCode retry; failures are left to the base callback.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.OtherIncomeCheckBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface OtherIncomeEditContract {

    interface View {
        void onEditSuccess();

        void onGetSuccess(OtherIncomeCheckBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void editOtherIncome(HashMap<String, Object> params);

        abstract void getOther(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void editOtherIncome(HashMap<String, Object> params) {
            // The true argument is passed straight to NetManager, and the response body is not
            // read.
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/otherIncome", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean response) {
                    mView.onEditSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void getOther(HashMap<String, Object> params) {
            // Same GET as the income check screen, but without any loading-state callbacks.
            NetManager.getInstance().requestGet(mContext, "/biz/otherIncome", params, new CommonResponseCallBack<OtherIncomeCheckBean>() {
                @Override
                public void onSuccess(Object tag, OtherIncomeCheckBean response) {
                    mView.onGetSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }

}
