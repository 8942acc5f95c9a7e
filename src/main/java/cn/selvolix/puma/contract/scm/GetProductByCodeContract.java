/*
 * Looks up product details by product code with a GET request and passes the result to a view. The
 * request shows the shared loading text. On failure only the server's return message is shown in a
 * dialog: View declares no failure method, so the view is not told that the lookup failed.
 */
package cn.selvolix.puma.contract.scm;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.product.ProductByCodeBean;

import java.util.HashMap;

/**
 * scm--根据货号获取商品信息
 */
public interface GetProductByCodeContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getProduct(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void getProduct(HashMap<String, Object> params) {
            // The caller supplies every query parameter; this method adds none of its own, so the
            // code to look up must already be in params.
            NetManager.getInstance().requestGet(mContext, "/scm/product/byCode", params, getString(R.string.loading)
                    , new CommonResponseCallBack<ProductByCodeBean>() {
                        @Override
                        public void onSuccess(Object o, ProductByCodeBean data) {
                            mView.onSuccess(data);
                        }

                        @Override
                        public void onFail(Object o, ApiException e, BaseData<ProductByCodeBean> baseData) {
                            DialogUtil.show(mContext, baseData.getReturnMsg());
                        }
                    });
        }
    }

    interface View {
        void onSuccess(ProductByCodeBean productBean);
    }
}
