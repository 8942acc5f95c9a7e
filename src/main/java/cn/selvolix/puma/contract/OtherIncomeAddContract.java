/*
 * Posts a new other-income record as JSON to /v2/biz/otherIncome and notifies the view on success.
 * The IndexConfigsBean response body is ignored; only the fact of success reaches onAddSuccess.
 * There is no dialog or retry path, so failures are left entirely to the base callback.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface OtherIncomeAddContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void addOtherIncome(HashMap<String, Object> params);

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
    }

}
