/*
 * Builds query parameters for contract selection from a business-type code and fetches the
 * selectable contracts from /v2/biz/contracts/forSelect. getParams returns a new map that the
 * caller can extend. getData sends whatever map it gets as a GET and forwards the PickContractBean
 * to View.onSuccess.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.PickContractBean;

import java.util.HashMap;

public interface GetRelatedContractContract {
    interface View {

        void onSuccess(PickContractBean bean);

    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void getData(HashMap<String, Object> map);
    }

    class P extends Presenter {

        // Builds the contract selection query for the given business type
        public  HashMap<String, Object> getParams(String bizType){
            // Each call creates a new map, so a caller can add keys without affecting later calls.
            // An unlisted code matches no case and yields an empty map. A null code throws
            // NullPointerException from the String switch. Each listed code sets exactly the two
            // keys selectType and contractType.
            HashMap<String,Object> params = new HashMap<>();
            switch (bizType){
                case "302":
                case "361":
                case "362":
                    params.put("selectType","stmt");
                    params.put ("contractType","01");
                    break;
                case "207":
                case "305":
                    params.put("selectType","stmt");
                    params.put("contractType","02");
                    break;
                // Code 313 gets the same pair as 207 and 305, which is selectType stmt with
                // contractType 02, even though it has its own case.
                case "313":
                    params.put("selectType","stmt");
                    params.put("contractType","02");
                    break;
                case "304":
                case "317":
                case "322":
                case "323":
                case "324":
                    params.put("selectType","stmtRefund");
                    params.put ("contractType","01");
                    break;
                // Code 309 is the only refund code here with contractType 02. The other stmtRefund
                // codes, 304, 317, 322, 323 and 324, all use 01.
                case "309":
                    params.put("selectType","stmtRefund");
                    params.put("contractType","02");
                    break;
                // The goods cases pair up by contract type: 371 gives good/01, 372 gives
                // goodRefund/01, 373 gives good/02 and 374 gives goodRefund/02.
                case "371":
                    params.put("selectType","good");
                    params.put("contractType","01");
                    break;
                case "372":
                    params.put("selectType","goodRefund");
                    params.put("contractType","01");
                    break;
                case "373":
                    params.put("selectType","good");
                    params.put("contractType","02");
                    break;
                case "374":
                    params.put("selectType","goodRefund");
                    params.put("contractType","02");
                    break;
            }
            return params;
        }

        @Override
        public void getData(HashMap<String, Object> map) {
            // The map is sent as given. Exceptions reach only the base handler, and the view is
            // not notified.
            NetManager.getInstance().requestGet(mContext, "/v2/biz/contracts/forSelect", map, new CommonResponseCallBack<PickContractBean>() {


                @Override
                public void onSuccess(Object tag, PickContractBean response) {
                    mView.onSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);

                }
            });
        }
    }
}
