/*
 * Creates a company by sending the caller's parameters as JSON in a POST to the same path the edit
 * contracts send PUTs to, then passes the returned CorpInfo to the view.
 */
package cn.selvolix.puma.ui.setting.corp.contract;

import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface CorpAddContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> params);
    }

    interface View {
        void onSuccess(CorpInfo CorpInfo);
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().
                    requestPostJson(mContext, "/v2/my/corp", params, true, new CommonResponseCallBack<CorpInfo>() {
                        @Override
                        public void onSuccess(Object tag, CorpInfo t) {
                            // Only success reaches the view; failures and exceptions run the base
                            // callback alone, so the view gets no error signal.
                            mView.onSuccess(t);
                        }
                    });
        }
    }
}
