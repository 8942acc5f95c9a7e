/*
 * Backs the company-edit screen with a presenter that loads, updates and deletes one company
 * record on the server and a view that receives each result. Each method passes the caller's
 * parameter map straight to the request, so the caller builds the whole query or body. Only
 * success paths reach the view. A load exception also shows a request-error dialog, while update
 * and delete failures go to the base callback alone.
 */
package cn.selvolix.puma.ui.setting.corp.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.bean.setting.CorpInfoBean;
import cn.selvolix.puma.bean.setting.CorpUpdateBean;

import java.util.HashMap;

public interface CompanyInfoEditContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void update(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);

        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onUpdateSuccess(CorpUpdateBean bean);

        void onDeleteSuccess();

        void onSuccess(CorpInfoBean corpInfoBean);
    }

    class P extends Presenter {


        @Override
        public void delete(HashMap<String, Object> params) {
            // Sends a DELETE to the same path that loadData reads from; the view hears only of
            // success, so a failed delete gives it no signal.
            NetManager.getInstance().requestDelete(mContext, "/my/corp", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String str) {
                    mView.onDeleteSuccess();
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            // Overrides onResponse instead of onSuccess and unwraps getReturnData itself before
            // handing the update result to the view.
            NetManager.getInstance().requestPutJson(mContext, "/v2/my/corp", params, true, new CommonResponseCallBack<CorpUpdateBean>() {
                @Override
                public void onResponse(Object tag, BaseData<CorpUpdateBean> response) {
                    mView.onUpdateSuccess(response.getReturnData());
                }
            });
        }

        @Override
        public void loadData(HashMap<String, Object> params) {
            NetManager.getInstance()
                    .requestGet(mContext, "/my/corp", params, "加载中...", new CommonResponseCallBack<CorpInfoBean>() {
                        @Override
                        public void onSuccess(Object tag, CorpInfoBean bean) {
                            mView.onSuccess(bean);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            // After the base handling, an exception also opens a request-error
                            // dialog with the exception message; the view itself gets no callback
                            // on this path.
                            DialogUtil.showRequestError(mContext, e.getMessage());
                        }
                    });
        }
    }
}
