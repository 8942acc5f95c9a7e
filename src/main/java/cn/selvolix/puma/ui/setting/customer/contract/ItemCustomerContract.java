/*
 * Creates a customer from a name and a type, and looks up payees that match a name and a type.
 * create posts the two values and passes the returned Payee to onCreateSuccess. loadData fetches
 * only the first page of payees and passes its list to onGetSuccess. Neither method overrides a
 * failure callback, so the view hears nothing when a request fails.
 */
package cn.selvolix.puma.ui.setting.customer.contract;

import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.PayeeListBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;
import java.util.List;

public interface ItemCustomerContract {

    interface View {
        void onCreateSuccess(Payee payeeBean);
        void onGetSuccess(List<Payee> payeeList);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(String payeeName, String payeeType);

        public abstract void loadData(String payeeName, String payeeType);
    }

    class P extends Presenter {

        @Override
        public void create(String payeeName, String payeeType) {
            HashMap<String, Object> params = new HashMap<>();
            // The arguments are named payee, but they are sent under the customer keys
            // customerName and customerType.
            params.put("customerName", payeeName);
            params.put("customerType", payeeType);
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/customer", params, true, new
                    CommonResponseCallBack<Payee>() {
                        @Override
                        public void onSuccess(Object tag, Payee payee) {
                            mView.onCreateSuccess(payee);
                        }
                    });
        }

        @Override
        public void loadData(String payeeName, String payeeType) {
            HashMap<String, Object> params = new HashMap<>();
            // curPage is fixed to the string "1" and no paging state is kept, so only the first
            // page of payees ever reaches the view.
            params.put("curPage", "1");
            // HashMap accepts null values, so a null name or type goes into the query map as is.
            params.put("payeeName", payeeName);
            params.put("payeeType", payeeType);
            NetManager.getInstance().requestGet(mContext, "/setting/payees", params, new CommonResponseCallBack<PayeeListBean>() {
                @Override
                public void onSuccess(Object tag, PayeeListBean payeeListBean) {
                    // Only the bean's list field is handed over, and the view gets whatever list
                    // the bean holds.
                    mView.onGetSuccess(payeeListBean.list);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
