/*
 * Fetches, updates and deletes one finished-good record. loadData and delete address the same path
 * as the check screen's load, while update sends the params as JSON with PUT to a v2 path. If the
 * server answers an update with a failure that shows a dialog, each confirmation resends the same
 * params map with subCode added, so a retry can repeat until the server accepts or the user stops
 * confirming. The view tells the two success cases apart by overload: onSuccess(response) for a
 * load and onSuccess() for an update.
 */
package cn.selvolix.puma.contract.scm.finishedGood

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.finishedGood.FinishedGoodCheckBean
import cn.selvolix.puma.support.helper.BizDialogHelper

import java.util.HashMap

interface FinishedGoodEditContract {
    abstract class Presenter:BasePresenter<View>(){
        abstract fun loadData(params:HashMap<String,Any?>)

        abstract fun delete(params:HashMap<String,Any?>)

        abstract fun update(params:HashMap<String,Any?>)
    }

    interface View{
        fun onSuccess(response: FinishedGoodCheckBean?)

        fun onDeleteSuccess()

        fun onSuccess()

    }

    class P:Presenter(){
        override fun delete(params: HashMap<String, Any?>) {
            NetManager.getInstance()
                    .requestDelete(mContext,"/manufactory/finishedGood",params,mContext.getString(R.string.deleting),object :CommonResponseCallBack<String>(){
                        override fun onSuccess(tag: Any, response: String?) {
                            mView!!.onDeleteSuccess()
                        }
                    })
        }

        override fun update(params: HashMap<String, Any?>) {
            NetManager.getInstance()
                    .requestPutJson(mContext,"/v2/manufactory/finishedGoods",params,true,object :CommonResponseCallBack<String>(){
                        override fun onSuccess(tag: Any, response: String?) {
                            mView!!.onSuccess()
                        }

                        override fun onFailShowDialog(tag: Any?, baseData: BaseData<String>?) {
                            // On confirmation, retry the update with the server's sub code attached
                            BizDialogHelper.showTwoBtnWithSubCode(mContext,baseData,object :CustomOnClickCallBack<Int>{
                                override fun callBack(value: Int?) {
                                    // The caller's map is changed in place, so subCode stays in it
                                    // for later calls and replaces any earlier value; it is null
                                    // when baseData is null.
                                    params["subCode"] = baseData?.subCode
                                    // Recursion reuses this method, so a second dialog-worthy
                                    // failure opens another dialog with the newer sub code.
                                    update(params)
                                }
                            })
                        }
                    })
        }

        override fun loadData(params: HashMap<String, Any?>) {
            NetManager.getInstance()
                    .requestGet(mContext,"/manufactory/finishedGood",params,getString(R.string.loading),object :CommonResponseCallBack<FinishedGoodCheckBean>(){
                        override fun onSuccess(tag: Any, response: FinishedGoodCheckBean?) {
                            // Requires the view to be attached when the response arrives, since
                            // mView is dereferenced with !!.
                            mView!!.onSuccess(response)
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                        }
                    })
        }
    }
}
