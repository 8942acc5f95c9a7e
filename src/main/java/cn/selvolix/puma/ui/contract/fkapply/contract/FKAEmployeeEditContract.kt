/*
 * Defines the contract for editing an employee advance application. P.getEditInfo GETs /biz/gd and
 * hands the ShenQingCheckBean to onGetInfoSuccess. P.edit PUTs the map to /v2/biz/gd/userAdv,
 * overriding only the envelope handler. A subCode of "1" means the dialog and a tagged resend;
 * anything else means onEditSuccess.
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
 * 员工借支-编辑借支申请
 */
interface FKAEmployeeEditContract {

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
            // Only onResponse is overridden, so the decision rests on the envelope's subCode
            // alone.
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/gd/userAdv", params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                override fun onResponse(tag: Any?, response: BaseData<BaseBizFailBean>?) {
                    // subCode "1": a same business already exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {
                        BizDialogHelper.showSameBizDialog(mContext, "") {
                            // params is non-null, so the S002 tag is written directly and stays in
                            // the caller's map for the resend and after it.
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
            // Read-only load for the edit screen, with no dialog or retry.
            NetManager.getInstance().requestGet(mContext, "/biz/gd", params, object : CommonResponseCallBack<ShenQingCheckBean>() {
                override fun onSuccess(tag: Any, response: ShenQingCheckBean?) {
                    mView?.onGetInfoSuccess(response)
                }
            })
        }

    }

}
