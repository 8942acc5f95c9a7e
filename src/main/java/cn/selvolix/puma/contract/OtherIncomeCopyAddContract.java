/*
 * Creates an other-income record from an existing one. getOther fetches the source with GET
 * /biz/otherIncome and hands the bean to the view. addOtherIncome posts the params as JSON to
 * /v2/biz/otherIncome and reports onAddSuccess. No loading state, dialog or retry is involved, and
 * failures get only the base callback's handling.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.OtherIncomeCheckBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface OtherIncomeCopyAddContract {

    interface View {
        void onAddSuccess();

        void onGetSuccess(OtherIncomeCheckBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Public so callers outside the package can submit, while getOther stays package-private.
         */
        public abstract void addOtherIncome(HashMap<String, Object> params);

        abstract void getOther(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void addOtherIncome(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/otherIncome", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean response) {
                    mView.onAddSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void getOther(HashMap<String, Object> params) {
            // A failure yields no view callback, so onGetSuccess is the only signal the screen
            // receives.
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
