/*
 * Posts a new other stock-in or stock-out record as JSON to a URL chosen by business type, then
 * notifies the view on success. When the server answers with a failure that needs confirmation, a
 * dialog is shown. After confirmation, the same request is sent again with the server's subCode
 * added. setUrl must be called before addStockOtherInOut.
 */
package cn.selvolix.puma.ui.scm.otherstock.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface StockOtherInOutAddContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void addStockOtherInOut(HashMap<String, Object> params);
    }

    class P extends Presenter {

        private String mAddUrl;

        /**
         * "507" selects the stock-in path and "503" the stock-out path. Any other value leaves
         * mAddUrl unchanged, which means null if it was never set.
         */
        public void setUrl(String bizType) {
            switch (bizType) {
                case "507":
                    mAddUrl = "/v2/scm/otherStockIn";
                    break;
                case "503":
                    mAddUrl = "/v2/scm/otherStockOut";
                    break;
            }
        }

        @Override
        public void addStockOtherInOut(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, mAddUrl, params, true, new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    mView.onAddSuccess();
                }


                @Override
                protected void onFailShowDialog(Object tag, final BaseData<BaseBizFailBean> baseData) {
                    BizDialogHelper.setBudgetDialog(mContext, baseData, false, new CustomOnClickCallBack<Integer>() {
                        @Override
                        public void callBack(Integer operateType) {
                            // The retry writes into the same params map, so the subCode stays in
                            // it for any later call that reuses the map.
                            params.put("subCode", baseData.getSubCode());
                            addStockOtherInOut(params);
                        }
                    });
                }
            });
        }
    }

}
