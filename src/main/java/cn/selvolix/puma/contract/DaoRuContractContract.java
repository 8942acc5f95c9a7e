/*
 * Requests balance data from /biz/contracts/contractItemBalance and passes the resulting
 * DaoRuContractBean to the view. Presenter declares getDaoRuContract as abstract and
 * package-private, and P implements it as a public GET that uses the caller's map as query
 * parameters.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.DaoRuContractBean;

import java.util.HashMap;

public interface DaoRuContractContract {
    interface View {
        void onGetDaoRuContractSuccess(DaoRuContractBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getDaoRuContract(HashMap<String, Object> mParams);
    }

    class P extends Presenter {


        @Override
        public void getDaoRuContract(HashMap<String, Object> mParams) {
            // Success forwards the bean directly to onGetDaoRuContractSuccess. An exception runs
            // only the base handler, and the view is not told.
            NetManager.getInstance().requestGet(mContext, "/biz/contracts/contractItemBalance", mParams, new CommonResponseCallBack<DaoRuContractBean>() {
                @Override
                public void onSuccess(Object tag, DaoRuContractBean response) {

                    mView.onGetDaoRuContractSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }

}
