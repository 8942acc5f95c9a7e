/*
 * Loads paged records from the creditProjectContracts endpoint for a list screen. loadData
 * announces the load, stores the page number in the shared parameter map and issues a GET. Success
 * gives the view the bean, the load type and the loaded page. A server failure and a thrown
 * exception both give onListError.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ContractRelatedListBean;

public interface ContractRelatedListContract {
    interface View extends IListView{
        void onSuccess(ContractRelatedListBean mBean, int loadType, int curPage);
    }
    abstract class Presenter extends BaseListPresenter<View>{
    }
    class P extends Presenter{

        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // Only the curPage entry is replaced; other keys set on mParams earlier are sent again
            // with every page.
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/creditProjectContracts", mParams, new CommonResponseCallBack<ContractRelatedListBean>() {
                @Override
                public void onSuccess(Object tag, ContractRelatedListBean response) {
                    // curPage is passed before the increment, so the view learns which page it
                    // just received; failures do not advance it.
                    mView.onSuccess(response,loadType,curPage);
                    ++curPage;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ContractRelatedListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
