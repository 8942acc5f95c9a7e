/*
 * Opens the user's company after login or on a normal start, and routes the app by the result.
 * P.openCorp GETs the session company info, and on success handleUserInfo stores it in UserInfo
 * and picks the next step. It looks first at vipValid, whose non-empty codes either open a
 * blocking page through IntentUtil.clearTaskIntent or send the user to the company manager;
 * otherwise it looks at bindStatus. Within this class only bindStatus "2" goes through
 * initGlobalConfig, which loads index configs before reporting onOpenSuccess. SimpleView lets a
 * caller implement just onOpenSuccess.
 */
package cn.selvolix.puma.contract.user;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.CurVipInfo;
import cn.selvolix.commonbiz.bean.LoginSessionBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.contract.component.IndexConfigsContract;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.PushHelper;
import cn.selvolix.puma.support.manager.CorpManager;
import cn.selvolix.puma.ui.user.invalid.CorpBookExceedFragment;
import cn.selvolix.puma.ui.user.invalid.CorpBranchExceedFragment;
import cn.selvolix.puma.ui.user.invalid.CorpNoAuthorityFragment;
import cn.selvolix.puma.ui.user.invalid.CorpSpaceExceedFragment;
import cn.selvolix.puma.ui.user.invalid.CorpUserExceedFragment;
import cn.selvolix.puma.ui.user.invalid.CorpVipExpireFragment;
import cn.selvolix.puma.ui.user.invalid.FreshCorpVipExpireFragment;

import java.util.HashMap;

/**
 * @Description: 公司打开，适用于 正常打开 和登录后打开
 */
