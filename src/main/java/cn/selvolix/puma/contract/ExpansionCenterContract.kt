/*
 * Drives the extension-center screen: it loads the feature list, splits it into three fixed groups
 * under pinned headers, and runs the enable flow for one feature. Enabling is a pre-check request,
 * then a GlobalMemoryContract create call, whose success comes back through the
 * GlobalMemoryContract.View callbacks this class implements. Because that callback carries no
 * item, the item being enabled is kept in a field between the two steps. OpenFuncP runs a similar
 * chain with its own loading dialog and, once the create call succeeds, also opens the corp and
 * reports a ready-made message.
 */
package cn.selvolix.puma.contract

import android.content.Context
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.support.helper.LoadingDialogHelper
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.ExpansionCenterBean
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean
import cn.selvolix.puma.bean.setting.ExpansionCenterPreCheck
import cn.selvolix.puma.contract.component.GlobalMemoryContract
import cn.selvolix.puma.contract.user.OpenCorpContract
import cn.selvolix.puma.support.manager.VipUpgradeManager

/**
 * 描述： 扩展中心
 */
interface ExpansionCenterContract {

    interface View : ILoadingView {
        fun onSuccess(list: List<PinnedHeaderEntity<ExpansionCenterItemBean>>?)
        fun onOpenSuccess(item: ExpansionCenterItemBean?)
        fun onOpenCorpSuccess()
        fun onOpenPreCheckFail(it: ExpansionCenterPreCheck, item: ExpansionCenterItemBean)
        fun stockPreCheckSuccess()
    }

    abstract class Presenter : BaseLoadingPresenter<View>() {
        abstract fun loadData()
        abstract fun openPreCheck(item: ExpansionCenterItemBean)
        abstract fun openFunc(item: ExpansionCenterItemBean)
        abstract fun openCorp()
    }

    class P : Presenter(), GlobalMemoryContract.View {

        /**
         * Holds the item passed to the latest openFunc call, so that onSuccess can tell the view
         * which feature was enabled.
         */
        var item: ExpansionCenterItemBean? = null

        /**
         * Created in attachView with this object as its view; until then it is null and openFunc
         * sends nothing.
         */
        var presenter: GlobalMemoryContract.P? = null

        override fun attachView(context: Context?, mvpView: View?) {
            super.attachView(context, mvpView)
            presenter = GlobalMemoryContract.P()
            presenter?.attachView(context, this)
        }

        override fun loadData() {

            mView?.onLoadStart()

            val params = HashMap<String, Any>()
            // Both values are fixed for this screen; the response only depends on the server.
            params["opId"] = "1"
            params["terminal"] = "2"
            NetManager.getInstance().requestGet(mContext, "/my/extension", params, object : CommonResponseCallBack<ExpansionCenterBean>() {
                override fun onSuccess(tag: Any?, response: ExpansionCenterBean?) {
                    val results = ArrayList<PinnedHeaderEntity<ExpansionCenterItemBean>>()
                    val groupOneList = ArrayList<ExpansionCenterItemBean>()
                    val groupTwoList = ArrayList<ExpansionCenterItemBean>()
                    val groupThreeList = ArrayList<ExpansionCenterItemBean>()
                    // Items are routed by their group string; an item whose group is not "1", "2"
                    // or "3", or is null, is dropped. A null response or list gives three empty
                    // groups.
                    response?.list?.forEach {
                        if (it.group == "1") {
                            groupOneList.add(it)
                        } else if (it.group == "2") {
                            groupTwoList.add(it)
                        } else if (it.group == "3") {
                            groupThreeList.add(it)
                        }
                    }
                    // The call order fixes the screen order of the sections; joinFuns adds nothing
                    // for an empty group, so a section with no items has no header either.
                    joinFuns("高级功能", "满足企业高阶应用场景需求", -1, groupOneList, results)
                    joinFuns("银企直联", "自动化银企对账系统，打通银行在线支付能力", R.drawable.icon_ext_head_new, groupTwoList, results)
                    joinFuns("自动化能力", "通过对接第三方、人工智能等方式将重复人工工作系统化", -1, groupThreeList, results)

                    // The list goes to the view before onLoadSuccess, so the content is already
                    // set when the loading state ends.
                    mView?.onSuccess(results)
                    mView?.onLoadSuccess()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ExpansionCenterBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onLoadFail()
                }

                override fun onError(tag: Any?, e: Throwable?) {
                    super.onError(tag, e)
                    mView?.onLoadFail()
                }
            })
        }

        // 状态检查
        override fun openPreCheck(item: ExpansionCenterItemBean) {
            // Only module and code are sent; the server decides whether the feature may be
            // enabled.
            val params = HashMap<String, Any>()
            params["module"] = item.module
            params["code"] = item.code
            NetManager.getInstance().requestGet(mContext, "/my/extension/check", params, getString(R.string.loading), object : CommonResponseCallBack<ExpansionCenterPreCheck>() {
                override fun onSuccess(tag: Any?, response: ExpansionCenterPreCheck?) {
                    response?.let {
                        // An empty or null message means the check passed; any text is treated as
                        // a refusal and handed to the view together with the item. A null response
                        // produces no callback.
                        if (it.message.isNullOrEmpty()) {
                            // The "usePodo" code is not enabled here; the view is told the check
                            // passed and takes over from there.
                            if(item.code == "usePodo"){
                                mView?.stockPreCheckSuccess()
                            }else{
                                openFunc(item)
                            }
                        } else {
                            mView?.onOpenPreCheckFail(it, item)
                        }
                    }
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ExpansionCenterPreCheck>?) {
                    // onFail does not call super and does not notify the view; the retry is left
                    // to VipUpgradeManager.
                    VipUpgradeManager.instance.onFailDoRetry(mContext)
                }
            })
        }

