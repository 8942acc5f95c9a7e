/*
 * Drives the edit screen for entries that FKARefundPreSkAddContract creates. getEditInfo loads the
 * record from /biz/gd, and getHxList loads an ArapsBean from /biz/gdAraps. edit sends changes as a
 * JSON PUT to /v2/biz/gd/advRecRefund. Each call reports to its own view callback and none waits
 * on another's result, so the view decides the order. edit follows the same confirm-and-resend
 * path on subCode "1" as the add flow.
 */
package cn.selvolix.puma.ui.contract.fkapply.contract

import android.text.TextUtils
import cn.selvolix.commonbiz.bean.ArapsBean
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.ShenQingCheckBean
import cn.selvolix.puma.bean.common.IndexConfigsBean
import cn.selvolix.puma.support.helper.BizDialogHelper

interface FKARefundPreSkEditContract {
    interface View {


        fun onGetInfoSuccess(response: ShenQingCheckBean?)
        fun onGetHxListSuccess(response: ArapsBean?)

        fun onEditSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * params may be null for the request itself, but the resubmit path dereferences it with
         * !!, so a null map works only while the server never answers "1".
         */
        abstract fun edit(params: HashMap<String, Any>?)
        abstract fun getEditInfo(params: HashMap<String, Any>?)
        abstract fun getHxList(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        override fun edit(params: HashMap<String, Any>?) {
            // The reply is typed as IndexConfigsBean, yet only its subCode is read.
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/gd/advRecRefund", params, true, object : CommonResponseCallBack<IndexConfigsBean>() {
                override fun onResponse(tag: Any?, response: BaseData<IndexConfigsBean>?) {



                    // subCode "1": a matching business entry exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {

                        BizDialogHelper.showSameBizDialog(mContext, "") { s ->
                            params!!["subCode"] = "S002"
                            edit(params)
                        }


                    } else {
                        // Reached for any subCode other than "1", and also for a null response.
                        mView?.onEditSuccess()
                    }
                }
            })
        }


        override fun getEditInfo(params: HashMap<String, Any>?) {
            // Loads the record that the edit screen starts from. The bean may be null and is
            // passed on unchanged.
            NetManager.getInstance().requestGet(mContext, "/biz/gd", params, object : CommonResponseCallBack<ShenQingCheckBean>() {
                override fun onSuccess(tag: Any, response: ShenQingCheckBean?) {
                    mView?.onGetInfoSuccess(response)
                }
            })

        }

        override fun getHxList(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestGet(mContext, "/biz/gdAraps", params, object : CommonResponseCallBack<ArapsBean>() {
                override fun onSuccess(tag: Any?, response: ArapsBean?) {
                    // The list bean may be null and is passed through. Nothing is delivered while
                    // mView is null.
                    mView?.onGetHxListSuccess(response)
                }
            })
        }
    }

}
