/*
 * Loads pages of customer groups into a list View. Each loadData call builds the query from the
 * page for the given load mode plus any stored mParams, sends a GET, and hands the result, the
 * load mode and the page counter to the view. The presenter's curPage field is shared state: it
 * advances only on success, so a failed load leaves it unchanged.
 */
package cn.selvolix.puma.ui.setting.customer.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.CustomerGroupListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface CustomerGroupListContract {

    interface View extends IListView {
        void onSuccess(CustomerGroupListBean baseBean, int load, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int load) {
            mView.onListStart(load);
            HashMap<String, Object> params = new HashMap<>();
            // mParams is merged after curPage, so a curPage key inside mParams overrides the
            // computed page.
            params.put("curPage", getCurPage(load));
            if (mParams != null) {
                params.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/setting/customerGroups", params, new CommonResponseCallBack<CustomerGroupListBean>() {
                @Override
                public void onSuccess(Object tag, CustomerGroupListBean affiliationAccountPageListBean) {
                    // The view receives curPage before the increment. For example, with curPage at
                    // 3 the view is given 3 and the field becomes 4.
                    mView.onSuccess(affiliationAccountPageListBean, load, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // After the base handling runs, both exceptions and API failures end in
                    // onListError with the same load mode.
                    mView.onListError(load);
                }

                @Override
                public void onFail(Object tag, ApiException exception, BaseData<CustomerGroupListBean> baseData) {
                    super.onFail(tag, exception, baseData);
                    mView.onListError(load);
                }
            });
        }
    }
}
