/*
 * Drives a write-off screen. It pages candidate records into a list view, and it submits a
 * write-off built from one source record plus a list of counter records. setUrl must run before
 * loadData, because loadData sends its GET to mUrl and only setUrl assigns that field.
 * setChongXiaoUrl must run before getChongXiao, because it fills both the endpoint and the body
 * that getChongXiao posts. The inherited page counter curPage and query map mParams persist across
 * successive loadData calls.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.HeXiaoBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

/**
 * Groups the view callbacks, the abstract presenter and its concrete implementation P.
 */
public interface ChongXiaoContract {
    interface View extends IListView {
        /**
         * Receives each page wrapped in BaseData, with the load type and the page number this
         * request used; the presenter advances its counter only afterwards.
         */
        void onSuccess(BaseData<HeXiaoBean> response, int loadType, int curPage);

        /**
         * Called only after the write-off POST reports success; the view has no matching failure
         * callback.
         */
        void onGetChongXiao();

    }

    abstract class Presenter extends BaseListPresenter<View> {

        /**
         * Declared package-private here and made public in P, so outside callers reach it through
         * P.
         */
        abstract void getChongXiao();
    }

    class P extends Presenter {
        /**
         * Request body for getChongXiao. It is the same map instance passed to setChongXiaoUrl, so
         * later changes by the caller show up in the next submission.
         */
        private HashMap<String, Object> mChongXiaoParams;
        /**
         * Endpoint chosen by setChongXiaoUrl from the write-off type; it stays null until that
         * method matches a known type.
         */
        private String mChongXiaoUrl;
        /**
         * List endpoint used by loadData; it is null until setUrl receives one of its listed biz
         * types.
         */
        private String mUrl;

