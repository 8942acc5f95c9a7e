/*
 * Gates entry to paid extension features and shows the dialogs around enabling them. A
 * process-wide singleton reads per-feature status codes from the current user's extension data. A
 * not-purchased status leads to an upgrade prompt that links to the customer-service page, and a
 * purchased but not enabled status offers to enable the feature through the open-function
 * presenter. Other statuses let the caller continue. The stock module is gated instead by a server
 * overdue check, whose result is cached in a field on the shared instance, and the success and
 * failure dialogs for enabling are chosen by message type and feature code.
 */
package cn.selvolix.puma.support.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.VipFuncUtils
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockCheck
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean
import cn.selvolix.puma.bean.setting.ExpansionCenterPreCheck
import cn.selvolix.puma.contract.ExpansionCenterContract
import cn.selvolix.puma.ui.fragment.CsFragment
import cn.selvolix.puma.ui.fragment.setting.order.ExtOrderPayFragment
import cn.selvolix.puma.util.BizIntentUtil

/**
 * Single shared instance reached through instance; the private constructor keeps the
 * stockIsOverDue cache common to every caller.
 */
class VipUpgradeManager private constructor() {

    companion object {
        private val singleton = VipUpgradeManager()
        val instance get() = singleton
    }

    // -1: not checked yet, 1: stock module overdue, 0: not overdue
    var stockIsOverDue:Int = -1

    private fun isPurchase(status: String) :Boolean{
        return TextUtils.equals("1", status)
    }

    private fun isOpen(status: String): Boolean {
        return TextUtils.equals("9", status)
    }

    private fun unPurchased(status: String): Boolean {
        return TextUtils.equals("0", status)
    }

