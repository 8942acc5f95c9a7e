/*
 * Turns a business record type and id into a delete request and sends it. The caller first calls
 * P.setUrl, which checks the delete permission and then stores the endpoint path in mUrl and one
 * id entry in mParams, chosen from IntentBean.bizType. Calling delete() afterwards sends that
 * request through NetManager; types "437" and "438" use requestDeleteJson and all others use
 * requestDelete. A successful response is passed to View.onDeleteSuccess, and a business failure
 * opens a dialog. If setUrl stopped at a permission check or matched no type, mUrl stays null and
 * delete() sends nothing.
 */
package cn.selvolix.puma.contract.component

import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.apm.UploadEventManager
import cn.selvolix.puma.bean.base.BaseBizFailBean
import cn.selvolix.puma.support.helper.BizDialogHelper

/**
 * Groups the presenter and the view callback for the delete screen, so both sides share one
 * contract type.
 */
interface BusinessDeleteContract {

    /**
     * Binds the presenter to View through BasePresenter, which supplies the mContext and mView
     * used by P.
     */
    abstract class Presenter : BasePresenter<View>(){

        /**
         * Sends the delete prepared by the most recent setUrl call; implementations rely on that
         * call having run first.
         */
        abstract fun delete()

    }

    /**
     * Keeps the prepared request in mutable fields, so one instance can be reused for several
     * records by calling setUrl again before each delete().
     */
    class P : Presenter(){
        /**
         * Reused across calls and cleared at the start of each setUrl; after a successful setUrl
         * it holds exactly one entry, keyed "place_holder" or a type-specific id name such as
         * "rpId" or "goodId".
         */
        private val mParams: HashMap<String, Any> = HashMap()
        /**
         * Null means there is nothing to delete; only a setUrl branch whose permission check
         * passed assigns it.
         */
        private var mUrl: String? = null

        /**
         * Read by delete() to choose the JSON request variant. setUrl assigns it before the
         * permission checks, so it can hold a type even when mUrl stayed null.
         */
        private var mBizType:String? = null

