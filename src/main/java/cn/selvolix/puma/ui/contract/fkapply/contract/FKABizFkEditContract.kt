/*
 * Defines the contract for editing a business payment application: the view learns of a finished
 * edit, receives the loaded application and receives a list from /biz/gdAraps. P.getEditInfo and
 * P.getHxList send GET requests with the caller's parameters and pass the parsed body straight to
 * the view. P.edit sends the map with PUT to /v2/biz/gd/bizPayment. On subCode "1" it asks through
 * the same-business dialog and resends with subCode S002; otherwise it calls onEditSuccess.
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

/**
 * 经营-编辑付款申请
 */
interface FKABizFkEditContract {

    interface View {
        fun onEditSuccess()
        fun onGetInfoSuccess(response: ShenQingCheckBean?)
        fun onGetHxListSuccess(response: ArapsBean?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun edit(params: HashMap<String, Any>?)
        abstract fun getEditInfo(params: HashMap<String, Any>?)
        abstract fun getHxList(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        override fun edit(params: HashMap<String, Any>?) {
            // params may be null for the PUT itself, but the dialog path needs a non-null map
            // because it writes the S002 tag through !!. The IndexConfigsBean body is never read;
            // only the envelope's subCode matters.
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/gd/bizPayment", params, true, object : CommonResponseCallBack<IndexConfigsBean>() {
                override fun onResponse(tag: Any?, response: BaseData<IndexConfigsBean>?) {
                    // subCode "1": a same business already exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {
                        BizDialogHelper.showSameBizDialog(mContext, "") {
                            params!!["subCode"] = "S002"
                            // The resend builds a fresh callback, so another subCode "1" reply
                            // shows the dialog again, and each confirmation repeats the cycle with
                            // the already-tagged map.
                            edit(params)
                        }

                    } else {
                        mView?.onEditSuccess()
                    }
                }

            })
        }

        override fun getEditInfo(params: HashMap<String, Any>?) {
            // Loads the saved application from /biz/gd for the edit screen and passes the parsed
            // ShenQingCheckBean, which may be null, to onGetInfoSuccess; this call has no dialog
            // or retry path.
            NetManager.getInstance().requestGet(mContext, "/biz/gd", params, object : CommonResponseCallBack<ShenQingCheckBean>() {
                override fun onSuccess(tag: Any, response: ShenQingCheckBean?) {
                    mView?.onGetInfoSuccess(response)
                }
            })
        }

        override fun getHxList(params: HashMap<String, Any>?) {
            // Fetches the ArapsBean list with the caller's parameters independently of edit, and
            // hands the result to onGetHxListSuccess.
            NetManager.getInstance().requestGet(mContext, "/biz/gdAraps", params, object : CommonResponseCallBack<ArapsBean>() {
                override fun onSuccess(tag: Any?, response: ArapsBean?) {
                    mView?.onGetHxListSuccess(response)
                }
            })
        }
    }
}
