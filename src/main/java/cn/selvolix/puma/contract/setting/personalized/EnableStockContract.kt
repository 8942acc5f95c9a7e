/*
 * Enables the stock module through a chain of server checks and confirmation dialogs, then opens
 * the corp feature and hands a success message to the view. openPreCheck starts with a GET
 * pre-check; when that returns no message, judgeUsedBalance and then judgeZeroBalance each post a
 * subCode to the same openStock endpoint, and the reply's subCode decides whether to continue, ask
 * the user, or stop. doOpenStock posts with no subCode to do the enabling itself, and openCorp
 * finishes through OpenCorpContract. One loading dialog is shared by all steps: it is shown at the
 * start and dismissed at each end point. attachView must run first because it creates that dialog
 * helper.
 */
package cn.selvolix.puma.contract.setting.personalized

import android.content.Context
import android.content.DialogInterface
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.support.helper.LoadingDialogHelper
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean
import cn.selvolix.puma.bean.setting.ExpansionCenterPreCheck
import cn.selvolix.puma.contract.component.GlobalMemoryContract
import cn.selvolix.puma.contract.user.OpenCorpContract
import cn.selvolix.puma.support.manager.VipUpgradeManager

/**
 * Groups the presenter that drives the enabling chain and the view callbacks it reports to.
 */
interface EnableStockContract {

    /**
     * Also acts as a GlobalMemoryContract.View for its own inner presenter, so that presenter's
     * onSuccess leads into openCorp and its globalSettingFail clears the loading dialog here.
     */
    class P : BasePresenter<View>(), GlobalMemoryContract.View {
        /**
         * Created and attached with this object as its view in attachView; null until then.
         */
        var presenter: GlobalMemoryContract.P? = null
        /**
         * Read only by openCorp to build the success message. openPreCheck and enableStock take
         * their own item parameter and do not assign this field, so it holds whatever a caller set
         * directly.
         */
        var item: ExpansionCenterItemBean? = null
        /**
         * Assigned in attachView; every method that shows or dismisses the dialog reads it, so
         * calling them earlier throws UninitializedPropertyAccessException.
         */
        private lateinit var loadingDialogHelper: LoadingDialogHelper

        /**
         * Creates the inner presenter with this object as its view, then builds the loading dialog
         * helper from mContext.
         */
        override fun attachView(context: Context, mvpView: View) {
            super.attachView(context, mvpView)

            presenter = GlobalMemoryContract.P()
            presenter?.attachView(context, this)

            loadingDialogHelper = LoadingDialogHelper(mContext)
        }

        /**
         * Entry point: shows the loading dialog, then asks the server whether the item's module
         * and code may be enabled. A null or empty message means go ahead, and the chain continues
         * into enableStock with the loading dialog still up. A non-empty message stops the chain
         * and hands the result and item to the view.
         */
        fun openPreCheck(item: ExpansionCenterItemBean) {
            loadingDialogHelper.showDialog(getString(R.string.loading))

            val paramMap = HashMap<String, Any?>()
            paramMap["module"] = item.module
            paramMap["code"] = item.code

            NetManager.getInstance().requestGet(
                mContext,
                "/my/extension/check",
                paramMap,
                object : CommonResponseCallBack<ExpansionCenterPreCheck>() {
                    override fun onSuccess(tag: Any?, t: ExpansionCenterPreCheck?) {
                        // No result body: clear the loading dialog and stop without telling the
                        // view.
                        if (t == null) {
                            loadingDialogHelper.dismissDialog()
                            return
                        }

                        if (t.message.isNullOrEmpty()) {
                            enableStock(item)
                        } else {
                            loadingDialogHelper.dismissDialog()
                            mView?.onOpenPreCheckFail(t, item)
                        }
                    }

                    override fun onFail(
                        tag: Any?,
                        msg: ApiException?,
                        baseData: BaseData<ExpansionCenterPreCheck>?
                    ) {
                        // Unlike the other failure handlers, this one does not call the base
                        // onFail; VipUpgradeManager receives the failure instead.
                        VipUpgradeManager.instance.onFailDoRetry(mContext)
                        loadingDialogHelper.dismissDialog()
                    }

                    override fun onError(tag: Any?, t: Throwable?) {
                        super.onError(tag, t)
                        loadingDialogHelper.dismissDialog()
                    }
                })
        }

        /**
         * The item argument is not used; the chain moves straight to the used-balance check.
         */
        fun enableStock(item: ExpansionCenterItemBean) {
            judgeUsedBalance()
        }

