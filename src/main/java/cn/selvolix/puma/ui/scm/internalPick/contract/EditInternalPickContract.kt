/*
 * Defines the screen contract for an existing internal pick document: it loads the document's
 * detail, updates it and deletes it, with P sending each request through NetManager and reporting
 * back to View. Updating uses the same stock preCheck as adding: the items are checked first, the
 * user may confirm past a returnCode "2" answer, and continueDoSave then skips the check. Both
 * update and delete retry by writing the server's subCode into the same params map and calling
 * themselves again, so any flags set on earlier attempts stay in the map.
 */
package cn.selvolix.puma.ui.scm.internalPick.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.base.BaseBizFailBean
import cn.selvolix.puma.bean.scm.InternalCheckPickBean
import cn.selvolix.puma.bean.scm.StockExceedBean
import cn.selvolix.puma.support.helper.BizDialogHelper

class EditInternalPickContract {

    interface View {

        /**
         * 添加领料单成功
         */
        fun onAddSuccess()
        fun onGetSuccess(response: InternalCheckPickBean?)

        fun OnUpdateSuccess()

        fun deleteSuccess()


    }

    abstract class Presenter : BasePresenter<View>() {

        /**
         * 获取领料单详情
         */
        abstract fun getMeterial(params: HashMap<String, Any?>)

        /**
         * 编辑领料单
         */
        abstract fun updateMeterial(params: HashMap<String, Any?>)

        /**
         * 删除
         */
        abstract fun deleteMeterial(params:HashMap<String,Any?>)



    }

    class P : Presenter() {

        override fun getMeterial(params: HashMap<String, Any?>) {


            // Loads the detail with a GET on the unversioned path and passes the bean, which may
            // be null, straight to onGetSuccess.
            NetManager.getInstance().requestGet(mContext, "/manufactory/meterial", params, object : CommonResponseCallBack<InternalCheckPickBean>() {

                override fun onSuccess(tag: Any?, response: InternalCheckPickBean?) {

                    mView?.onGetSuccess(response)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<InternalCheckPickBean>?) {
                    super.onFail(tag, apiException, baseData)
                }

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                }


            })

        }

        override fun updateMeterial(params: HashMap<String, Any?>) {

            preCheck(params) {

                // Runs only once preCheck invokes this lambda, and the update is sent as a PUT to
                // the versioned path with the whole params map.
                NetManager.getInstance().requestPutJson(mContext, "/v2/manufactory/meterial", params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                    override fun onSuccess(tag: Any, response: BaseBizFailBean?) {
                        mView?.OnUpdateSuccess()
                    }


                    override fun onFailShowDialog(tag: Any?, baseData: BaseData<BaseBizFailBean>) {

                        // Failures shown as dialogs go through BizDialogHelper.setBudgetDialog,
                        // whose lambda copies subCode into params and calls updateMeterial again.
                        BizDialogHelper.setBudgetDialog(mContext, baseData, false) { bizFail ->
                            params["subCode"] = baseData.subCode
                            // This retry passes through preCheck again, so the stock check repeats
                            // unless an earlier confirmation already put continueDoSave in params.
                            updateMeterial(params)
                        }


                    }

                })


            }


        }


        /**
         * 先校验库存数量，超出时让用户确认后带 continueDoSave 重新提交
         */
        private fun preCheck(params: HashMap<String, Any?>, function: () -> Unit) {

            if (params.containsKey("continueDoSave")) {
                function.invoke()
                return

            }

            // Items are sent to the check under itemList, a copy of meterialItemList that then
            // stays in params for the PUT as well.
            params["itemList"] = params["meterialItemList"]


            NetManager.getInstance().requestPostJson(mContext, "/scm/stock/checkStockNums", params, true, object : CommonResponseCallBack<StockExceedBean>() {
                override fun onSuccess(tag: Any, response: StockExceedBean?) {
                    function.invoke()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StockExceedBean>?) {

                    // Only returnCode "2" opens the confirm dialog: confirming sets continueDoSave
                    // and re-enters updateMeterial, while other failures use super.onFail.
                    if (baseData?.returnCode == "2") {

                        DialogUtil.showTwo(mContext, ViewUtil.getString(R.string.tips), baseData?.returnMsg, "确定", "取消",
                                { _, _ ->
                                    params["continueDoSave"] = "1"
                                    updateMeterial(params)
                                }
                        )

                    } else {
                        super.onFail(tag, apiException, baseData)
                    }
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }


            })



        }


        override fun deleteMeterial(params: HashMap<String, Any?>) {

            // Deletion has no stock check, so the delete request goes straight out and a success
            // calls deleteSuccess.
            NetManager.getInstance().requestDelete(mContext,"/manufactory/meterial",params,true,object : CommonResponseCallBack<String>(){
                override fun onSuccess(tag: Any, response: String?) {
                    mView?.deleteSuccess()
                }



                override fun onFailShowDialog(tag: Any?, baseData: BaseData<String>?) {
                    // When the user confirms, the subCode from the failure is stored in params and
                    // the delete is repeated; if baseData is null, nothing happens.
                    BizDialogHelper.showTwoBtnWithSubCode(mContext,baseData){
                        baseData?.apply {
                            params["subCode"] = baseData.subCode
                            deleteMeterial(params)
                        }
                    }


                }

            })


        }

    }
}
