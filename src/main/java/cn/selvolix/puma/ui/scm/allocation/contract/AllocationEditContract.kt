/*
 * Loads, updates and deletes one stock allocation for an edit screen, and reports each success to
 * the view through its own callback. update runs the same quantity pre-check as creation: return
 * code "2" opens a confirm dialog. Accepting it adds continueDoSave to the params and reruns
 * update, which then skips the check and sends the PUT. delete has no pre-check; instead, a
 * failure shown through the helper dialog can be confirmed, which copies the server's subCode into
 * params and repeats the delete. Both retries write into the caller's map, so the added keys
 * remain in it afterwards.
 */
package cn.selvolix.puma.ui.scm.allocation.contract

import android.content.DialogInterface
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.AllocationInfo
import cn.selvolix.puma.bean.scm.StockExceedBean
import cn.selvolix.puma.support.helper.BizDialogHelper

class AllocationEditContract {

    interface View {
        fun onUpdateSuccess()
        fun onAddSuccess()
        fun onGetSuccess(response: AllocationInfo?)
        fun deleteSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun loadData(params: HashMap<String, Any?>)
        abstract fun update(params: HashMap<String, Any?>)
        abstract fun delete(params: HashMap<String, Any?>)
    }

    class P : Presenter() {

        override fun loadData(params: HashMap<String, Any?>) {
            // The same params map is sent with the GET. The result, which may be null, goes
            // straight to the view; exceptions get only the base callback's handling.
            NetManager.getInstance().requestGet(mContext, "/scm/stockAllocation", params, object : CommonResponseCallBack<AllocationInfo>() {

                override fun onSuccess(tag: Any?, response: AllocationInfo?) {

                    mView?.onGetSuccess(response)
                }

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }

        override fun update(params: HashMap<String, Any?>) {
            preCheck(params) {
                // This is the same path that creation posts to, sent here as a PUT. The
                // StockExceedBean body is ignored, and only success reaches the view.
                NetManager.getInstance().requestPutJson(mContext, "/scm/stockAllocation", params, true, object : CommonResponseCallBack<StockExceedBean>() {
                    override fun onSuccess(tag: Any, response: StockExceedBean?) {
                        mView?.onUpdateSuccess()
                    }
                })
            }
        }

        //检查数据是否合法
        private fun preCheck(  params: HashMap<String, Any?>,function: () -> Unit) {
            // Presence of the key alone decides; because the retry leaves it in the map, any later
            // update with the same map also skips the check.
            if(params.containsKey("continueDoSave")){
                //已经是保存过check后点击确定再次提交的状态
                function()
            }else{
                NetManager.getInstance().requestPostJson(mContext, "/scm/stock/checkStockNums", params, true, object : CommonResponseCallBack<StockExceedBean>() {

                    override fun onSuccess(tag: Any, response: StockExceedBean?) {
                        function()
                    }

                    override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StockExceedBean>?) {
                        // A null baseData or any code other than "2" falls back to the base onFail
                        // handling, and no dialog or retry happens.
                        if("2" == baseData?.returnCode){
                            DialogUtil.showTwo(mContext, ViewUtil.getString(R.string.tips), baseData.returnMsg, "确定", "取消") { _: DialogInterface, _: Int ->
                                params["continueDoSave"] = "1"
                                // Calling update again, not function, sends the request back
                                // through preCheck, which now sees continueDoSave and goes
                                // straight to the PUT.
                                update(params)
                            }
                        }else{
                            super.onFail(tag, apiException, baseData)
                        }
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
            }
        }

        override fun delete(params: HashMap<String, Any?>) {
            // Delete has no quantity pre-check. Failures that the callback routes to
            // onFailShowDialog can be confirmed and retried below.
            NetManager.getInstance().requestDelete(mContext, "/scm/stockAllocation", params, true, object : CommonResponseCallBack<String>() {

                override fun onSuccess(tag: Any, response: String?) {
                    mView?.deleteSuccess()
                }
                override fun onFailShowDialog(tag: Any?, baseData: BaseData<String>?) {
                    // The dialog callback copies the server's subCode into params and sends the
                    // delete again with it.
                    BizDialogHelper.showTwoBtnWithSubCode(mContext,baseData){
                        // If baseData is null, confirming the dialog does nothing. Otherwise
                        // subCode is stored, replacing any earlier value, and the same map is
                        // resent.
                        baseData?.let { it1 -> params.put("subCode", it1.subCode)
                            delete(params)
                        }
                    }
                }
            })
        }
    }
}