        /**
         * First server step: posts subCode usedBalance to openStock. A reply with no subCode
         * passes the check and moves on to judgeZeroBalance. A reply with subCode usedBalance
         * carries a warning in returnMsg that the user must accept before moving on. Any other
         * subCode ends the chain.
         */
        private fun judgeUsedBalance() {
            val paramMap = HashMap<String, Any?>()
            paramMap["subCode"] = "usedBalance"
            NetManager.getInstance().requestPostJson(
                mContext,
                "/global/memory/openStock",
                paramMap,
                false,
                object : CommonResponseCallBack<String>() {
                    override fun onResponse(tag: Any?, baseData: BaseData<String>?) {
                        if (baseData?.subCode.isNullOrEmpty()) {
                            judgeZeroBalance()
                        } else if (baseData?.subCode == "usedBalance") {
                            loadingDialogHelper.dismissDialog()
                            // Confirming continues to the zero-balance check without reshowing the
                            // loading dialog; cancelling only makes sure it is cleared.
                            DialogUtil.showTwo(
                                mContext,
                                ViewUtil.getString(R.string.tips),
                                baseData?.returnMsg,
                                "确认无误,启用",
                                "取消",
                                DialogInterface.OnClickListener { dialog, which ->
                                    judgeZeroBalance()
                                },
                                DialogInterface.OnClickListener { dialog, which ->
                                    loadingDialogHelper.dismissDialog()
                                })
                        } else {
                            loadingDialogHelper.dismissDialog()
                        }
                    }

                    override fun onFail(
                        tag: Any?,
                        msg: ApiException?,
                        baseData: BaseData<String>?
                    ) {
                        // The same usedBalance warning may arrive as a failure. Here the loading
                        // dialog stays visible behind the prompt until cancel or a later step
                        // clears it.
                        if (baseData?.subCode == "usedBalance") {
                            DialogUtil.showTwo(
                                mContext,
                                ViewUtil.getString(R.string.tips),
                                baseData?.returnMsg,
                                DialogInterface.OnClickListener { dialog, which ->
                                    judgeZeroBalance()
                                },
                                DialogInterface.OnClickListener { dialog, which ->
                                    loadingDialogHelper.dismissDialog()
                                })
                        } else {
                            loadingDialogHelper.dismissDialog()
                            // Only unrecognised failures reach the base handler.
                            super.onFail(tag, msg, baseData)
                        }

                    }

                    override fun onError(tag: Any?, t: Throwable?) {
                        super.onError(tag, t)
                        loadingDialogHelper.dismissDialog()
                    }
                })
        }

        /**
         * Second server step: posts subCode zeroBalance. No subCode means both checks passed, so
         * the user gets a final warning that the module cannot be switched off once enabled.
         * subCode zeroBalance is a one-button notice and ends the chain. subCode confirmation
         * shows returnMsg and lets the user go on to doOpenStock.
         */
        private fun judgeZeroBalance() {
            val paramMap = HashMap<String, Any?>()
            paramMap["subCode"] = "zeroBalance"
            NetManager.getInstance().requestPostJson(
                mContext,
                "/global/memory/openStock",
                paramMap,
                false,
                object : CommonResponseCallBack<String>() {
                    override fun onResponse(tag: Any?, baseData: BaseData<String>?) {
                        if (baseData?.subCode.isNullOrEmpty()) {
                            loadingDialogHelper.dismissDialog()
                            DialogUtil.showTwo(
                                mContext,
                                getString(R.string.tips), "开启之后，不可再关闭，请确认是否开启库存模块？",
                                DialogInterface.OnClickListener { dialog, which ->
                                    loadingDialogHelper.showDialog(getString(R.string.loading))
                                    doOpenStock()
                                },
                                DialogInterface.OnClickListener { dialog, which ->
                                    loadingDialogHelper.dismissDialog()
                                })
                        } else if (baseData?.subCode == "zeroBalance") {
                            loadingDialogHelper.dismissDialog()
                            DialogUtil.showOne(
                                mContext,
                                ViewUtil.getString(R.string.tips),
                                baseData?.returnMsg
                            )
                        } else if (baseData?.subCode == "confirmation") {
                            // The loading dialog is left up in this branch, so confirming goes to
                            // doOpenStock without showing it again.
                            DialogUtil.showTwo(
                                mContext,
                                getString(R.string.tips), baseData?.returnMsg,
                                DialogInterface.OnClickListener { dialog, which ->
                                    doOpenStock()
                                },
                                DialogInterface.OnClickListener { dialog, which ->
                                    loadingDialogHelper.dismissDialog()
                                })
                        } else {
                            loadingDialogHelper.dismissDialog()
                        }
                    }

                    override fun onFail(
                        tag: Any?,
                        msg: ApiException?,
                        baseData: BaseData<String>?
                    ) {
                        // Failure replies carrying zeroBalance or confirmation are handled just
                        // like the matching success replies. Anything else clears the dialog and
                        // goes to the base handler.
                        if (baseData?.subCode == "zeroBalance") {
                            loadingDialogHelper.dismissDialog()
                            DialogUtil.showOne(
                                mContext,
                                ViewUtil.getString(R.string.tips),
                                baseData?.returnMsg
                            )
                        } else if (baseData?.subCode == "confirmation") {
                            DialogUtil.showTwo(
                                mContext,
                                getString(R.string.tips), baseData?.returnMsg,
                                DialogInterface.OnClickListener { dialog, which ->
                                    doOpenStock()
                                },
                                DialogInterface.OnClickListener { dialog, which ->
                                    loadingDialogHelper.dismissDialog()
                                })
                        } else {
                            loadingDialogHelper.dismissDialog()
                            super.onFail(tag, msg, baseData)
                        }
                    }

                    override fun onError(tag: Any?, t: Throwable?) {
                        super.onError(tag, t)
                        loadingDialogHelper.dismissDialog()
                    }
                })
        }

