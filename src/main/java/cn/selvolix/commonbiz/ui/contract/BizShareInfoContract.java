/*
 * Fetches share content from /global/share with a loading message and passes the ShareBean to the
 * view. On an API-level failure the server's return message is shown in a dialog, and the view is
 * not called. Exceptions fall to the callback's default handling.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ShareBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;

import java.util.HashMap;

public interface BizShareInfoContract {

    interface View {
      void onShareInfoSuccess(ShareBean shareInfo);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getShareInfo(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void getShareInfo(HashMap<String, Object> params) {
            // getString comes from BasePresenter and supplies the loading text shown while the
            // request runs.
            NetManager.getInstance().requestGet(mContext, "/global/share", params, getString(R.string.loading),
                     new CommonResponseCallBack<ShareBean>() {

                         @Override
                         public void onSuccess(Object tag, ShareBean response) {
                             mView.onShareInfoSuccess(response);
                         }

                         @Override
                         public void onFail(Object tag, ApiException e,BaseData<ShareBean> rawData) {
                            // Replaces the base onFail entirely, since super is not called.
                            // rawData is dereferenced directly, so the envelope must be present on
                            // this path.
                            DialogUtil.show(mContext,rawData.getReturnMsg());
                         }
                     });
        }
    }

}
