/*
 * Checks the server for a newer app build from the About Us screen. The presenter P only performs
 * this version request, even though the view contract declares a list-style callback. A caller
 * must pass a PermissionHelperV2 through setHelper before calling getAppVersion, because that
 * helper is read when a mandatory-update dialog is built. On every successful reply the version
 * cache in DownLoadManager is written, even with null, and then the user sees either an update
 * dialog or a toast.
 */
package cn.selvolix.puma.contract.setting

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.helper.PermissionHelperV2
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.bean.app.AppVersion
import cn.selvolix.puma.bean.setting.SettingUserListBean
import cn.selvolix.puma.support.manager.DownLoadManager

interface AboutUsContract {
    interface View {
        fun onSuccess(
            response: SettingUserListBean?, loadType: Int,
            currentPage: Int
        )
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun setHelper(helper: PermissionHelperV2)
        abstract fun getAppVersion()
    }

    class P : Presenter() {
        /**
         * Set only through setHelper and declared lateinit, so reading it earlier throws
         * UninitializedPropertyAccessException; that read happens only on the mandatory-update
         * branch.
         */
        lateinit var mHelper: PermissionHelperV2

        override fun setHelper(helper: PermissionHelperV2) {
            mHelper = helper
        }

        override fun getAppVersion() {
            // Sent empty: this version check adds no query parameters.
            val params = HashMap<String, Any?>()
            NetManager.getInstance()
                .requestGet(
                    mContext,
                    "/global/version",
                    params,
                    "检查中...",
                    object : CommonResponseCallBack<AppVersion>() {

                        override fun onFail(
                            tag: Any?,
                            apiException: ApiException?,
                            baseData: BaseData<AppVersion>?,
                        ) {
                            super.onFail(tag, apiException, baseData)
                        }

                        override fun onError(tag: Any, e: Throwable) {
                            super.onError(tag, e)

                        }

                        override fun onSuccess(tag: Any, response: AppVersion?) {
                            // A new DownLoadManager is built for each reply, bound to the
                            // presenter's context.
                            val downLoadManager = DownLoadManager(mContext)
                            // A null body writes null into the version cache before reporting the
                            // app as current, so info cached by an earlier check is replaced.
                            if (response == null) {
                                downLoadManager.addAppVersionInfoCache(null)
                                ToastUtil.toast("当前是最新版本")
                                return
                            }
                            val mVersionInfo = response.lastVersion
                            // The cache is refreshed before the decision below, whichever way that
                            // goes.
                            downLoadManager.addAppVersionInfoCache(mVersionInfo)
                            // A dialog is built only when updateDialogIsRequiredNoCache returns
                            // true; any other answer ends in the same toast as the null case.
                            val isMustUpdate: Boolean =
                                downLoadManager.updateDialogIsRequiredNoCache(mVersionInfo)
                            if (isMustUpdate) {
                                val updateDialog = downLoadManager.getUpDateDialog(
                                    mVersionInfo,
                                    mHelper,
                                    object : DownLoadManager.CallBack {
                                        override fun onCancel() {

                                        }

                                        override fun onSuccess() {

                                        }

                                    })
                                updateDialog.show()
                            } else {
                                ToastUtil.toast("当前是最新版本")
                            }

                        }
                    })
        }
    }
}
