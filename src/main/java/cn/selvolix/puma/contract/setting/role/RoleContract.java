/*
 * Declares the paged role list contract. Its presenter tells the view a load has started, asks for
 * one page of roles using the page number the inherited getCurPage picks for the load type, then
 * reports either that page or an error to the view. The page counter inherited from the list
 * presenter advances only after a successful page.
 */
package cn.selvolix.puma.contract.setting.role;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.RoleListBean;

import java.util.HashMap;

public interface RoleContract {
     interface View extends IListView{
        void onSuccess(RoleListBean roleListBean,int loadType,int curPage);
    }
    abstract class Presenter extends BaseListPresenter<RoleContract.View> {

    }
    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> mParams = new HashMap<>();
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/roles", mParams, new CommonResponseCallBack<RoleListBean>() {
                @Override
                public void onSuccess(Object tag, RoleListBean response) {
                    // The view receives curPage as it was when the page arrived, before the
                    // increment below, so the value it sees matches the page just loaded; both
                    // failure paths leave curPage unchanged.
                    mView.onSuccess(response, loadType, curPage);
                    P.this.curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handling runs first, then the view is told which load type failed;
                    // onFail below does the same for the other failure path.
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<RoleListBean> response) {
                    super.onFail(tag, apiException, response);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
