/*
 * Pages through a list from /biz/goodStmt/list for a list screen. loadData calls onListStart,
 * writes the page number into the shared mParams map and sends a GET. The parsed
 * GoodsJieSuanListBean goes to onSuccess with the load type and page. On an exception or API
 * failure, the base handling runs and then onListError.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.GoodsJieSuanListBean;

public interface GoodsJieSuanListContract {
    abstract class Presenter extends BaseListPresenter<View> {
    }

    interface View extends IListView {
        void onSuccess(GoodsJieSuanListBean bean, int loadType, int page);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // mParams is a presenter field, so any entries it already holds are sent with every
            // page request along with curPage.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/goodStmt/list", mParams, new CommonResponseCallBack<GoodsJieSuanListBean>() {
                @Override
                public void onSuccess(Object tag, GoodsJieSuanListBean response) {
                    // The view gets curPage as it was before the increment. The counter moves only
                    // on success, so errors and exceptions leave it unchanged.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<GoodsJieSuanListBean> raw) {
                    super.onFail(tag, apiException, raw);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
