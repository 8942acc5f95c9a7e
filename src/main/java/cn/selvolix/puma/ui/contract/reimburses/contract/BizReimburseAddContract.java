/*
 * Contract for submitting a new business reimbursement. P posts the parameters as JSON and calls
 * the view's no-argument onSuccess when the request succeeds. When a failure is routed to the
 * dialog hook, a budget dialog is shown. Confirming that dialog resubmits the same request,
 * carrying the server's sub code.
 */
package cn.selvolix.puma.ui.contract.reimburses.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface BizReimburseAddContract {

    interface View {
        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void create(HashMap<String, Object> request);
    }


    class P extends Presenter {
        @Override
        public void create(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/reimburse", params, true,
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
                                            // params is the map from the original call and is
                                            // changed in place, so the caller's map also gains
                                            // "subCode". On each confirmed retry the newest sub
                                            // code overwrites the previous one.
                                            params.put("subCode", baseData.getSubCode());
                                            P.this.create(params);
                                        }
                                    });
                        }
                    });
        }
    }
}
