/*
 * Pages through a list whose request path is picked from a business type code and a tab. Call
 * setUrl first: mUrl stays null until then, and loadData sends its GET to whatever mUrl holds.
 * loadData overrides onResponse, so the view gets the whole BaseData wrapper, not just its
 * payload. curPage advances after the view is called, and exceptions or API failures end in
 * onListError.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.HeXiaoBean;

public interface HeXiaoContract {
    abstract class Presenter extends BaseListPresenter<View> {
    }

    interface View extends IListView {
        void onSuccess(BaseData<HeXiaoBean> bean, int loadType, int page);
    }

    class P extends Presenter {

        /**
         * The request path for loadData. Only setUrl sets it, and it keeps its value between
         * calls.
         */
        private String mUrl;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<HeXiaoBean>() {
                @Override
                public void onResponse(Object tag, BaseData<HeXiaoBean> raw) {
                    mView.onSuccess(raw, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<HeXiaoBean> raw) {
                    super.onFail(tag, apiException, raw);
                    mView.onListError(loadType);
                }
            });
        }

        /**
         * 根据业务类型设置请求地址
         */
        public void setUrl(String bizType, String whichTab) {
            // Codes not listed fall to default and leave mUrl unchanged: it keeps the previous
            // path, or stays null if none was set. A null bizType throws NullPointerException, as
            // any switch on a null String does.
            switch (bizType) {
                case "207":
                case "313":
                case "314":
                case "315":
                    mUrl = "/biz/gds";
                    break;
                case "208":
                case "365":
                    // whichTab "2" selects /cashier/rp/gdItems. Any other value, null included
                    // (TextUtils.equals handles null), selects /global/payeeToRps. Example:
                    // setUrl("365", "1") sets /global/payeeToRps, the same path code "362" gets
                    // without any tab check.
                    if (TextUtils.equals(whichTab, "2")) {
                        mUrl = "/cashier/rp/gdItems";
                    } else {
                        mUrl = "/global/payeeToRps";
                    }
                    break;
                case "302":
                case "304":
                case "305":
                case "309":
                case "316":
                case "321":
                case "352":
                case "363":
                    mUrl = "/cashier/rp/bizToRp";
                    break;
                case "360":
                    mUrl = "/cashier/rp/directPayItems";
                    break;
                case "362":
                    mUrl = "/global/payeeToRps";
                    break;
                case "368":
                    // The same tab rule applies here: "2" selects /cashier/rp/gdPayrollItems, and
                    // anything else selects /biz/gd/salaryList.
                    if (TextUtils.equals(whichTab, "2")) {
                        mUrl = "/cashier/rp/gdPayrollItems";
                    } else {
                        mUrl = "/biz/gd/salaryList";
                    }
                    break;
                case "404":
                    mUrl = "/cashier/rp/payrollItems";
                    break;
                case "406":
                    mUrl = "/cashier/rp/taxItems";
                    break;
                case "408":
                case "409":
                    mUrl = "/v2/cashier/capitals";
                    break;
                case "410":
                    mUrl = "/cashier/rp/bonusItems";
                    break;
                case "437":
                    mUrl = "/cashier/rp/payrollTaxItems";
                    break;
                default:
                    break;
            }
        }

    }
}
