/*
 * Provides the MVP contract for a stock in/out document check screen, where presenter P issues the
 * network calls and hands each result to the view. P.setUrl must run before
 * chongZuoStockOtherInOut, because that method sends a PUT to mAddUrl, and mAddUrl stays null
 * until setUrl maps a business-type code. getStockInOut and getStockInOutMx send GET requests to
 * fixed paths. Of the three calls, only getStockInOut drives the view's loading start, success and
 * fail states.
 */
package cn.selvolix.puma.ui.scm.stockinout.contract;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ItemList4PodoDetail;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.StockInOutCheckBean;

import java.util.HashMap;

public interface StockInOutCheckContract {

    interface View extends ILoadingView {
        void onGetSuccess(BaseBusinessCheckBean bean);
        void onGetMxSuccess(ItemList4PodoDetail bean);
        void onChongZuoSuccess(BaseBusinessCheckBean bean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        abstract void getStockInOut(HashMap<String, Object> params);
        abstract void getStockInOutMx(HashMap<String, Object> params);
        abstract void chongZuoStockOtherInOut(HashMap<String, Object> params);
    }

    class P extends Presenter {
        private String mAddUrl;
        private String mBizType;

        // Picks the redo endpoint for the given business type code
        public void setUrl(String bizType) {
            // bizType must not be null, because a switch on a null String throws
            // NullPointerException. Codes 501/502, 505/506 and 542/543 each share one path, so
            // "502" selects the same goods stock-out redo path as "501".
            mBizType = bizType;
            switch (bizType) {
                //重做发货出库单
                case "501":
                case "502":
                    mAddUrl = "/scm/goodStockout/redo";
                    break;
                case "503":
                    //重做其它出库单
                    mAddUrl = "/scm/otherStockOut/redo";
                    break;
                //重做发货入库单
                case "505":
                case "506":
                    mAddUrl = "/scm/goodStockIn/redo";
                    break;
                case "507":
                    //重做其它入库单
                    mAddUrl = "/scm/otherStockIn/redo";
                    break;
                //重做材料出库单
                case "514":
                    mAddUrl = "/scm/meterialStockOut/redo";
                    break;
                case "515":
                    //重做材料入库单
                    mAddUrl = "/scm/meterialStockIn/redo";
                    break;
                case "516":
                    //重做产成品入库单
                    mAddUrl = "/scm/finishedGoodsStockIn/redo";
                    break;
                case "542":
                case "543":
                    mAddUrl = "/scm/allocationPodo/redo";
                    break;
                // Any other code leaves mAddUrl unchanged, so it keeps the path from an earlier
                // call, or null if none was set.
                default:
                    break;
            }
        }

        @Override
        public void getStockInOut(HashMap<String, Object> params) {
            // Loading starts before the request is sent, and every callback below ends it with
            // either onLoadSuccess or onLoadFail.
            mView.onLoadStart();
            // This modifies the caller's map and overwrites any pageSize it already held with the
            // string "21".
            params.put("pageSize", "21");
            NetManager.getInstance().requestGet(mContext, "/scm/stock/podoDetail", params, getString(R.string.loading), new CommonResponseCallBack<BaseBusinessCheckBean>() {

                @Override
                public void onSuccess(Object tag, BaseBusinessCheckBean response) {
                    // The data reaches the view before the loading state is cleared.
                    mView.onGetSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<BaseBusinessCheckBean> baseData) {
                    // The base callback's failure handling runs first, and then the view is told
                    // the load failed.
                    super.onFail(tag, apiException, baseData);
                    mView.onLoadFail();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }

        @Override
        public void chongZuoStockOtherInOut(HashMap<String, Object> params) {
            // No loading state is signalled here. Only onSuccess is overridden, so failures and
            // exceptions reach just the base callback and not the view.
            NetManager.getInstance().requestPut(mContext, mAddUrl, params, true, new CommonResponseCallBack<StockInOutCheckBean>() {

                @Override
                public void onSuccess(Object tag, StockInOutCheckBean response) {
                    // The view receives the nested bean from getPodoMap rather than the whole
                    // response.
                    mView.onChongZuoSuccess(response.getPodoMap());
                }
            });
        }

        @Override
        public void getStockInOutMx(HashMap<String, Object> params) {
            // The request passes no loading text and signals no loading state to the view.
            NetManager.getInstance().requestGet(mContext, "/scm/stock/itemList4PodoDetail", params, new CommonResponseCallBack<ItemList4PodoDetail>() {
                @Override
                public void onSuccess(Object tag, ItemList4PodoDetail response) {
                    // The base success handling runs before the view receives the detail items.
                    super.onSuccess(tag, response);
                    mView.onGetMxSuccess(response);
                }

            });
        }

    }

}
