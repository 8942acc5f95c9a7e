/*
 * Backs the cost-adjustment creation screen. Its presenter `P` wraps a warehouse-list presenter
 * that it builds and attaches inside `attachView`, so `getWarehouse` works only after `attachView`
 * has run. That inner presenter's result reaches the screen only when the list holds exactly one
 * warehouse. `create` posts the form parameters as JSON and tells the screen through `onSuccess`.
 */
package cn.selvolix.puma.contract.scm

import android.content.Context
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.common.WarehouseListBean
import cn.selvolix.puma.contract.component.pick.PickWarehouseContract

/**
 * desc   : 调整成本 新增页面 Presenter-View 接口
 */
interface AdjustCostAddContract {

    interface View {
         fun onSuccess()

         fun warehouseCallBack(warehouse: WarehouseItem?)
    }

    abstract class Presenter: BasePresenter<AdjustCostAddContract.View>(){
        abstract fun getWarehouse()
        abstract fun create(params:HashMap<String,Any>?)
    }

    class P : AdjustCostAddContract.Presenter() {

        /**
         * Lateinit: reading it before `attachView` throws `UninitializedPropertyAccessException`.
         */
        lateinit var warehousePresenter :PickWarehouseContract.GetDataP

        override fun attachView(context: Context, mvpView: AdjustCostAddContract.View) {
            super.attachView(context, mvpView)
            warehousePresenter = PickWarehouseContract.GetDataP()
            // The anonymous view passes the list result on to this presenter's own view.
            warehousePresenter.attachView(context,object :PickWarehouseContract.GetDataView{
                override fun onSuccess(it: WarehouseListBean?) {
                    val l = it?.warehouses
                    // only a single warehouse is picked automatically
                    if (it != null && l != null && l.size == 1){
                        // A list of two or more warehouses, or an empty one, calls nothing, so the
                        // screen keeps whatever warehouse it already shows.
                        mView?.warehouseCallBack(it.warehouses?.get(0))
                    }
                }

                // A failure to load the list is dropped here, and the screen is not told.
                override fun onListError(it: Throwable?) {

                }

            })
        }

        override fun getWarehouse() {
            warehousePresenter.getData("1")
        }

        /**
         * The response body is ignored. Only reaching `onSuccess` matters, and failures get only
         * the base callback's handling.
         */
        override fun create(params:HashMap<String,Any>?){
            NetManager.getInstance().requestPostJson(mContext, "/v2/scm/adjustCostIn",params,true,object :
                CommonResponseCallBack<String>(){
                override fun onSuccess(tag: Any, response: String?) {
                    mView?.onSuccess()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }

    }
}
