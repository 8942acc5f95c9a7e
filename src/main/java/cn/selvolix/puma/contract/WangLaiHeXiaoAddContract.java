/*
 * Submits a HeXiao record by POSTing the caller's parameter map as JSON to an endpoint picked from
 * an operate code, and tells the View once the server accepts it. setUrl must run before
 * addHeXiao, because the request goes to whatever url holds at that moment. When the server
 * reports a failure, the base callback routes to onFailShowDialog. That method shows a dialog and,
 * if the user confirms, resubmits the same map with the server's subCode added.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface WangLaiHeXiaoAddContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void addHeXiao(HashMap<String, Object> params);

    }

    class P extends Presenter {

        /**
         * Endpoint path chosen by setUrl. It stays null until setUrl matches a code, and a later
         * unmatched code keeps the previous path.
         */
        private String url;

        public void setUrl(String wangLaiOperate) {
            // Several codes share one endpoint; for example, both "6" and "19" lead to arRefund. A
            // code not listed here falls through without touching url, and a null argument throws
            // NullPointerException from the string switch.
            switch (wangLaiOperate) {
                case "1" :
                    url = "/v2/cashier/cancel/ar2Expenditure";
                    break;

                case "6" :
                case "19" :
                    url = "/v2/cashier/cancel/arRefund";
                    break;

                case "3" :
                case "9" :
                    url = "/v2/cashier/cancel/ar2ap";
                    break;

                case "7" :
                    url = "/v2/cashier/cancel/ap2Income";
                    break;

                case "8" :
                case "16" :
                    url = "/v2/cashier/cancel/ap2Adv";
                    break;

                case "11" :
                case "18" :
                    url = "/v2/cashier/cancel/apRefund";
                    break;

                case "2" :
                case "13" :
                    url = "/v2/cashier/cancel/ar2Adv";
                    break;

                case "12" :
                case "15" :
                    url = "/v2/cashier/cancel/adv2Adv";
                    break;

                case "4" :
                case "10" :
                case "14" :
                case "17" :
                    url = "/v2/cashier/cancel/arapChange";
                    break;
            }
        }

        @Override
        public void addHeXiao(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, url, params, true, new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    mView.onAddSuccess();
                }

                @Override
                protected void onFailShowDialog(Object tag, final BaseData<BaseBizFailBean> baseData) {
                    // The dialog callback ignores operateType. The retry reuses the same params
                    // map, so the subCode stays in it for any later submission, and a second
                    // failure opens the dialog again.
                    BizDialogHelper.setBudgetDialog(mContext, baseData, false, new CustomOnClickCallBack<Integer>() {
                        @Override
                        public void callBack(Integer operateType) {
                            params.put("subCode", baseData.getSubCode());
                            addHeXiao(params);
                        }
                    });
                }
            });
        }
    }

}
