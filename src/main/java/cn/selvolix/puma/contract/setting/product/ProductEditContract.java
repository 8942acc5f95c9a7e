/*
 * Backs a product edit screen that loads a product, saves changes and deletes the product. loaData
 * runs the loading-view cycle: onLoadStart, then the product and onLoadSuccess, or onLoadFail on
 * any API failure or exception. update sends the caller's map as a JSON PUT and calls onSuccess.
 * delete sends a DELETE and calls onDeleteSuccess, so the view can tell a save from a deletion.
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

public interface ProductEditContract {
    interface View extends ILoadingView {
        void onSuccess();

        void onDeleteSuccess();

        void onSuccess(ProductBean productBean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

        public abstract void delete(HashMap<String, Object> hashMap);

        public abstract void update(HashMap<String, Object> hashMap);

        public abstract void loaData(HashMap<String, Object> params);

    }



    class P extends Presenter {

        @Override
        public void delete(HashMap<String, Object> hashMap) {
            NetManager.getInstance().requestDelete(mContext, "/scm/product", hashMap, true, new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    mView.onDeleteSuccess();
                }

                @Override
                protected void onFailShowDialog(Object tag, BaseData<BaseBizFailBean> baseData) {
                    // Business failures on delete are shown through BizDialogHelper using the
                    // returned BaseData.
                    BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, null);
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> hashMap) {
            // Only onSuccess is overridden, so a failed update gets no view callback from this
            // presenter; the response string itself is ignored.
            NetManager.getInstance().requestPutJson(mContext, "/v2/scm/product", hashMap, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void loaData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/scm/product", params, new CommonResponseCallBack<ProductBean>() {
                @Override
                public void onSuccess(Object tag, ProductBean response) {
                    // The product is delivered before onLoadSuccess ends the loading state.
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
