/*
 * Loads the operation-log list page by page for a list view. Each call builds a fresh parameter
 * map holding the page number and copies in mParams when it exists, so the shared map itself is
 * never modified. On success the view gets the data and the page number used, and then curPage
 * advances. Both error callbacks run the base handling and then report onListError with the same
 * loadType.
 */
package cn.selvolix.puma.contract.setting;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.BizLogListBean;

import java.util.HashMap;

public interface BizLogContract {
    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String,Object> params=new HashMap<>();
            params.put("curPage",getCurPage(loadType));
            if (mParams!=null){
                // putAll runs after the page number is set, so a curPage key already in mParams
                // overrides the value from getCurPage.
                params.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext,"/setting/operLogs",params
            ,new CommonResponseCallBack<BizLogListBean>() {
                @Override
                public void onSuccess(Object o, BizLogListBean bizLogListBean) {
                    mView.onSuccess(bizLogListBean,loadType,curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object o, Throwable throwable) {
                    super.onExceptionCallBack(o, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object o, ApiException e, BaseData<BizLogListBean> baseData) {
                    super.onFail(o, e, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }

    interface View extends IListView{
        void onSuccess(BizLogListBean bizLogListBean, int loadType, int curPage);
    }
}
