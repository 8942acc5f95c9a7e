/*
 * Loads the accounts offered for a transfer-target choice. P sends a GET to
 * /cashier/accounts/forSelect with the caller's params and hands the parsed AccountListFBean to
 * the view's onSuccess. Exceptions go only to the base callback's handling, so the view hears
 * nothing on failure.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.bean.AccountListFBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * 转到账户选择
 */
public interface AccountTransferContract {

    interface View {
        void onSuccess(AccountListFBean accountListFBean);
    }

    abstract class Presenter extends BasePresenter<AccountTransferContract.View> {
        /**
         * Package-private, so code outside this package calls it through P, whose override is
         * public.
         */
        abstract void getAccountTransfers(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
         public void getAccountTransfers(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/cashier/accounts/forSelect",params, new CommonResponseCallBack<AccountListFBean>() {

                @Override
                public void onSuccess(Object tag, AccountListFBean response) {
                    // mView is used without a null check, so a view must be attached when the
                    // response arrives.
                    mView.onSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });

        }
    }

}
