/*
 * Loads an existing record from /biz/gd for editing and saves changes with a JSON PUT to a
 * caller-supplied URL. Loading reports only success to the view, with no loading state and no
 * error callback. Saving reports onEditSuccess. A failure handled through onFailShowDialog opens a
 * budget dialog, and confirming it resends the same params with the server's subCode added.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.ShenQingCheckBean;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface ShenQingEditContract {

    abstract class Presenter extends BasePresenter<View> {

        abstract void getShenQing(HashMap<String, Object> params);

        abstract void editShenQing(String url, final HashMap<String, Object> params);
    }


    interface View {

        void onGetSuccess(ShenQingCheckBean bean);

        void onEditSuccess();
    }


    class P extends Presenter {

        @Override
        public void getShenQing(HashMap<String, Object> params) {
            // Unlike the record view screen, nothing here brackets the request with loading
            // callbacks. A failed load runs only the inherited handling and does not reach the
            // view.
            NetManager.getInstance().requestGet(mContext, "/biz/gd", params, new CommonResponseCallBack<ShenQingCheckBean>() {

                @Override
                public void onSuccess(Object tag, ShenQingCheckBean beans) {
                    mView.onGetSuccess(beans);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void editShenQing(final String url, final HashMap<String, Object> params) {
            // The same url and params are captured by the callbacks below, so a retry goes to the
            // same endpoint with the same map object.
            NetManager.getInstance().requestPutJson(mContext, url, params, true, new CommonResponseCallBack<BaseBizFailBean>() {

                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {

                    mView.onEditSuccess();

                }

                @Override
                protected void onFailShowDialog(Object tag, final BaseData<BaseBizFailBean> baseData) {
                    BizDialogHelper.setBudgetDialog(mContext, baseData, false, new CustomOnClickCallBack<Integer>() {
                        @Override
                        public void callBack(Integer extra) {
                            // The failure reply's subCode is written into the shared params before
                            // the recursive call. It stays there for any further retry through the
                            // dialog.
                            params.put("subCode", baseData.getSubCode());
                            editShenQing(url, params);
                        }
                    });
                }
            });


        }
    }


}
