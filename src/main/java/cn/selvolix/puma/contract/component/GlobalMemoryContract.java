/*
 * Saves a global setting by POSTing the caller's parameter map to "/global/memory", passing
 * R.string.saving as the request's text. The view gets onSuccess when the request succeeds, and
 * globalSettingFail for either a transport exception or a server-reported failure, after the base
 * callback has handled it. The CorpInfo response body is not read.
 */
package cn.selvolix.puma.contract.component;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;

import java.util.HashMap;

public interface GlobalMemoryContract {

    interface View {
        void onSuccess();

        void globalSettingFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> param);
    }

    class P extends Presenter {
        @Override
        public void create(HashMap<String, Object> param) {
            // The param map is sent as given, so the caller decides every key and value in the
            // request.
            NetManager.getInstance().requestPost(mContext, "/global/memory", param,
                    mContext.getString(R.string.saving),
                    new CommonResponseCallBack<CorpInfo>() {
                        @Override
                        public void onSuccess(Object tag, CorpInfo response) {
                            // Only the fact of success is passed on; the returned CorpInfo is
                            // ignored.
                            mView.onSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable t) {
                            // Both error routes call super first so the shared callback keeps its
                            // default handling before the view reacts.
                            super.onExceptionCallBack(tag, t);
                            mView.globalSettingFail();
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<CorpInfo> response) {
                            super.onFail(tag, apiException, response);
                            mView.globalSettingFail();
                        }
                    });
        }
    }
}
