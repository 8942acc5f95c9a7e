/*
 * Supports a screen that loads one product and can delete it. loaData wraps a GET in the
 * loading-view cycle: onLoadStart first, then either onSuccess followed by onLoadSuccess, or
 * onLoadFail on an API failure or exception. delete sends a DELETE for the product and overrides
 * onFailShowDialog to show business failures through BizDialogHelper.
 */
package cn.selvolix.puma.contract.setting.product;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.bean.setting.product.ProductBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface ProductCheckContract {
    interface View extends ILoadingView {
        void onSuccess();
        void onSuccess(ProductBean productBean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        public abstract void delete(HashMap<String, Object> hashMap);

        public abstract void loaData(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void delete(HashMap<String, Object> hashMap) {
            NetManager.getInstance().requestDelete(mContext, "/scm/product", hashMap, true, new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    // The no-argument onSuccess signals a finished deletion; the overload taking a
                    // ProductBean carries the loaded product.
                    mView.onSuccess();
                }

                @Override
                protected void onFailShowDialog(Object tag, BaseData<BaseBizFailBean> baseData) {
                    // The empty string, false and null are passed straight to the helper; what the
                    // dialog shows comes from the failure's BaseData.
                    BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, null);
                }
            });
        }

        @Override
        public void loaData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/scm/product", params, new CommonResponseCallBack<ProductBean>() {
                @Override
                public void onSuccess(Object tag, ProductBean response) {
                    // The product is delivered before onLoadSuccess, so the view already has the
                    // data when its loading state ends.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ProductBean> baseData) {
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
    }
}
