/*
 * Posts a JSON request to a URL chosen by a business-type code and reports the outcome back to the
 * view. setUrl has to run first to fill mUrl. addFK then sends the caller's map. When the response
 * carries return data, it writes the returned id into that same map under "rpId" and hands the map
 * to onAddSuccess. If the base callback shows a failure dialog, confirming it adds the response's
 * subCode to the map and calls addFK again.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface FKAddContract {

    interface View {
        void onAddSuccess(HashMap<String, Object> mParams);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void addFK(HashMap<String, Object> mParams);
    }

    class P extends Presenter {

        /**
         * Set only by setUrl. It stays null until a listed code is passed, and a later unlisted
         * code keeps the previous value.
         */
        private String mUrl;

        @Override
        public void addFK(final HashMap<String, Object> mParams) {


            // Both the success path and the retry path write into the caller's own map object.
            // Afterwards it can hold "rpId" or "subCode" alongside what the caller put in.
            NetManager.getInstance().requestPostJson(mContext, mUrl, mParams, true,
                    new CommonResponseCallBack<BaseBizFailBean>() {
                        @Override
                        public void onResponse(Object tag, BaseData<BaseBizFailBean> baseData) {
                            // With no return data the view is not notified. Only a non-empty
                            // return message is shown, as a toast.
                            if (baseData.getReturnData() != null) {
                                mParams.put("rpId", baseData.getReturnData().getBizId());
                                mView.onAddSuccess(mParams);
                            } else {
                                if (!TextUtils.isEmpty(baseData.getReturnMsg())) {
                                    ToastUtil.toastSuccess(baseData.getReturnMsg());
                                }
                            }
                        }

                        @Override
                        protected void onFailShowDialog(Object tag, final BaseData<BaseBizFailBean> baseData) {
                            BizDialogHelper.setBudgetDialog(mContext, baseData, false, new CustomOnClickCallBack<Integer>() {
                                @Override
                                public void callBack(Integer integer) {
                                    // Each retry reuses the same map, so repeated confirmations
                                    // overwrite subCode. Each confirmation starts a fresh request
                                    // through addFK.
                                    mParams.put("subCode", baseData.getSubCode());
                                    addFK(mParams);
                                }
                            });
                        }
                    });
        }

        public void setUrl(String bizType) {
            // A String switch throws NullPointerException for a null bizType. Codes 313 and 314
            // share one URL: setUrl("314") leaves mUrl as /v2/cashier/rp/lend. An unlisted code
            // hits the empty default and changes nothing.
            switch (bizType) {
                case "207":
                    mUrl = "/v2/cashier/rp/advPayement";
                    break;
                case "360":
                    mUrl = "/v2/cashier/rp/directPayment";
                    break;
                case "313":
                    mUrl = "/v2/cashier/rp/lend";
                    break;
                case "314":
                    mUrl = "/v2/cashier/rp/lend";
                    break;
                case "315":
                    mUrl = "/v2/cashier/rp/empAdvPay";
                    break;
                case "208":
                    mUrl = "/v2/cashier/rp/advRecvRefund";
                    break;
                case "404":
                    mUrl = "/v2/cashier/rp/payrollPay";
                    break;
                case "410":
                    mUrl = "/v2/cashier/rp/bonusPay";
                    break;
                case "406":
                    mUrl = "/v2/cashier/rp/taxPay";
                    break;
                case "368":
                    mUrl = "/v2/cashier/rp/gdPayrollPay";
                    break;
                case "365":
                    mUrl = "/v2/cashier/rp/gdBizPay";
                    break;
                case "437":
                    mUrl = "/cashier/rp/payrollPayTax";
                break;
                default:
            }
        }
    }
}
