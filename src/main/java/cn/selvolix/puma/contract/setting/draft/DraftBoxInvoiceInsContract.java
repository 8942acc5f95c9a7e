/*
 * Pages through the cashier's invoice ins draft box for a list screen. loadData tells the view a
 * load has begun and requests the page for the given load type along with any extra parameters. It
 * then passes the list, load type and page back. Server refusals and thrown exceptions are both
 * routed to onListError and are not distinguished.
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

public interface DraftBoxInvoiceInsContract {

    interface View extends IListView {
        void onSuccess(DraftBoxListBean response, int loadType, int curPage);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Because mParams is merged after this put, a curPage key in mParams overrides the
            // page computed here.
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/cashier/invoiceInsDraftBox", map, new CommonResponseCallBack<DraftBoxListBean>() {

                @Override
                public void onSuccess(Object tag, DraftBoxListBean response) {
                    // The view receives curPage as it was for this request. It is incremented only
                    // on success, so an error does not advance paging.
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
