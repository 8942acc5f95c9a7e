/*
 * Creates cashier accounts and checks subject codes through JSON POST requests, then reports
 * results to the view or to a callback. addAccount sends the given parameters as they are, and the
 * view hears only of success. checkSubjectCode posts the code and passes the raw response to the
 * caller's callback on success. When the check fails with a server message, a two-button dialog
 * either sends the view to add the subject or passes a fixed string to the same callback.
 */
package cn.selvolix.puma.contract;

import android.content.DialogInterface;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface AccountAddContract {

    interface View {

        void onAddSuccess();

        void toAddSubject();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void addAccount(HashMap<String, Object> params);

        public abstract void checkSubjectCode(String subCode, CustomOnClickCallBack<Object> customOnClickCallBack);
    }

    class P extends Presenter {
        @Override
        public void addAccount(HashMap<String, Object> params) {
            // The response is read as IndexConfigsBean but its content is not used; only reaching
            // onSuccess matters.
            NetManager.getInstance().requestPostJson(mContext, "/v2/cashier/account", params, true,
                    new CommonResponseCallBack<IndexConfigsBean>() {
                        @Override
                        public void onSuccess(Object tag, IndexConfigsBean o) {
                            mView.onAddSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                        }
                    });
        }

        @Override
        public void checkSubjectCode(String subCode, final CustomOnClickCallBack<Object> customOnClickCallBack) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("subjectCode", subCode);
            NetManager.getInstance().requestPostJson(mContext, "/cashier/account/checkSubjectCode", params, true,
                    new CommonResponseCallBack<Object>() {
                        @Override
                        public void onSuccess(Object tag, Object o) {
                            customOnClickCallBack.callBack(o);
                        }

                        @Override
                        protected void onFailShowDialog(Object tag, BaseData<Object> baseApiBean) {
                            if (!TextUtils.isEmpty(baseApiBean.getReturnMsg())) {
                                DialogUtil.showTwo(mContext, "提示", baseApiBean.getReturnMsg(), "添加", "不添加",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The first button hands control to the view to
                                                // create the missing subject; the callback is not
                                                // called on this path.
                                                mView.toAddSubject();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The second button sends the literal string to the
                                                // same callback that receives success responses, so
                                                // callers must tell the two apart.
                                                customOnClickCallBack.callBack("不添加");
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                        }
                    });
        }
    }
}
