package cn.selvolix.puma.ui.fragment.home;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.widget.home.data.ProjectTaskState;

import java.util.HashMap;
import java.util.Map;

/**
 * Project task counts for the staff home page.
 */
public interface HomeStaffContract {

    interface View {
        void onSuccess(ProjectTaskState response);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(Map<String, Object> params);
    }

    /**
     * Same statistics endpoint as the home task panels. The response may be null; failures give
     * the view no callback.
     */
    class P extends Presenter {
        @Override
        public void loadData(Map<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/setting/projectTask/indexStatistics", new HashMap<>(params), new CommonResponseCallBack<ProjectTaskState>() {
                @Override
                public void onSuccess(Object tag, ProjectTaskState response) {
                    if (mView != null) {
                        mView.onSuccess(response);
                    }
                }
            });
        }
    }
}
