/*
 * Drives the edit screen for entries that FKASalaryFkAddContract creates. getEditInfo loads the
 * record from /biz/gd, and getHxList loads an ArapsBean from /biz/gdAraps. edit sends changes as a
 * JSON PUT to /v2/biz/gd/payrollPayment. The three requests are independent and each reports
 * through its own view callback, so the view picks the order. edit repeats the confirm-and-resend
 * handling of the add flow when subCode is "1".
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

interface FKASalaryFkEditContract {
    interface View {
        fun onEditSuccess()
        fun onGetInfoSuccess(response: ShenQingCheckBean?)
        fun onGetHxListSuccess(response: ArapsBean?)


    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * params may be null when sent, but the resubmit path uses !! on it, so a null map is only
         * workable while the server never replies "1".
         */
        abstract fun edit(params: HashMap<String, Any>?)
        abstract fun getEditInfo(params: HashMap<String, Any>?)
        abstract fun getHxList(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        override fun edit(params: HashMap<String, Any>?) {
            // The reply is typed as IndexConfigsBean, yet only its subCode is read.
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/gd/payrollPayment", params, true, object : CommonResponseCallBack<IndexConfigsBean>() {
                override fun onResponse(tag: Any?, response: BaseData<IndexConfigsBean>?) {

                    // subCode "1": a matching business entry exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {

                        BizDialogHelper.showSameBizDialog(mContext, "") { s ->
                            params!!["subCode"] = "S002"
                            edit(params)
                        }


                    } else {
                        // Any other subCode, or a null response, lands here as success.
                        mView?.onEditSuccess()
                    }
                }
            })
        }


        override fun getEditInfo(params: HashMap<String, Any>?) {
            // Fetches the record that the edit form starts from. A null bean is forwarded as is.
            NetManager.getInstance().requestGet(mContext, "/biz/gd", params, object : CommonResponseCallBack<ShenQingCheckBean>() {
                override fun onSuccess(tag: Any, response: ShenQingCheckBean?) {
                    mView?.onGetInfoSuccess(response)
                }
            })

        }

        override fun getHxList(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestGet(mContext, "/biz/gdAraps", params, object : CommonResponseCallBack<ArapsBean>() {
                override fun onSuccess(tag: Any?, response: ArapsBean?) {
                    // A null list bean is passed through unchanged. Nothing is delivered while
                    // mView is null.
                    mView?.onGetHxListSuccess(response)
                }
            })
        }
    }
}