        /**
         * Appends one header entity and then one data entity per item to list, in input order. For
         * example, two items give three entries: header, item, item.
         */
        private fun joinFuns(pinnedHeaderTitle: String, pinnedHeaderSubTitle: String, icon: Int = -1, orgList:ArrayList<ExpansionCenterItemBean>, list: MutableList<PinnedHeaderEntity<ExpansionCenterItemBean>>){
            if(orgList.isNullOrEmpty()){
                return
            }
            // The header is a fresh ExpansionCenterItemBean that carries only the title, subtitle
            // and icon; an icon of -1 is the default used by the sections without a head icon.
            var item =  ExpansionCenterItemBean()
            item?.headName= pinnedHeaderTitle
            item?.headSubName= pinnedHeaderSubTitle
            item?.headIconId= icon
            list.add(PinnedHeaderEntity(item, BaseMultiItemAdapter.TYPE_HEADER,""))
            for (item1 in orgList) {
                list.add(PinnedHeaderEntity(item1,BaseMultiItemAdapter.TYPE_DATA,""))
            }
        }

        override fun openFunc(item: ExpansionCenterItemBean) {
            // Stored before the request because onSuccess below receives no item from
            // GlobalMemoryContract.
            this.item = item
            val params = HashMap<String, Any>()
            params["module"] = item.module
            params["code"] = item.code
            // value "1" is sent with the module and code of the chosen item.
            params["value"] = "1"
            presenter?.create(params)
        }

        /**
         * Callback from GlobalMemoryContract.P after the create call succeeds; it reports the item
         * saved by the most recent openFunc.
         */
        override fun onSuccess() {
            mView?.onOpenSuccess(this.item)
        }

        override fun globalSettingFail() {
        }

        override fun openCorp() {
            // A new OpenCorpContract.P is made and attached for each call, with a view that
            // forwards only the success case.
            val presenter = OpenCorpContract.P()
            presenter.attachView(mContext, object :OpenCorpContract.SimpleView(){
                override fun onOpenSuccess() {
                    mView?.onOpenCorpSuccess()
                }
            })
            presenter.openCorp(HashMap())
        }
    }

    /**
     * Runs the same pre-check and enable flow outside the list screen, with its own loading dialog
     * and no special case for "usePodo". After the create call succeeds it goes on to openCorp and
     * hands the view a finished message.
     */
    class OpenFuncP() : BasePresenter<OpenFuncView>(), GlobalMemoryContract.View {

        var item: ExpansionCenterItemBean? = null

        var presenter: GlobalMemoryContract.P? = null
        /**
         * Set in attachView, so openPreCheck called before attachView throws an
         * UninitializedPropertyAccessException.
         */
        private lateinit var loadingDialogHelper: LoadingDialogHelper

        override fun attachView(context: Context?, mvpView: OpenFuncView?) {
            super.attachView(context, mvpView)
            presenter = GlobalMemoryContract.P()
            presenter?.attachView(context, this)
            loadingDialogHelper = LoadingDialogHelper(mContext)
        }

        fun openPreCheck(item: ExpansionCenterItemBean) {
            // The dialog opens before the request; each callback below closes it.
            loadingDialogHelper.showDialog(getString(R.string.loading))
            val params = HashMap<String, Any>()
            params["module"] = item.module
            params["code"] = item.code
            NetManager.getInstance().requestGet(mContext, "/my/extension/check", params, object : CommonResponseCallBack<ExpansionCenterPreCheck>() {
                override fun onSuccess(tag: Any?, response: ExpansionCenterPreCheck?) {
                    loadingDialogHelper.dismissDialog()
                    response?.let {
                        if (it.message.isNullOrEmpty()) {
                            // The dialog is already closed here, while the create and openCorp
                            // steps that follow still run.
                            openFunc(item)
                        } else {
                            mView?.onOpenPreCheckFail(it, item)
                        }
                    }
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ExpansionCenterPreCheck>?) {
                    // The failure goes to VipUpgradeManager and the dialog is closed; the view is
                    // not notified.
                    VipUpgradeManager.instance.onFailDoRetry(mContext)
                    loadingDialogHelper.dismissDialog()
                }

                override fun onError(tag: Any?, e: Throwable?) {
                    super.onError(tag, e)
                    loadingDialogHelper.dismissDialog()
                }
            })
        }

        fun openFunc(item: ExpansionCenterItemBean) {
            this.item = item
            val params = HashMap<String, Any>()
            params["module"] = item.module
            params["code"] = item.code
            params["value"] = "1"
            presenter?.create(params)
        }

        /**
         * GlobalMemoryContract callback: a successful create leads straight to openCorp, which
         * makes the chain pre-check, create, openCorp.
         */
        override fun onSuccess() {
            openCorp()
        }

        fun openCorp() {
            val presenter = OpenCorpContract.P()
            presenter.attachView(mContext, object:OpenCorpContract.SimpleView(){
                override fun onOpenSuccess() {
                    loadingDialogHelper.dismissDialog()
                    // Only the "budget" code adds a hint about setting up role permissions; every
                    // other code gets the short message with the item name.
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
            // The open request is sent with an empty parameter map.
            presenter.openCorp(HashMap())
        }

        override fun globalSettingFail() {

        }


    }

    /**
     * Callbacks for OpenFuncP: a refused pre-check with the server's answer and the item, or a
     * finished message once the corp is opened.
     */
    interface OpenFuncView {
        fun onOpenPreCheckFail(it: ExpansionCenterPreCheck, item: ExpansionCenterItemBean)
        fun onOpenCorpSuccess(msg: String)
    }

}