        /**
         * Final step: posts with an empty map, with none of the subCodes the earlier checks send,
         * to enable the stock module. On success it toasts and continues into openCorp, which is
         * responsible for dismissing the loading dialog.
         */
        private fun doOpenStock() {
            val paramMap = HashMap<String, Any?>()
            NetManager.getInstance().requestPostJson(
                mContext,
                "/global/memory/openStock",
                paramMap,
                false,
                object : CommonResponseCallBack<String>() {
                    override fun onSuccess(tag: Any?, t: String?) {
                        ToastUtil.toast("启用成功")
                        openCorp()
                    }

                    override fun onFail(
                        tag: Any?,
                        msg: ApiException?,
                        baseData: BaseData<String>?
                    ) {
                        super.onFail(tag, msg, baseData)
                        loadingDialogHelper.dismissDialog()
                    }

                    override fun onError(tag: Any?, t: Throwable?) {
                        super.onError(tag, t)
                        loadingDialogHelper.dismissDialog()
                    }
                })
        }

        /**
         * Callback from the inner global-memory presenter; success there ends in the same openCorp
         * step as doOpenStock.
         */
        override fun onSuccess() {
            openCorp()
        }

        override fun globalSettingFail() {
            loadingDialogHelper.dismissDialog()
        }

        /**
         * Opens the corp feature through a new OpenCorpContract presenter with empty params. On
         * success the dialog is cleared and the view gets a congratulation naming the item. When
         * the item's code is budget, the message also points to role permission settings to
         * configure access. On error only the dialog is cleared, after the base handling.
         */
        fun openCorp() {
            val p = OpenCorpContract.P()
            p.attachView(mContext, object : OpenCorpContract.SimpleView() {
                override fun onOpenSuccess() {
                    loadingDialogHelper.dismissDialog()
                    if (item?.code == "budget") {
                        mView?.onOpenCorpSuccess("恭喜您，已成功启用${item?.name}功能，请前往设置/角色权限进行权限配置，即可体验项目预算功能")
                    } else {
                        mView?.onOpenCorpSuccess("恭喜您，已成功启用${item?.name}功能")
                    }
                }

                override fun onOpenError() {
                    super.onOpenError()
                    loadingDialogHelper.dismissDialog()
                }
            })

            val params = HashMap<String, Any?>()
            p.openCorp(params)
        }

        /**
         * Call when the host is torn down so the loading dialog does not outlive it; attachView
         * must have run.
         */
        fun onDestroy() {
            loadingDialogHelper.dismissDialog()
        }
    }

    /**
     * Callbacks the host screen implements; onOpenPreCheckFail receives the pre-check result whose
     * message was non-empty, together with the item that was checked.
     */
    interface View {
        fun onOpenCorpSuccess(msg: String)
        fun onOpenPreCheckFail(it: ExpansionCenterPreCheck, item: ExpansionCenterItemBean)
    }
}
