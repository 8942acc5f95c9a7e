/*
 * Fetches the contracts offered for selection from /v2/biz/contracts/forSelect and hands the
 * parsed PickContractBean to the view. The caller builds the whole query map, and P sends it as a
 * GET without changes.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.PickContractBean;

import java.util.HashMap;

@Deprecated
public interface ContractsForSelectContract {

    interface View {

        void onSuccess (PickContractBean bean);

    }

    abstract class Presenter extends BasePresenter<View> {

    }

    class P extends Presenter {


        /**
         * mView is read only when the success callback runs, so the view must already be set by
         * then.
         */
        public void getData(HashMap<String, Object> map) {
            NetManager.getInstance().requestGet(mContext, "/v2/biz/contracts/forSelect", map
                    , new CommonResponseCallBack<PickContractBean>() {
                        @Override
                        public void onSuccess(Object tag, PickContractBean response) {
                            mView.onSuccess(response);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);

                        }
                    });
        }
    }

}
