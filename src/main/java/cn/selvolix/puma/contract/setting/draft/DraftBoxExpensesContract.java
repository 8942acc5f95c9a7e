/*
 * Pages through the expenses draft box for a list screen. loadData tells the view a load is
 * starting and sends the page for this load type plus any caller parameters. It then reports the
 * result with the load type and page. Server refusals and exceptions both end in onListError, so
 * the view cannot tell them apart.
 */
package cn.selvolix.puma.contract.setting.draft;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.DraftBoxListBean;

import java.util.HashMap;

public interface DraftBoxExpensesContract {

    interface View extends IListView {
        void onSuccess(DraftBoxListBean response, int loadType, int curPage);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Added before mParams is merged, so a curPage entry in mParams replaces this computed
            // page.
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/biz/expensesDraftBox", map, new CommonResponseCallBack<DraftBoxListBean>() {

                @Override
                public void onSuccess(Object tag, DraftBoxListBean response) {
                    // The view sees the page just loaded. curPage is advanced only after a
                    // success, so a failed load does not move it forward.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<DraftBoxListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });

        }


    }

    abstract class Presenter extends BaseListPresenter<View> {

    }


}
