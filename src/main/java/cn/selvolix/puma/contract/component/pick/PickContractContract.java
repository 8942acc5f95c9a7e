/*
 * Lists contracts from "/v2/biz/contracts/forSelect" page by page, and maps a business-type code
 * to filter values. getParams builds a fresh map from the code and does not touch the presenter's
 * state. loadData sends whatever the inherited mParams holds, plus the current page. A map from
 * getParams therefore affects a request only after a caller has merged it into those parameters.
 * Results and failures reach the view as in the other pick presenters: onSuccess with the page
 * just loaded, or onListError.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.PickContractBean;

import java.util.HashMap;

public interface PickContractContract {

    interface View extends IListView {

        void onSuccess(BaseData<PickContractBean> response, int loadFromType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        /**
         * Returns a new map with at most two keys. "contractType" is set only for the codes named
         * in the first switch, and "selectType" is always set. For "302" the map is contractType
         * "01" and selectType "stmt". For "207" it is contractType "02" and selectType "". For an
         * unlisted code it holds only selectType "". A null bizType throws NullPointerException,
         * because Java cannot switch on a null String.
         */
        public HashMap<String, String> getParams(String bizType) {
            HashMap<String, String> params = new HashMap<>();

            // This switch has no default, so codes not named in either group leave "contractType"
            // absent rather than empty.
            switch (bizType) {
                case "207":
                case "305":
                case "309":
                case "313":
                case "373":
                case "374":
                    params.put("contractType", "02");
                    break;
                case "302":
                case "304":
                case "317":
                case "322":
                case "323":
                case "324":
                case "361":
                case "362":
                case "371":
                case "372":
                    params.put("contractType", "01");
                    break;
            }

            // The second switch is independent of the first, so each code gets its contractType
            // and selectType separately. For example, "373" yields "02" and "good", and "372"
            // yields "01" and "goodRefund".
            switch (bizType) {
                case "302":
                case "305":
                    params.put("selectType", "stmt");
                    break;
                case "304":
                case "309":
                    params.put("selectType", "stmtRefund");
                    break;
                case "371":
                case "373":
                    params.put("selectType", "good");
                    break;
                case "372":
                case "374":
                    params.put("selectType", "goodRefund");
                    break;
                default:
                    // The empty string keeps the "selectType" key present for every code, unlike
                    // "contractType".
                    params.put("selectType", "");
                    break;

            }

            return params;
        }

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/v2/biz/contracts/forSelect", mParams,
                    new CommonResponseCallBack<PickContractBean>() {

                        @Override
                        public void onResponse(Object tag, BaseData<PickContractBean> response) {
                            // The page number passed to the view is the counter before the
                            // increment, so it names the page this response answered.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<PickContractBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
