/*
 * Loads the corpBrief block with a GET to "/main/index/corpBrief" and hands the HomeCorpBriefBean
 * to the view. The caller-supplied parameters pass straight through. The view learns of a result
 * only through onGetSuccess and gets no loading or failure signals.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.HomeCorpBriefBean;

import java.util.HashMap;

public interface HomeCorpBriefContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(HomeCorpBriefBean response);
    }

    class P extends HomeCorpBriefContract.Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/main/index/corpBrief", params, new CommonResponseCallBack<HomeCorpBriefBean>() {
                @Override
                public void onSuccess(Object tag, HomeCorpBriefBean response) {
                    mView.onGetSuccess(response);
                }

                // Failures are delegated to the base callback; nothing is forwarded to the view.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
