/*
 * Creates a stock allocation in two steps: a quantity check is posted first, and the allocation
 * itself is posted only when the check succeeds or the user accepts its warning. When the check
 * fails with return code "2", a confirm dialog shows the server's message. Accepting it marks the
 * params map with continueDoSave and calls create again, so the second pass skips the check and
 * posts straight away. The view hears only about a successful post.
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
import cn.selvolix.puma.bean.scm.StockExceedBean

interface AllocationAddContract {

    interface View {

        fun onSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun create(params: HashMap<String, Any?>)

    }

    class P : Presenter() {

        override fun create(params: HashMap<String, Any?>) {
            // The create request is wrapped as the callback passed to preCheck, so it is sent only
            // after the check passes or the user confirms.
            preCheck(params) {
                NetManager.getInstance().requestPostJson(mContext, "/scm/stockAllocation", params, true, object : CommonResponseCallBack<StockExceedBean>() {

                    override fun onSuccess(tag: Any, response: StockExceedBean?) {
                        mView?.onSuccess()
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
            }
        }

        //检查数据是否合法
        private fun preCheck(  params: HashMap<String, Any?>,function: () -> Unit) {
            // Only the presence of the key matters, not its value. Nothing removes it, so once it
            // is set the same map skips the check on every later call.
            if(params.containsKey("continueDoSave")){
                //已经是保存过check后点击确定再次提交的状态
                function()
            }else{
                NetManager.getInstance().requestPostJson(mContext, "/scm/stock/checkStockNums", params, true, object : CommonResponseCallBack<StockExceedBean>() {

                    override fun onSuccess(tag: Any, response: StockExceedBean?) {
                        function()
                    }

                    override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StockExceedBean>?) {
                        // Only return code "2" leads to the confirm dialog; any other failure, or
                        // a null baseData, goes to the base callback's default handling.
                        if("2" == baseData?.returnCode){
                            DialogUtil.showTwo(mContext, ViewUtil.getString(R.string.tips), baseData.returnMsg, "确定", "取消") { _: DialogInterface, _: Int ->
                                params["continueDoSave"] = "1"
                                // Retrying through create rather than calling function directly
                                // re-enters preCheck, which now finds continueDoSave and posts
                                // without a second check.
                                create(params)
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
    }
}
