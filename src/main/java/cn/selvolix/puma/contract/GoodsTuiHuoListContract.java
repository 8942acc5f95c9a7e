/*
 * Pages through /biz/good/list, the same path GoodsListContract uses, but parses each page as
 * GoodsTuiHuoListBean. loadData calls onListStart, writes curPage into the shared mParams map and
 * sends a GET. On success the view gets the bean, load type and page. On an exception or API
 * failure, the base handling runs and then onListError.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.GoodsTuiHuoListBean;

public interface GoodsTuiHuoListContract {
    abstract class Presenter extends BaseListPresenter<View> {
    }

    interface View extends IListView {
        void onSuccess(GoodsTuiHuoListBean bean, int loadType, int page);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Path and method match GoodsListContract's request, so only the other entries already
            // in mParams can make this request differ from that one.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/good/list", mParams, new CommonResponseCallBack<GoodsTuiHuoListBean>() {
                @Override
                public void onSuccess(Object tag, GoodsTuiHuoListBean response) {
                    // The view gets the page number before the increment, and curPage advances
                    // only after a successful response.
                    mView.onSuccess(response,loadType,curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<GoodsTuiHuoListBean> raw) {
                    super.onFail(tag, apiException, raw);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
