/*
 * Forwards an approval step with one PUT to /workflow/sendForward and reports success or failure
 * to the attached view. When the server asks for confirmation, a dialog offers a retry that reuses
 * the same parameter map with the reply's subCode added, calling doSendForward again until it
 * succeeds, fails another way or the user cancels.
 */
package cn.selvolix.puma.contract.component;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface ApprovalSendForwardContract {

    /**
     * 业务层调用视图层接口
     */
    public interface View {

        void onSendForwardSuccess();

        void onSendForwardFail();

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doSendForward(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void doSendForward(final HashMap<String, Object> params) {
            // A plain business failure reports failure after the base handling; a dialog failure
            // ("2") reports it only when the user cancels the dialog.
            NetManager.getInstance().requestPut(mContext, "/workflow/sendForward", params, true, new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    mView.onSendForwardSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<BaseBizFailBean> response) {
                    super.onFail(tag, apiException, response);
                    // TextUtils.equals handles null, so a reply with no return code counts as a
                    // plain failure and still reaches the view.
                    if (!TextUtils.equals(response.getReturnCode(), "2")) {
                        mView.onSendForwardFail();
                    }
                }

                @Override
                protected void onFailShowDialog(Object tag, final BaseData<BaseBizFailBean> baseData) {
                    BizDialogHelper.showBizFailDialog(mContext, baseData, "", true, new BizDialogHelper.BizFailCallBack() {
                        @Override
                        public void submit() {
                            // This writes into the caller's map, so the retry carries every
                            // original parameter plus subCode, and the caller's map keeps subCode
                            // afterwards.
                            params.put("subCode", baseData.getSubCode());
                            // Each retry builds a new callback, so the same dialog handling
                            // applies again if the server asks once more.
                            doSendForward(params);
                        }

                        @Override
                        public void cancel() {
                            mView.onSendForwardFail();
                        }
                    });
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Thrown errors report failure after the base handling, the same as plain
                    // business failures.
                    super.onExceptionCallBack(tag, e);
                    mView.onSendForwardFail();
                }
            });
        }
    }
}
