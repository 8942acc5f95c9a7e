package cn.selvolix.puma.contract.approval;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.approval.ApprovalListBean;

import java.util.HashMap;

/**
 * 待我审批
 */
public interface ApprovalListContract {

    interface View extends IListView {
        void onSuccess(ApprovalListBean response, int loadType, int curPage);

        void todoDoneSuccess();
    }

    abstract class Presenter extends BaseListPresenter<View> {

        public abstract void todoDone(String todoId);

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<>();
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/main/index/todos", map, new CommonResponseCallBack<ApprovalListBean>() {
                @Override
                public void onSuccess(Object tag, ApprovalListBean response) {
                    // The page reported is the one just loaded, and curPage advances only after
                    // the View has it. For example, curPage 3 is reported as 3 and then becomes 4.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ApprovalListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }

        @Override
        public void todoDone(String todoId) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("todoId", todoId);
            NetManager.getInstance().requestPut(mContext, "/main/index/todo/done", map, false, new CommonResponseCallBack<ApprovalListBean>() {
                @Override
                public void onSuccess(Object tag, ApprovalListBean response) {
                    mView.todoDoneSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
