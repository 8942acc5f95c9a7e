/*
 * Defines the screen contract for creating an internal pick document: View takes the results,
 * Presenter declares the calls and P carries them out through NetManager. A save first goes
 * through preCheck, which posts the items to a stock-count check and posts the document only once
 * that check passes. When the check answers with returnCode "2", the user confirms a dialog and
 * the same params map is resubmitted with continueDoSave set, which makes preCheck skip the check.
 * attachView must run before getWarehouse, because it creates the warehouse presenter that
 * getWarehouse uses.
 */
package cn.selvolix.puma.ui.scm.internalPick.contract

import android.content.Context

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.bean.common.WarehouseListBean
import cn.selvolix.puma.bean.scm.StockExceedBean
import cn.selvolix.puma.contract.component.pick.PickWarehouseContract

class AddInternalPickContract {

    interface View {

        /**
         * 添加领料单成功
         */
        fun onAddSuccess()

        fun warehouseCallBack(warehouseItem: WarehouseItem?)

    }

    abstract class Presenter : BasePresenter<View>() {

        /**
         * 添加领料单
         */
        abstract fun addInternalPick(params: HashMap<String, Any?>)

        abstract fun getWarehouse()

    }

    class P : Presenter() {

        /**
         * Created in attachView, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var warehousePresenter: PickWarehouseContract.GetDataP

        override fun attachView(context: Context?, mvpView: AddInternalPickContract.View?) {
            super.attachView(context, mvpView)
            warehousePresenter = PickWarehouseContract.GetDataP()
            warehousePresenter.attachView(context, object : PickWarehouseContract.GetDataView {
                override fun onListError(e: Throwable?) {
                }

                override fun onSuccess(response: WarehouseListBean?) {

                    val warehouses = response?.warehouses

                    // A warehouse is passed to the view only when exactly one comes back; zero,
                    // several or a null list leave the view untouched.
                    if (warehouses != null && warehouses.size == 1) {
                        mView?.warehouseCallBack(warehouses[0])
                    }

                }

            })
        }

        override fun addInternalPick(params: HashMap<String, Any?>) {
            // The POST runs only when preCheck calls this lambda, either straight away or after
            // the stock check succeeds.
            preCheck(params) {
                NetManager.getInstance().requestPostJson(mContext, "/v2/manufactory/meterial", params, true, object : CommonResponseCallBack<ListBean>() {
                    override fun onSuccess(tag: Any?, response: ListBean) {
                        super.onSuccess(tag, response)
                        mView?.onAddSuccess()
                    }

                })
            }


        }


        /**
         * 先校验库存数量，超出时让用户确认后带 continueDoSave 重新提交
         */
        private fun preCheck(params: HashMap<String, Any?>, function: () -> Unit) {

            if(params.containsKey("continueDoSave")){
                function.invoke()
                return

            }

            // The same items are sent to the check under itemList, and this key stays in params,
            // so it also goes out with the save request.
            params["itemList"] = params["meterialItemList"]


            NetManager.getInstance().requestPostJson(mContext, "/scm/stock/checkStockNums", params, true, object : CommonResponseCallBack<StockExceedBean>() {
                override fun onSuccess(tag: Any, response: StockExceedBean?) {
                    function.invoke()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StockExceedBean>?) {

                    // Only returnCode "2" is answered with a confirm dialog, and every other
                    // failure goes to the default handling in super.onFail.
                    if (baseData?.returnCode == "2"){

                        DialogUtil.showTwo(mContext, ViewUtil.getString(R.string.tips), baseData?.returnMsg, "确定", "取消",
                                { _, _ ->
                                    params["continueDoSave"] = "1"
                                    // Resubmitting the same map, which now holds continueDoSave,
                                    // reaches the early return in preCheck and posts without a
                                    // second check.
                                    addInternalPick(params)
                                }
                        )

                    }else{
                        super.onFail(tag, apiException, baseData)
                    }
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }


            })



        }

        override fun getWarehouse() {
            warehousePresenter.getData("1")
        }


    }
}
