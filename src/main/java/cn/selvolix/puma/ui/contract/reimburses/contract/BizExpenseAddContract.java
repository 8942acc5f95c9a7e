/*
 * Defines the view/presenter pair for creating a business expense. P posts the caller's request
 * map as JSON to the v2 expense endpoint and passes only a successful response to the bound view.
 * Failures are left to CommonResponseCallBack's default handling, so the view is never told about
 * them.
 */
package cn.selvolix.puma.ui.contract.reimburses.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.reimburse.BizExpenseCheck;

import java.util.HashMap;

public interface BizExpenseAddContract {

    interface View {
        void onSuccess(BizExpenseCheck response);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void create(HashMap<String, Object> request);
    }

    class P extends Presenter {
        @Override
        public void create(HashMap<String, Object> request) {
            // The map is sent as the request body with no added keys. What the boolean argument
            // does is decided inside NetManager.
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/expense", request, true,
                    new CommonResponseCallBack<BizExpenseCheck>() {
                        @Override
                        public void onSuccess(Object tag, BizExpenseCheck response) {
                            mView.onSuccess(response);
                        }
                    });
        }
    }

}
