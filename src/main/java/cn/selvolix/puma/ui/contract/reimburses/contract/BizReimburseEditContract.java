/*
 * Contract for editing an existing reimbursement: load, update and delete. This View does not
 * extend ILoadingView, so loadData only passes the loading text to NetManager and sends the bean
 * to onSuccess(response). update reports success through the no-argument onSuccess. After a
 * confirmed budget dialog, update resubmits itself with the server's sub code. delete shows a
 * failure dialog with no retry.
 */
package cn.selvolix.puma.ui.contract.reimburses.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.bean.reimburse.BizReimburseCheckBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface BizReimburseEditContract {

    interface View {
        void onSuccess(BizReimburseCheckBean response);

        void onDeleteSuccess();

        void onSuccess();

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void update(HashMap<String, Object> request);

        public abstract void loadData(HashMap<String, Object> request);

        public abstract void delete(HashMap<String, Object> request);
    }

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> request) {
            NetManager.getInstance().requestGet(mContext, "/biz/reimburse", request, getString(R.string.loading),
                    new CommonResponseCallBack<BizReimburseCheckBean>() {

                        @Override
                        public void onSuccess(Object tag, BizReimburseCheckBean response) {
                            mView.onSuccess(response);
                        }

                        // This override only calls super, so an exception gets base handling and
                        // the view is told nothing.
                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                        }

                    });
        }

        @Override
        public void update(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/reimburse", params, true,
                    new CommonResponseCallBack<BaseBizFailBean>() {
                        @Override
                        public void onSuccess(Object tag, BaseBizFailBean response) {
                            mView.onSuccess();
                        }

                        @Override
                        protected void onFailShowDialog(Object tag, final BaseData<BaseBizFailBean> baseData) {
                            BizDialogHelper.setBudgetDialog(mContext, baseData, "316", false,
                                    new CustomOnClickCallBack<Integer>() {
                                        @Override
                                        public void callBack(Integer code) {
                                            // The retry works as in the create flow. The failed
                                            // response's sub code goes into the caller's own map
                                            // and update runs again, so repeated confirmations
                                            // send the newest sub code.
                                            params.put("subCode", baseData.getSubCode());
                                            P.this.update(params);
                                        }
                                    });
                        }
                    });
        }


        @Override
        public void delete(HashMap<String, Object> request) {
            NetManager.getInstance().requestDelete(mContext, "/biz/reimburse", request, mContext.getString(R.string.deleting),
                    new CommonResponseCallBack<BaseBizFailBean>() {
                        @Override
                        public void onSuccess(Object tag, BaseBizFailBean response) {
                            mView.onDeleteSuccess();
                        }

                        @Override
                        protected void onFailShowDialog(Object tag, final BaseData<BaseBizFailBean> baseData) {
                            // Unlike update, a failed delete goes to BizDialogHelper's general
                            // failure dialog with a null callback. Nothing here reruns the delete.
                            BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, null);
                        }
                    });
        }
    }
}