    /**
     * Maps status codes: "0" shows the upgrade dialog and returns false, and "1" asks whether to
     * enable and returns false, with enabling running only if the user confirms. "9" and any other
     * value return true, so true means the caller may proceed immediately.
     */
    private fun isEnable(context: Context, status: String, itemBean: ExpansionCenterItemBean): Boolean {
        if (unPurchased(status)) {
            showUpgradeVipDialog(context, itemBean.name)
            return false
        }
        if (isPurchase(status)) {
            DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips), "您已购买${itemBean.name}功能，是否启用此功能？", "启用", "取消", { _, _ -> openFunc(context, itemBean) })
            return false
        }
        if (isOpen(status)) {
            return true
        }
        return true
    }

    /**
     * Attaches a new presenter to an anonymous view: a failed pre-check is routed to
     * openFuncPreCheckFail with its message type and text, and a success shows the returned
     * message. openPreCheck is called after attachView so that results reach this view.
     */
    private fun openFunc(context: Context, itemBean: ExpansionCenterItemBean) {
        val p = ExpansionCenterContract.OpenFuncP()
        p.attachView(context, object : ExpansionCenterContract.OpenFuncView {
            override fun onOpenPreCheckFail(it: ExpansionCenterPreCheck, item: ExpansionCenterItemBean) {
                openFuncPreCheckFail(context, it.msgType, it.message, item)
            }

            override fun onOpenCorpSuccess(msg: String) {
                DialogUtil.show(context, msg)
            }
        })
        p.openPreCheck(itemBean)
    }

    /**
     * Invokes callBack only with true, and only when isEnable allows it; in the other cases the
     * dialogs take over and the caller is not called back.
     */
    private fun handleAdvancedVipFun(context: Context, status: String, itemBean: ExpansionCenterItemBean, callBack: CustomOnClickCallBack<Boolean>) {
        if (isEnable(context, status, itemBean)) {
            callBack.callBack(true)
        }
    }

    private fun showMainAdminOpenDialog(context: Context, msg: String) {
        DialogUtil.showOne(context, ViewUtil.getString(R.string.tips), msg)
    }

    /**
     * The confirm button opens the customer-service page only when context is an Activity; with
     * any other Context it just closes the dialog.
     */
    fun showUpgradeVipDialog(context: Context, funName: String) {
        DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips), "$funName" + "为额外付费功能，如需使用，请联系客服升级为标准版或单独购买。客服热线：" + ViewUtil.getString(R.string.zw_tel), "立即升级",
                "取消", { _, _ ->
            if (context is Activity) {
                CsFragment.toCsPage(context)
            }
        })
    }

    @JvmOverloads
    fun checkAdvancedVipModule(activity: Activity, data:BuildDialogItem, launcher: ActivityResultLauncher<Intent>? = null){
        // A non-empty flag hands the whole check to VipFuncUtils and returns, so the id and value
        // branches below are skipped.
        if(!data.flag.isNullOrEmpty()){
            VipFuncUtils.checkAdvancedVipModule(activity, data.flag){
                if(it){
                    BizIntentUtil.getFuncIntent(activity,data)?.run {
                        launcher?.launch(this)
                    }
                }else{
                    VipFuncUtils.showUpgradeVipDialog(activity,data.name)
                }
            }
            return
        }
        // Item id "106" is gated by the budget status, using a temporary bean with code "budget"
        // so the enable flow knows which feature to open.
        if(data.id == "106"){
            val bean = ExpansionCenterItemBean("pay","budget").also {
                it.name = "项目预算"
            }
            if(isEnable(activity,UserInfo.getInstance().extensionDTO.budget,bean)){
                BizIntentUtil.getFuncIntent(activity, data)?.run {
                    launcher?.launch(this)
                }
            }
        }else if(data.value == "stock"){
           // Stock entries wait for checkStock: an overdue result shows the server message with a
           // contact-service button, otherwise the intent launches.
           checkStock(activity){checkIsOverDue ,msg ->
                if(checkIsOverDue){
                    DialogUtil.showTwo(activity,ViewUtil.getString(R.string.tips),msg,"联系客服","取消",{ _, _ ->
                        CsFragment.toCsPage(activity)
                    })
                }else{
                    BizIntentUtil.getFuncIntent(activity, data)?.run {
                        launcher?.launch(this)
                    }
                }
            }
        } else{
            // Items with no special rule launch directly; getFuncIntent may return null, in which
            // case nothing happens.
            BizIntentUtil.getFuncIntent(activity, data)?.run {
                launcher?.launch(this)
            }
        }

    }

    /**
     * The request runs while the cached value is -1 or 1, so an overdue result is rechecked on
     * every call. Once a response is not overdue, the cache stays 0 and later calls answer false
     * with "" without a network request. Any response whose isOverdue is not "1", including a null
     * response, counts as not overdue. Only onSuccess is overridden, so function runs only from a
     * success callback.
     */
    private fun checkStock(context: Context, function: (Boolean, String?) -> Unit){
        if(stockIsOverDue == -1 || stockIsOverDue == 1){
            NetManager.getInstance().requestGet(context,"/scm/stock/checkOverdue",HashMap<String, Any>(),ViewUtil.getString(R.string.loading),object : CommonResponseCallBack<StockCheck>(){
                override fun onSuccess(tag: Any?, response: StockCheck?) {
                    if(response?.isOverdue == "1"){
                        stockIsOverDue = 1
                        function(true,response.msg)
                    }else{
                        stockIsOverDue = 0
                        function(false,response?.msg)
                    }
                }
            })
        }else{
            function(false,"")
        }


    }

    /**
     * Only "sms" and "invoiceSystem" are gated; every other code gets true at once. Each gated
     * branch overwrites itemBean.name before the check so the dialogs show that label, and for
     * "sms" the status read is extensionDTO.stock.
     */
    fun checkAdvancedVipFun(context: Context, itemBean: ExpansionCenterItemBean, callBack: CustomOnClickCallBack<Boolean>) {
        val funcCode = itemBean.code
        val extensionDTO  = UserInfo.getInstance().extensionDTO
        when (funcCode) {
            "sms" -> {
                itemBean.name = "库存"
                handleAdvancedVipFun(context, extensionDTO.stock, itemBean, callBack)
            }
            "invoiceSystem" -> {
                itemBean.name = "对接开票系统"
                handleAdvancedVipFun(context, extensionDTO.invoiceSystem, itemBean, callBack)
            }
            else -> {
                callBack.callBack(true)
            }
        }
    }

    fun resetData() {

    }

    /**
     * msgType "1", "4" and "5" show the message with a single button. Other types choose by
     * feature code: "tenPay" and "invoiceSystem" start the customer-service fragment through an
     * intent, which works with any Context, while the rest open it through toCsPage only from an
     * Activity.
     */
    fun openFuncPreCheckFail(context:Context, msgType: String, message: String, item: ExpansionCenterItemBean) {
        when (msgType) {
            "4", "5" -> {
                showMainAdminOpenDialog(context, message)
            }
            "1" -> {
                showMainAdminOpenDialog(context, message)
            }
            else -> {
                when (item.code) {
                    "tenPay", "invoiceSystem" -> {
                        DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips), message, "联系客服", "取消", { _, _ ->
                            context.startActivity(IntentUtil.getFragmentIntent(context, CsFragment::class.java, ParamsBean()))
                        })
                    }
                    else -> {
                        DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips), message, "立即升级",
                                "取消", { _, _ ->
                            if (context is Activity) {
                                CsFragment.toCsPage(context)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * A null item shows nothing, and codes without a case get a generic success message. "ocr" and
     * "sms" put item.gift, the quota given on first activation, into the text; "sms" then leads to
     * the order payment page, while "ocr" and "invoiceSystemDigital" lead to customer service.
     */
    fun showOpenSuccessDialog(context: Context, item: ExpansionCenterItemBean?) {
        if (item == null) {
            return
        }
        when (item.code) {
            "payOnline" -> {
                DialogUtil.show(context, "恭喜您，已成功启用支付宝在线支付功能。您可以前往前往PC端【资金管理/资金账户】进行账户签约操作")
            }
            "pingan" -> {
                DialogUtil.show(context, "恭喜您，已成功启用平安银行银企直联功能。您可以前往PC端【资金管理/资金账户】进行账户签约操作")
            }
            "zhaoshangPay" -> {
                DialogUtil.show(context, "恭喜您，已成功启用招商银行银企直联功能。您可以前往PC端【资金管理/资金账户】进行账户签约操作")
            }
            "ocr" -> {
                DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips), "恭喜您，已成功启用发票识别功能，首次开通系统将自动赠送您${item.gift}次识别次数，如需额外购买点击下方购买识别次数", "立即购买",
                        "取消", { _, _ ->
                    if (context is Activity) {
                        CsFragment.toCsPage(context)
                    }
                })
            }
            "sms" -> {
                DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips), "恭喜您，已成功启用短信催款功能，首次开通系统将自动赠送您${item.gift}条短信次数，如需额外购买请点击下方购买短信次数", "立即购买",
                        "取消", { _, _ ->
                    context.startActivity(IntentUtil.getFragmentIntent(context, ExtOrderPayFragment::class.java, ParamsBean()))
                })
            }
            "panel" -> {
                DialogUtil.show(context, "恭喜您，已成功启用自定义仪表盘功能，主管理员在仪表盘点击“自定义设置”按钮即可设置")
            }
            "invoiceSystem" -> {
                DialogUtil.show(context, "恭喜您，已成功启用在线开票系统，请前往PC端的发票管理/开票信息/销方公司模块下升级销方公司")
            }
            "invoiceSystemDigital" -> {
                DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips), "恭喜您，已成功启用在线开票-数电系统，请前往发票管理/开票信息/销方公司模块下升级销方公司。升级销方公司需要先联系客服申请办税小号", "联系客服",
                        "取消", { _, _ ->
                    context.startActivity(IntentUtil.getFragmentIntent(context, CsFragment::class.java, ParamsBean()))
                })
            }
            "budget" -> {
                DialogUtil.showOne(context, ViewUtil.getString(R.string.tips), "恭喜您，已成功启用项目预算功能，请前往设置/角色权限进行权限配置，即可体验项目预算功能")
            }
            else -> {
                DialogUtil.show(context, "恭喜您，已成功启用该功能")
            }
        }
    }

    fun onFailDoRetry(context: Context) {
        DialogUtil.show(context, "开通失败，请重试")
    }
}