public interface OpenCorpContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 登录成功后调用接口
         */
        public abstract void openCorp(HashMap<String, Object> paras);

    }

    /**
     * The non-blocking outcomes of handleUserInfo and initGlobalConfig each call one of these. For
     * blocking pages the presenter opens the page itself and the view only receives onHideDialog.
     */
    interface View {

        void onOpenSuccess();

        void onOpenError();

        void corpInit();

        void onHideDialog();

        void intoCorpManager();

        void intoCorpAdd();

    }

    /**
     * Gives empty defaults for every callback except onOpenSuccess, which stays abstract so each
     * subclass must say what happens when the company opens.
     */
    abstract class SimpleView implements View {

        @Override
        public void onOpenError() {
        }

        @Override
        public void corpInit() {
        }

        @Override
        public void onHideDialog() {
        }

        @Override
        public void intoCorpManager() {
        }

        @Override
        public void intoCorpAdd() {
        }
    }

    class P extends Presenter {

        @Override
        public void openCorp(HashMap<String, Object> paras) {

            NetManager.getInstance().requestGet(mContext, "/my/corp/sessionCorpInfo", paras, new CommonResponseCallBack<LoginSessionBean>() {
                @Override
                public void onSuccess(Object tag, LoginSessionBean response) {
                    handleUserInfo(response);
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    super.onError(tag, e);
                    // Thrown errors keep the base callback behaviour through super and then notify
                    // the view.
                    mView.onOpenError();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<LoginSessionBean> response) {

                    // onFail skips super and shows the server's returnMsg itself, as a long toast
                    // and only when it is non-empty. An empty message gives no toast, but the view
                    // is still told.
                    if(!TextUtils.isEmpty(response.getReturnMsg())){
                        ToastUtil.toastLong(response.getReturnMsg());
                    }
                    mView.onOpenError();
                }
            });
        }

        // 登录后经过的流程
        public void handleUserInfo(LoginSessionBean data) {
            // Set before any branch, so the flag is stored even when the user ends on a blocking
            // page.
            SpUtil.putKeyValue("hasLogin", "1");
            UserInfo instance = UserInfo.getInstance();
            instance.setCorpInfo(data);
            CurVipInfo loginVipInfo = data.curVipInfo;
            String vipValid = data.vipValid;
            // A non-empty vipValid takes priority, and bindStatus is then never looked at.
            if (!TextUtils.isEmpty(vipValid)) {
                switch (vipValid) {
                    //        – 1002：会计公司试用已到期
                    //        – 1003：会计公司正式已到期
                    //        – 1005：公司用户数已超
                    //        – 1013：公司凭证数已超
                    //        – 1014：公司帐套数已超
                    //        – 1015：公司空间已超
                    case "1002":
                    case "1003":
                        mView.onHideDialog();
                        // Example: vip 0 opens FreshCorpVipExpireFragment and vip 2 opens
                        // CorpVipExpireFragment; both pages receive the vip info.
                        if (loginVipInfo.getVip() < 1) {
                            IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), FreshCorpVipExpireFragment.class, new ParamsBean().setCurVipInfo(loginVipInfo)));
                        } else {
                            IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), CorpVipExpireFragment.class, new ParamsBean().setCurVipInfo(loginVipInfo)));
                        }
                        return;
                    case "1005":
                        mView.onHideDialog();
                        IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), CorpUserExceedFragment.class, new ParamsBean().setCurVipInfo(loginVipInfo)));
                        return;
                    case "1013":
                        mView.onHideDialog();
                        // The 1013, 1014 and 1015 pages are given an empty ParamsBean, without the
                        // vip info the earlier cases pass.
                        IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), CorpBookExceedFragment.class, new ParamsBean()));
                        return;
                    case "1014":
                        mView.onHideDialog();
                        IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), CorpBranchExceedFragment.class, new ParamsBean()));
                        return;
                    case "1015":
                        mView.onHideDialog();
                        IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), CorpSpaceExceedFragment.class, new ParamsBean()));
                        return;
                    // Any other non-empty code is not blocking: the device token is uploaded and
                    // the user goes to the company manager.
                    default:
                        PushHelper.Companion.uploadDeviceToken();
                        mView.intoCorpManager();
                        return;
                }
            } else {
                String bindStatus = data.bindStatus;
                String corpNum = data.corpNum;
                // String.valueOf turns a null bindStatus into "null", which falls to default
                // together with "7".
                switch (String.valueOf(bindStatus)) {
                    // - 1：开通
                    //        – 2：审核中
                    //        – 5：无权限
                    //        – 6：停用
                    //        – 7：未开通
                    case "1":
                        PushHelper.Companion.uploadDeviceToken();
                        // An opened company leaves initialisation to the view; index configs are
                        // loaded only on the "2" path.
                        mView.corpInit();
                        break;
                    case "2":
                        PushHelper.Companion.uploadDeviceToken();
                        initGlobalConfig();
                        break;
                    case "5":
                    case "6":
                        // No-permission and stopped share one page and skip the device-token
                        // upload.
                        mView.onHideDialog();
                        IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), CorpNoAuthorityFragment.class, new ParamsBean().setCurVipInfo(loginVipInfo)));
                        break;
                    case "7":
                    default:
                        PushHelper.Companion.uploadDeviceToken();
                        // An empty corpNum or "0" opens the add-company screen; any other value,
                        // such as "3", opens the manager.
                        if(TextUtils.isEmpty(data.corpNum)||"0".equals(data.corpNum)) {
                            mView.intoCorpAdd();
                        }else {
                            mView.intoCorpManager();
                        }

                }
            }
        }

        /**
         * Loads index configs through BizConfigHelper and finishes the open asynchronously. It is
         * the only place in this class that raises onOpenSuccess.
         */
        public void initGlobalConfig(){
            BizConfigHelper.getInstance().init(new IndexConfigsContract.View() {
                @Override
                public void onConfigSuccess(IndexConfigsBean response) {
                    BizConfigHelper.getInstance().setIndexConfigsBean(response);
                    // The configs are stored and the company data reset before the view is told
                    // the company opened.
                    CorpManager.resetData();
                    // The result arrives later, so the view is checked for null before each
                    // callback.
                    if (mView != null) {
                        mView.onOpenSuccess();
                    }
                }

                @Override
                public void onConfigError() {
                    // A config failure still lets the user in, through the company manager instead
                    // of onOpenSuccess.
                    if (mView != null) {
                        mView.intoCorpManager();
                    }
                }
            });
        }

    }

}
