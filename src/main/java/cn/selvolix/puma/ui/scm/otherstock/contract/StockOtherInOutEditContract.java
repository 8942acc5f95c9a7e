/*
 * Sends an edited other stock-in or stock-out record with PUT to a redo endpoint chosen by
 * business type, then notifies the view on success. setUrl must run first; only "507" and "503"
 * set the URL, and any other value leaves it unchanged.
 */
package cn.selvolix.puma.ui.scm.otherstock.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface StockOtherInOutEditContract {

    interface View {
        void onEditSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void editStockOtherInOut(HashMap<String, Object> param);
    }

    class P extends Presenter {

        /**
         * Despite its name, this holds the redo endpoint used for edits. It stays null until
         * setUrl receives a known type.
         */
        private String mAddUrl;

        public void setUrl(String bizType) {
            switch (bizType) {
                case "507":
                    mAddUrl = "/scm/otherStockIn/redo";
                    break;
                case "503":
                    mAddUrl = "/scm/otherStockOut/redo";
                    break;
            }
        }

        @Override
        public void editStockOtherInOut(HashMap<String, Object> param) {
            NetManager.getInstance().requestPut(mContext, mAddUrl, param, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean response) {
                    mView.onEditSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Only the base exception handling runs here. The view has no error callback,
                    // so it is not told that the edit failed.
                    super.onExceptionCallBack(tag,e);
                }
            });
        }
    }

}
