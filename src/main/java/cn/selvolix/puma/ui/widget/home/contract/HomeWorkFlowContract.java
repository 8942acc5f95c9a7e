package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.approval.TodoNumBean;

import java.util.HashMap;

public interface HomeWorkFlowContract {
    abstract class Presenter extends BasePresenter<HomeWorkFlowContract.View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(TodoNumBean response);
    }

    class P extends HomeWorkFlowContract.Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/main/index/todoNum", params, new CommonResponseCallBack<TodoNumBean>() {
                @Override
                public void onSuccess(Object tag, TodoNumBean response) {
                    mView.onGetSuccess(response);
                }

                // Errors are left to the base callback, and the view receives no call.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
