/*
 * Creates a finished-good record and can preselect its warehouse. P.attachView builds a separate
 * warehouse presenter that shares the same context and forwards its results to this presenter's
 * view, so attachView must run before getWarehouse. Warehouse data reaches the view through
 * warehouseCallBack only when the list holds exactly one entry. create posts the form params as
 * JSON and reports only success back to the view.
 */
package cn.selvolix.puma.contract.scm.finishedGood

import android.content.Context

import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.common.WarehouseListBean
import cn.selvolix.puma.contract.component.pick.PickWarehouseContract

import java.util.HashMap

interface FinishedGoodAddContract {
    abstract class Presenter:BasePresenter<View>(){
        abstract fun create(params:HashMap<String,Any?>)

        abstract fun getWarehouse()
    }

    interface View{
        fun onAddSuccess()

        fun warehouseCallBack(warehouse: WarehouseItem?)
    }

    class P:Presenter(){
        /**
         * Assigned only in attachView; calling getWarehouse first throws
         * UninitializedPropertyAccessException.
         */
        lateinit var warehousePresenter: PickWarehouseContract.GetDataP
        override fun attachView(context: Context?, mvpView: View?) {
            super.attachView(context, mvpView)
            // A fresh warehouse presenter is built on every attach, and its anonymous view relays
            // results to mView instead of keeping its own state.
            warehousePresenter= PickWarehouseContract.GetDataP()
            warehousePresenter.attachView(context, object : PickWarehouseContract.GetDataView {
                override fun onSuccess(response: WarehouseListBean?) {
                    // Only preselect when exactly one warehouse is available
                    val list:List<WarehouseItem>?=response?.warehouses
                    // A null response, a null list, an empty list or two or more warehouses all
                    // leave the view unchanged, so the user must pick one.
                    if(response!=null&&list!=null&&list.size==1){
                        // The safe call drops the result if this presenter's view is gone by the
                        // time the response arrives.
                        mView?.warehouseCallBack(list[0])
                    }
                }

                override fun onListError(e: Throwable?) {
                }
            })
        }


        override fun create(params: HashMap<String, Any?>) {
            // The response body is ignored; the view is told only that the save succeeded.
            NetManager.getInstance()
                    .requestPostJson(mContext,"/v2/manufactory/finishedGoods",params,true,object : CommonResponseCallBack<String>(){
                        override fun onSuccess(tag: Any?, response: String?) {
                            mView?.onAddSuccess()
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                        }
                    })
        }

        override fun getWarehouse() {
            // The result arrives asynchronously in the onSuccess of the view object set up in
            // attachView.
            warehousePresenter.getData("1")
        }
    }
}
