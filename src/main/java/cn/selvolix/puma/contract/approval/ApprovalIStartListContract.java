/*
 * Loads pages of workflow entries by GET for the shared list presenter. Each call builds a fresh
 * map with the page number from getCurPage and then copies mParams into it, so mParams itself is
 * never changed and may be null. On a response the View receives the whole BaseData wrapper with
 * the page just loaded, and then curPage advances. Failures and exceptions end in onListError.
 */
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
 * 我发起的审批
 */
public interface ApprovalIStartListContract {

    interface View extends IListView {
        void onSuccess(BaseData<ApprovalListBean> response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<>();
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                // putAll runs after the page is set, so a "curPage" entry in mParams overrides the
                // computed page. For example, if mParams holds curPage=5, page 5 is requested on
                // every call.
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/v2/main/index/workflowInfos", map, new CommonResponseCallBack<ApprovalListBean>() {
                @Override
                public void onResponse(Object tag, BaseData<ApprovalListBean> response) {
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
    }
}