        /**
         * Works only from the fields set by setUrl and takes no arguments, so calling it before
         * setUrl, or after a denied setUrl, does nothing.
         */
        override fun delete() {
            // An empty or null mUrl covers both a denied permission and a bizType that matched no
            // branch, so no request goes out.
            if (!TextUtils.isEmpty(mUrl)) {
                // Only these two types, whose setUrl branches set "/v2/cashier/payrollTax" and
                // "/cashier/taxAdjust", go through requestDeleteJson; the remaining logic of both
                // branches is the same.
                if ("438" == mBizType || "437" == mBizType) {
                    // Sends the shared mParams map as it stands now, so setUrl must not run again
                    // until this request has been built.
                    NetManager.getInstance().requestDeleteJson(mContext, mUrl, mParams, true, object : CommonResponseCallBack<BaseBizFailBean?>() {
                        override fun onSuccess(tag: Any?, response: BaseBizFailBean?) {
                            // The view is dereferenced with !!, so it must still be attached when
                            // the response arrives.
                            mView!!.onDeleteSuccess()
                        }

                        // Passes the failure's BaseData to the shared business-failure dialog; the
                        // empty string and false are passed through unchanged.
                        override fun onFailShowDialog(tag: Any?, baseData: BaseData<BaseBizFailBean?>?) {
                            // Both dialog buttons have empty handlers, so neither one retries the
                            // delete or notifies the view.
                            BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, object : BizDialogHelper.BizFailCallBack {
                                override fun cancel() {}

                                override fun submit() {}
                            })
                        }

                        // Adds nothing to the base handling; the view is not told about the
                        // exception.
                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                        }
                    })
                } else {
                    // Every other type that set mUrl takes this path, with the same callbacks as
                    // the JSON branch.
                    NetManager.getInstance().requestDelete(mContext, mUrl, mParams, true, object : CommonResponseCallBack<BaseBizFailBean?>() {
                        override fun onSuccess(tag: Any?, response: BaseBizFailBean?) {
                            mView!!.onDeleteSuccess()
                        }

                        override fun onFailShowDialog(tag: Any?, baseData: BaseData<BaseBizFailBean?>?) {
                            BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, object : BizDialogHelper.BizFailCallBack {
                                override fun cancel() {}

                                override fun submit() {}
                            })
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                        }
                    })
                }
            }
        }

        /**无删除权限时返回true；whereFrom为"1"时校验1019，为"2"时不校验*/
        private fun isNoAuth(
            intentBean: IntentBean,
            fcnId: Int
        ): Boolean {
            // Only the literal strings "1" and "2" are special; null or any other value falls
            // through to the caller's function id.
            val whereFrom = intentBean.whereFrom
            return if ("1" == whereFrom) {
                // This ignores fcnId, so for example a contract with whereFrom "1" is checked
                // against 1019 instead of 101.
                OperateAuthUtil.noAuth(mContext, 1019, 4)
            } else if ("2" == whereFrom) {
                // Always grants permission, so every branch of setUrl goes on to set its URL.
                false
            } else {
                // Uses the same second argument 4 as the "1" branch; only the function id differs.
                OperateAuthUtil.noAuth(mContext, fcnId, 4)
            }
        }

        /**
         * Keeps the stored request consistent: after this call, mUrl and mParams either both
         * describe one delete or mUrl is null. A branch returns early when isNoAuth is true, and
         * leaves the cleared state in place.
         */
        fun setUrl(intentBean: IntentBean, isAlter: String?) {
            var bizType = intentBean.bizType
            val bizId = intentBean.bizId

            // A null or empty bizType is reported and then treated as "", which no branch matches,
            // so mUrl stays null.
            if (TextUtils.isEmpty(bizType)) {
                UploadEventManager.reportError(mContext, mContext.toString() + "setUrl IntentBean.bizType is empty")
                bizType = ""
            }
            // Cleared before any permission check, so an early return leaves no URL or parameters
            // from an earlier call. Each branch then adds exactly one id entry.
            mParams.clear()
            mUrl = null

            mBizType = bizType
            // A type that matches no branch also leaves mUrl null, so delete() ignores it.
            when (bizType) {
                "201" -> {
                    // Only the exact string "1" selects the alteration endpoint and its function
                    // id; null or any other value picks the plain contract path. For example,
                    // "201" with isAlter "1" checks 102 and yields "/biz/contractAlter".
                    if (TextUtils.equals(isAlter, "1")) {
                        if (isNoAuth(intentBean, 102)){
                            return
                        }
                        mUrl = "/biz/contractAlter"
                    } else {
                        if (isNoAuth(intentBean, 101)){
                            return
                        }
                        mUrl = "/biz/contract"
                    }
                    mParams.put("place_holder", bizId)
                }
                "202" -> {
                    if (TextUtils.equals(isAlter, "1")) {
                        if (isNoAuth(intentBean, 104)){
                            return
                        }
                        mUrl = "/biz/contractAlter"
                    } else {
                        if (isNoAuth(intentBean, 103)){
                            return
                        }
                        mUrl = "/biz/contract"
                    }
                    mParams.put("place_holder", bizId)
                }
                "203" -> {
                    if (isNoAuth(intentBean, 507)){
                        return
                    }
                    mUrl = "/biz/invoiceApply"
                    mParams.put("place_holder", bizId)
                }
                "204" -> {   //收发票
                    if (isNoAuth(intentBean, 505)){
                        return
                    }
                    mUrl = "/cashier/invoiceIn"
                    mParams.put("place_holder", bizId)
                }
                "207", "208", "313", "314", "315", "360", "365", "368" -> {
                    if (isNoAuth(intentBean, 207)){
                        return
                    }
                    mUrl = "/biz/gd"
                    mParams.put("place_holder", bizId)
                }
                "209" -> {
                    if (isNoAuth(intentBean, 107)){
                        return
                    }
                    mUrl = "/setting/project"
                    mParams.put("place_holder", bizId)
                }
                "210" -> {
                    if (isNoAuth(intentBean, 503)){
                        return
                    }
                    mUrl = "/cashier/invoiceOut"
                    mParams.put("place_holder", bizId)
                }
                "212" -> {
                    if (isNoAuth(intentBean, 108)){
                        return
                    }
                    mUrl = "/biz/purchasePlan"
                    mParams.put("place_holder", bizId)
                }
                "213" -> {
                    if (isNoAuth(intentBean, 110)){
                        return
                    }
                    mUrl = "/setting/projectTask"
                    mParams.put("place_holder", bizId)
                }
                "302", "304" -> {
                    if (isNoAuth(intentBean, 201)){
                        return
                    }
                    mUrl = "/biz/saleStmt"
                    mParams.put("place_holder", bizId)
                }
                "305", "309" -> {
                    if (isNoAuth(intentBean, 203)){
                        return
                    }
                    mUrl = "/biz/purchaseStmt"
                    mParams.put("place_holder", bizId)
                }
                "316" -> {    //报销
                    if (isNoAuth(intentBean, 303)){
                        return
                    }
                    mUrl = "/biz/reimburse"
                    mParams.put("place_holder", bizId)
                }
                "317", "319", "321", "322", "323", "324", "357" -> {
                    if (isNoAuth(intentBean, 407)){
                        return
                    }
                    mUrl = "/cashier/rp"
                    mParams.put("rpId", bizId)
                }
                "329", "330", "331", "335", "336", "337", "350", "351", "358", "359", "366", "367", "369", "370", "375" -> {
                    if (isNoAuth(intentBean, 405)){
                        return
                    }
                    mUrl = "/cashier/rp"
                    mParams.put("rpId", bizId)
                }
                "340" -> {     //转账
                    if (isNoAuth(intentBean, 415)){
                        return
                    }
                    mUrl = "/cashier/account/transfer"
                    mParams.put("place_holder", bizId)
                }
                "352" -> {     //其他费用
                    if (isNoAuth(intentBean, 205)){
                        return
                    }
                    mUrl = "/biz/otherExpense"
                    mParams.put("place_holder", bizId)
                }
                "361", "362" -> {
                    if (isNoAuth(intentBean, 206)){
                        return
                    }
                    mUrl = "/biz/receiptPresent"
                    mParams.put("place_holder", bizId)
                }
                "363" -> {     //其他收入
                    if (isNoAuth(intentBean, 204)){
                        return
                    }
                    mUrl = "/biz/otherIncome"
                    mParams.put("place_holder", bizId)
                }
                "371", "372" -> {
                    if (isNoAuth(intentBean, 209)){
                        return
                    }
                    mUrl = "/biz/deleteGood"
                    mParams.put("goodId", bizId)
                }
                "373", "374" -> {
                    if (isNoAuth(intentBean, 211)){
                        return
                    }
                    mUrl = "/biz/deleteGood"
                    mParams.put("goodId", bizId)
                }
                "404" -> {
                    mUrl = "/biz/payroll"
                    mParams.put("place_holder", bizId)
                }
                "406" -> {
                    if (isNoAuth(intentBean, 803)){
                        return
                    }
                    mUrl = "/cashier/tax"
                    mParams.put("place_holder", bizId)
                }
                "408" -> {  //资本公积-加
                    if (isNoAuth(intentBean, 805)){
                        return
                    }
                    mUrl = "/cashier/capitalPlus"
                    mParams.put("place_holder", bizId)
                }
                "409" -> {  //资本公积-减
                    if (isNoAuth(intentBean, 805)){
                        return
                    }
                    mUrl = "/cashier/capitalMinus"
                    mParams.put("place_holder", bizId)
                }
                "410" -> {  //发放股利
                    if (isNoAuth(intentBean, 807)){
                        return
                    }
                    mUrl = "/cashier/bonus"
                    mParams.put("place_holder", bizId)
                }
                "422", "423", "424", "425", "426", "427", "428", "429", "430", "431", "432" -> {
                    mUrl = "/cashier/cancel"
                    mParams.put("cancelId", bizId)
                }
                "437" -> {
                    if (isNoAuth(intentBean, 803)){
                        return
                    }
                    mUrl = "/v2/cashier/payrollTax"
                    mParams.put("payrollTaxId", bizId)
                }
                "438" -> {
                    if (isNoAuth(intentBean, 803)){
                        return
                    }
                    mUrl = "/cashier/taxAdjust"
                    mParams.put("taxAdjustId", bizId)
                }
                "501", "502" -> {
                    if (isNoAuth(intentBean, 1207)){
                        return
                    }
                    mUrl = "/scm/goodStock"
                    mParams.put("place_holder", bizId)
                }
                "503" -> {
                    if (isNoAuth(intentBean, 1207)){
                        return
                    }
                    mUrl = "/scm/otherStockOut"
                    mParams.put("place_holder", bizId)
                }
                "505", "506" ->{
                    if (isNoAuth(intentBean, 1205)){
                        return
                    }
                    mUrl = "/scm/goodStock"
                    mParams.put("place_holder", bizId)
                }
                "507" ->{
                    if (isNoAuth(intentBean, 1205)){
                        return
                    }
                    mUrl = "/scm/otherStockIn"
                    mParams.put("place_holder", bizId)
                }
                "508" ->{
                    if (isNoAuth(intentBean, 1223)){
                        return
                    }
                    mUrl = "/scm/adjustCostIn"
                    mParams.put("place_holder", bizId)
                }
                "510" ->{
                    if (isNoAuth(intentBean, 1225)){
                        return
                    }
                    mUrl = "/scm/assembly"
                    mParams.put("place_holder", bizId)
                }
                "511" ->{
                    if (isNoAuth(intentBean, 1227)){
                        return
                    }
                    mUrl = "/scm/split"
                    mParams.put("place_holder", bizId)
                }
                "512" ->{
                    if (isNoAuth(intentBean, 1211)){
                        return
                    }
                    // The account flag picks the endpoint and the key together, so an old-style
                    // corp sends "place_holder" to "/scm/stockTaking" and a new one sends
                    // "stockTakingId" to the delete path.
                    if (UserInfo.getInstance().isNewCorp){
                        mUrl = "/scm/stockTaking/deleteStockTaking"
                        mParams.put("stockTakingId", bizId)
                    }else{
                        mUrl = "/scm/stockTaking"
                        mParams.put("place_holder", bizId)
                    }
                }
                "514" ->{
                    if (isNoAuth(intentBean, 1207)){
                        return
                    }
                    mUrl = "/scm/meterialStockOut"
                    mParams.put("place_holder", bizId)
                }
                "515" ->{
                    if (isNoAuth(intentBean, 1205)){
                        return
                    }
                    mUrl = "/scm/meterialStockIn"
                    mParams.put("place_holder", bizId)
                }
                "516" ->{
                    if (isNoAuth(intentBean, 1205)){
                        return
                    }
                    mUrl = "/scm/finishedGoodsStockIn"
                    mParams.put("place_holder", bizId)
                }
                "531", "532" -> {
                    if (isNoAuth(intentBean, 1229)){
                        return
                    }
                    mUrl = "/manufactory/meterial"
                    mParams.put("meterialId", bizId)
                }
                "533" -> {
                    if (isNoAuth(intentBean, 1231)){
                        return
                    }
                    mUrl = "/manufactory/finishedGoods"
                    mParams.put("finishedGoodId", bizId)
                }
                "535", "536" -> {
                    if (isNoAuth(intentBean, 1233)){
                        return
                    }
                    mUrl = "/scm/stockApply"
                    mParams.put("place_holder", bizId)
                }
                "539" -> {
                    if (isNoAuth(intentBean, 1213)){
                        return
                    }
                    mUrl = "/scm/stockAllocation"
                    mParams.put("place_holder", bizId)
                }
                "541", "544" -> {
                    if (isNoAuth(intentBean, 106)){
                        return
                    }
                    mUrl = "/setting/budget"
                    mParams.put("place_holder", bizId)
                }
                "542", "543" -> {
                    if (isNoAuth(intentBean, 1213)){
                        return
                    }
                    mUrl = "/scm/allocationPodo"
                    mParams.put("place_holder", bizId)
                }
            }
        }
    }

    /**
     * Implemented by the screen; it is called only after the server reports success, never on
     * failure or exception.
     */
    interface View{
        fun onDeleteSuccess()
    }

}
