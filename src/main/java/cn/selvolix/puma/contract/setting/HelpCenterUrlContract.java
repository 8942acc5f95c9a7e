/*
 * Requests the help-center URL data and passes it to a view. P's own parameter map is never
 * filled, so this class adds no query parameters. Success is passed on only while a view is
 * attached, and an exception is reported through onGetError.
 */
package cn.selvolix.puma.contract.setting;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.HelpCenterUrlBean;

import java.util.HashMap;

public interface HelpCenterUrlContract {
    abstract class Presenter extends BasePresenter<View>{
        public abstract void loadData();
    }

    class P extends Presenter{
        private HashMap<String,Object> mParams = new HashMap<>();
        @Override
        public void loadData() {
            NetManager.getInstance().requestGet(mContext, "/my/helpUrl",mParams, new CommonResponseCallBack<HelpCenterUrlBean>() {
                @Override
                public void onSuccess(Object o, HelpCenterUrlBean helpCenterUrlBean) {
                    // The null check covers a view that was detached before the response arrived.
                    if (mView!=null){
                        mView.onGetSuccess(helpCenterUrlBean);
                    }
                }

                @Override
                public void onExceptionCallBack(Object o, Throwable throwable) {
                    mView.onGetError();
                }
            });
        }
    }

    interface View{
        void onGetSuccess(HelpCenterUrlBean helpCenterUrlBean);
        void onGetError();
    }
}
