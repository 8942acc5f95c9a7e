/*
 * Fetches a product's cost price from the cost-settlement endpoint and passes it to a view. It
 * follows the same pattern as the product lookup: one GET request with the loading text, the
 * result passed to the view as it arrives, and failures reported only through a dialog with the
 * server's return message, since View declares no failure method.
 */
package cn.selvolix.puma.contract.scm;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.scm.CostPriceBean;

import java.util.HashMap;

/**
 * 获取商品的成本价
 */
public interface ScmGetCostPriceContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getCostPrice(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void getCostPrice(HashMap<String, Object> params) {
            // Nothing is added to params here, so the caller's map alone decides which product and
            // context the cost price is for.
            NetManager.getInstance().requestGet(mContext, "/scm/costSettle/getCostPrice", params, getString(R.string.loading)
                    , new CommonResponseCallBack<CostPriceBean>() {
                        @Override
                        public void onSuccess(Object o, CostPriceBean costPriceBean) {
                            mView.onSuccess(costPriceBean);
                        }

                        @Override
                        public void onFail(Object o, ApiException e, BaseData<CostPriceBean> baseData) {
                            DialogUtil.show(mContext, baseData.getReturnMsg());
                        }
                    });
        }

    }

    interface View {
        void onSuccess(CostPriceBean costPriceBean);
    }
}
