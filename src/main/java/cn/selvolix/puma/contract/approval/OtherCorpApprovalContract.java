/*
 * Loads pages of approvals from other corps by GET for the shared list presenter. Each call starts
 * a new map with the page from getCurPage and copies mParams over it when present, leaving mParams
 * unchanged. The View gets the unwrapped OtherCorpApproval with the page number just loaded, and
 * then curPage advances. Both a server failure and a transport exception run the base handling
 * first and then report onListError with the caller's loadType.
 */
package cn.selvolix.puma.contract.approval;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.approval.OtherCorpApproval;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * 其他单位审批
 */
public interface OtherCorpApprovalContract {

    interface View extends IListView {
        void onSuccess(OtherCorpApproval response, int loadType, int curPage);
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
                map.putAll(mParams);
            }
            // Because mParams is copied after the page is set, a "curPage" key in mParams replaces
            // the computed one.
            NetManager.getInstance().requestGet(mContext, "/main/index/otherTodos", map, new CommonResponseCallBack<OtherCorpApproval>() {
                @Override
                public void onSuccess(Object tag, OtherCorpApproval response) {
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<OtherCorpApproval> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
