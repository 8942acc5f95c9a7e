/*
 * Defines the contract for editing a /v2/biz/gd/paymentDeposit record and loading it first.
 * P.getEditInfo GETs /biz/gd and passes the ShenQingCheckBean to onGetInfoSuccess. P.edit PUTs the
 * map as JSON, and its callback, like the deposit add flow, has both a body handler and an
 * envelope handler. A subCode of "1" triggers the same-business dialog and a resend tagged S002.
 */
package cn.selvolix.puma.ui.contract.fkapply.contract

import android.text.TextUtils

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.ShenQingCheckBean
import cn.selvolix.puma.bean.base.BaseBizFailBean
import cn.selvolix.puma.support.helper.BizDialogHelper

/**
 * 客户暂存款撤回申请-提交编辑
 */
interface FKADepositEditContract {

    interface View {
        fun onEditSuccess()
        fun onGetInfoSuccess(response: ShenQingCheckBean?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun edit(params: HashMap<String, Any>)
        abstract fun getEditInfo(params: HashMap<String, Any>)

    }

    class P : Presenter() {
        override fun edit(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/gd/paymentDeposit", params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                // This body-only handler and the envelope handler below both report onEditSuccess,
                // so neither is the sole success signal.
                override fun onSuccess(tag: Any, response: BaseBizFailBean?) {
                    mView?.onEditSuccess()
                }
                override fun onResponse(tag: Any?, response: BaseData<BaseBizFailBean>?) {
                    // subCode "1": a same business already exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {
                        BizDialogHelper.showSameBizDialog(mContext, "") {
                            // params is declared non-null, so the tag is written without !!, and
                            // it remains in the caller's map after the resend.
                            params["subCode"] = "S002"
                            edit(params)
                        }

                    } else {
                        mView?.onEditSuccess()
                    }
                }
            })
        }

        override fun getEditInfo(params: HashMap<String, Any>) {
            // Read-only load for the edit screen, with no dialog or retry; a null body reaches the
            // view as null.
            NetManager.getInstance().requestGet(mContext, "/biz/gd", params, object : CommonResponseCallBack<ShenQingCheckBean>() {
                override fun onSuccess(tag: Any, response: ShenQingCheckBean?) {
                    mView?.onGetInfoSuccess(response)
                }
            })
        }

    }
}
