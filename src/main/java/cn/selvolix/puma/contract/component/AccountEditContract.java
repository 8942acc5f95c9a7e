/*
 * Wraps three account requests for an edit screen: P fetches the account to edit, deletes it, or
 * saves changes, each through one NetManager call whose CommonResponseCallBack reports success to
 * the view held in mView. The requests use mContext and mView inherited from BasePresenter, so a
 * view must be attached before any of the three methods is called. Responses reach the view only
 * on success, and exceptions are left to the base callback's handling.
 */
package cn.selvolix.puma.contract.component;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.AccountEditBean;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface AccountEditContract {

    /**
     * 业务层调用视图层接口
     */
    public interface View {
        void onGetSuccess(AccountEditBean indexB);

        void onDeleteSuccess();

        void onEditSuccess();
    }

    /**
     * Declares the three request methods package-private; P makes them public, so callers outside
     * this package must hold a P rather than a Presenter to call them.
     */
    abstract class Presenter extends BasePresenter<AccountEditContract.View> {
        abstract void getAccount(HashMap<String, Object> param);

        abstract void deleteAccount(HashMap<String, Object> param);

        abstract void editAccount(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void getAccount(HashMap<String, Object> param) {
            NetManager.getInstance().requestGet(mContext, "/cashier/account/toEdit", param, new CommonResponseCallBack<AccountEditBean>() {
                @Override
                public void onSuccess(Object tag, AccountEditBean response) {
                    mView.onGetSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void deleteAccount(HashMap<String, Object> param) {
            // On success the reply body is not read and the view is only told that the delete
            // finished; failures the server marks for a dialog go to onFailShowDialog below.
            NetManager.getInstance().requestDelete(mContext, "/cashier/account", param, true, new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    mView.onDeleteSuccess();
                }

                @Override
                protected void onFailShowDialog(Object tag, final BaseData<BaseBizFailBean> response) {
                    // The dialog's submit and cancel callbacks are empty, so after this dialog no
                    // view method is called.
                    BizDialogHelper.showBizFailDialog(mContext, response, "", false, new BizDialogHelper.BizFailCallBack() {
                        @Override
                        public void submit() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }

            });
        }

        @Override
        public void editAccount(HashMap<String, Object> param) {
            // Sends param as a JSON body; the IndexConfigsBean reply is ignored and only
            // onEditSuccess is signalled.
            NetManager.getInstance().requestPutJson(mContext, "/v2/cashier/account", param, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean response) {
                    mView.onEditSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }

            });
        }
    }
}