        @Override
        public void loadData(final int loadType) {
            // Lets the view enter its loading state for this load type before the request goes
            // out.
            mView.onListStart(loadType);
            // Writes the page for this load type into the shared query map, replacing the previous
            // value while keeping any other filters.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<HeXiaoBean>() {
                @Override
                public void onResponse(Object tag, BaseData<HeXiaoBean> response) {
                    // The view gets the page number used for this request. The counter is bumped
                    // only after that, so a failed request never advances it.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Base handling runs first, then the view leaves its loading state for this
                    // load type.
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<HeXiaoBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }

        /**
         * A bizType not listed leaves mUrl at its previous value. A null bizType throws
         * NullPointerException, because a switch on a String dereferences it.
         */
        public void setUrl(String bizType) {
            // Biz types whose write-off candidates come from the receivables list
            switch (bizType) {
                case "304":
                case "309":
                case "363":
                case "352":
                case "302":
                case "316":
                case "305":
                    mUrl = "/v2/biz/araps";
                    break;
            }
        }

        @Override
        public void getChongXiao() {
            // Posts mChongXiaoParams as JSON to the endpoint chosen in setChongXiaoUrl; both are
            // null if that method never ran or never matched.
            NetManager.getInstance().requestPostJson(mContext, mChongXiaoUrl, mChongXiaoParams, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onGetChongXiao();
                }

                // Exceptions get only the base handling; the view receives no call, so it gets no
                // completion signal in this case.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });

        }

        /**
         * Builds the write-off request for chongXiaoType. It picks the endpoint, wraps the source
         * record (toHeXiaoBean with totalAmount) in a one-element array, and turns checkList into
         * a second array; each array goes into params under keys that depend on the type. Example:
         * type "3" with totalAmount 150.0 and two list items yields arLogs holding one entry with
         * amount "150.0" and arapType "2", and apLogs holding two entries. params is changed in
         * place and then kept as the request body. An unmatched type adds nothing and leaves the
         * previous endpoint.
         */
        public void setChongXiaoUrl(String chongXiaoType, String bizType, double totalAmount, ToHeXiaoBean toHeXiaoBean, List<HeXiaoListBean> checkList, HashMap<String, Object> params) {
            JsonArray sourceLogs = new JsonArray();
            JsonObject sourceLog = new JsonObject();
            JsonArray checkListLogs = new JsonArray();
            switch (chongXiaoType) {
                case "3":
                    mChongXiaoUrl = "/v2/cashier/cancel/ar2ap";
                    // The source amount is concatenated into a string, so 150.0 becomes "150.0".
                    // List amounts below go through Double.valueOf and are written as JSON
                    // numbers.
                    sourceLog.addProperty("amount", "" + totalAmount);
                    sourceLog.addProperty("arapLogId", toHeXiaoBean.getArapId());
                    sourceLog.addProperty("arapType", "2"); //arap类型
                    sourceLogs.add(sourceLog);
                    params.put("arLogs", sourceLogs);

                    // Every entry in checkList is sent whether or not it is marked checked; only
                    // type "6" filters on isCheck.
                    for (int i = 0; i < checkList.size(); i++) {
                        HeXiaoListBean heXiaoListBean = checkList.get(i);
                        JsonObject checkListLog = new JsonObject();
                        checkListLog.addProperty("amount", Double.valueOf(heXiaoListBean.getInputAmount()));
                        checkListLog.addProperty("arapLogId", heXiaoListBean.getArapId()); //arapid
                        checkListLog.addProperty("arapType", heXiaoListBean.getArapType());
                        checkListLogs.add(checkListLog);
                    }
                    params.put("apLogs", checkListLogs);
                    break;
                case "6":
                    mChongXiaoUrl = "/v2/cashier/cancel/arRefund";
                    // The refund source entry carries no arapType field; every other type sets
                    // one.
                    sourceLog.addProperty("amount", "" + totalAmount);
                    sourceLog.addProperty("arapLogId", toHeXiaoBean.getArapId());
                    sourceLogs.add(sourceLog);
                    params.put("arRefundLogs", sourceLogs);
                    for (int i = 0; i < checkList.size(); i++) {
                        HeXiaoListBean heXiaoListBean = checkList.get(i);
                        // Only items with isCheck true are sent, so an all-unchecked list yields
                        // an empty arLogs array.
                        if (heXiaoListBean.isCheck()) {
                            //选中
                            JsonObject checkListLog = new JsonObject();
                            checkListLog.addProperty("amount", Double.valueOf(heXiaoListBean.getInputAmount()));
                            checkListLog.addProperty("arapLogId", heXiaoListBean.getArapId());
                            checkListLog.addProperty("arapType", heXiaoListBean.getArapType());
                            checkListLogs.add(checkListLog);
                        }
                    }
                    params.put("arLogs", checkListLogs);
                    break;
                case "2":
                    mChongXiaoUrl = "/v2/cashier/cancel/ar2Adv";
                    sourceLog.addProperty("amount", "" + totalAmount);
                    sourceLog.addProperty("arapLogId", toHeXiaoBean.getArapId());
                    sourceLog.addProperty("arapType", "2"); //arap类型
                    sourceLogs.add(sourceLog);
                    params.put("arLogs", sourceLogs);
                    for (int i = 0; i < checkList.size(); i++) {
                        HeXiaoListBean heXiaoListBean = checkList.get(i);
                        JsonObject checkListLog = new JsonObject();
                        checkListLog.addProperty("amount", Double.valueOf(heXiaoListBean.getInputAmount()));
                        checkListLog.addProperty("arapLogId", heXiaoListBean.getArapId());
                        checkListLog.addProperty("arapType", heXiaoListBean.getArapType());
                        checkListLogs.add(checkListLog);
                    }
                    params.put("advRecvLogs", checkListLogs);

                    break;
                case "8":
                    mChongXiaoUrl = "/v2/cashier/cancel/ap2Adv";
                    sourceLog.addProperty("amount", "" + totalAmount);
                    sourceLog.addProperty("arapLogId", toHeXiaoBean.getArapId());
                    sourceLog.addProperty("arapType", "2"); //arap类型
                    sourceLogs.add(sourceLog);
                    params.put("apLogs", sourceLogs);

                    for (int i = 0; i < checkList.size(); i++) {
                        HeXiaoListBean heXiaoListBean = checkList.get(i);
                        JsonObject checkListLog = new JsonObject();
                        checkListLog.addProperty("amount", Double.valueOf(heXiaoListBean.getInputAmount()));
                        checkListLog.addProperty("arapLogId", heXiaoListBean.getArapId()); //arapid
                        checkListLog.addProperty("arapType", heXiaoListBean.getArapType());
                        checkListLogs.add(checkListLog);
                    }
                    params.put("advPayLogs", checkListLogs);
                    break;
                case "9":
                    // Same endpoint as type "3", but the roles swap: the source goes under apLogs
                    // and the list under arLogs.
                    mChongXiaoUrl = "/v2/cashier/cancel/ar2ap";
                    sourceLog.addProperty("amount", "" + totalAmount);
                    sourceLog.addProperty("arapLogId", toHeXiaoBean.getArapId());
                    sourceLog.addProperty("arapType", "2"); //arap类型
                    sourceLogs.add(sourceLog);
                    params.put("apLogs", sourceLogs);
                    for (int i = 0; i < checkList.size(); i++) {
                        HeXiaoListBean heXiaoListBean = checkList.get(i);
                        JsonObject checkListLog = new JsonObject();
                        checkListLog.addProperty("amount", Double.valueOf(heXiaoListBean.getInputAmount()));
                        checkListLog.addProperty("arapLogId", heXiaoListBean.getArapId());
                        checkListLog.addProperty("arapType", heXiaoListBean.getArapType());
                        checkListLogs.add(checkListLog);
                    }
                    params.put("arLogs", checkListLogs);
                    break;
                case "12":
                    mChongXiaoUrl = "/v2/cashier/cancel/adv2Adv";
                    sourceLog.addProperty("amount", "" + totalAmount);
                    sourceLog.addProperty("arapLogId", toHeXiaoBean.getArapId());
                    // The only type whose source entry is tagged "3" instead of "2".
                    sourceLog.addProperty("arapType", "3"); //arap类型
                    sourceLogs.add(sourceLog);
                    params.put("advRecvLogs", sourceLogs);

                    for (int i = 0; i < checkList.size(); i++) {
                        HeXiaoListBean heXiaoListBean = checkList.get(i);
                        JsonObject checkListLog = new JsonObject();
                        checkListLog.addProperty("amount", Double.valueOf(heXiaoListBean.getInputAmount()));
                        checkListLog.addProperty("arapLogId", heXiaoListBean.getArapId()); //arapid
                        checkListLog.addProperty("arapType", heXiaoListBean.getArapType());
                        checkListLogs.add(checkListLog);
                    }
                    params.put("advPayLogs", checkListLogs);
                    break;
                case "11":
                    // The source goes under apRefundLogs and every list item under apLogs, the
                    // reverse of how type "8" places apLogs.
                    mChongXiaoUrl = "/v2/cashier/cancel/apRefund";
                    sourceLog.addProperty("amount", "" + totalAmount);
                    sourceLog.addProperty("arapLogId", toHeXiaoBean.getArapId());
                    sourceLog.addProperty("arapType", "2"); //arap类型
                    sourceLogs.add(sourceLog);
                    params.put("apRefundLogs", sourceLogs);

                    for (int i = 0; i < checkList.size(); i++) {
                        HeXiaoListBean heXiaoListBean = checkList.get(i);
                        JsonObject checkListLog = new JsonObject();
                        checkListLog.addProperty("amount", Double.valueOf(heXiaoListBean.getInputAmount()));
                        checkListLog.addProperty("arapLogId", heXiaoListBean.getArapId()); //arapid
                        checkListLog.addProperty("arapType", heXiaoListBean.getArapType());
                        checkListLogs.add(checkListLog);
                    }
                    params.put("apLogs", checkListLogs);
                    break;
            }
            // Stored by reference rather than copied, so getChongXiao sends whatever the map holds
            // at that moment.
            this.mChongXiaoParams = params;
        }
    }
}
