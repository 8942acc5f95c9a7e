/*
 * Sends create, update and delete requests for a customer and reports each success to the attached
 * View. Create and update send the caller's params as JSON to the v2 customer path and both end in
 * onSuccess, so the view cannot tell them apart. Delete goes to the unversioned customer path and
 * ends in onDeleteSuccess. Only success is passed to the view, and only delete adds its own
 * failure handling, a business fail dialog.
 */
package cn.selvolix.puma.ui.setting.customer.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface CustomerAddEditContract {

    interface View {

        void onSuccess();

        void onDeleteSuccess();
    }

    /**
     * Implementations take the params map from the caller as it is and add no fields of their own.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/customer", params, true, new
                    CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/customer", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // The callback is typed to BaseBizFailBean, which lets onFailShowDialog hand the typed
            // BaseData straight to BizDialogHelper.
            NetManager.getInstance().requestDelete(mContext, "/setting/customer", params, getString(R.string.deleting), new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    mView.onDeleteSuccess();
                }

                @Override
                protected void onFailShowDialog(Object tag, BaseData<BaseBizFailBean> baseData) {
                    BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, null);
                }
            });
        }
    }
}
