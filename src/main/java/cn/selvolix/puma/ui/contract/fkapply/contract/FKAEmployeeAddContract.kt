/*
 * Defines the contract for submitting a new employee advance application. P.add posts the caller's
 * map as JSON to /v2/biz/gd/userAdv and reads only the envelope. A subCode of "1" opens the
 * same-business dialog and resends with subCode S002 once confirmed; every other outcome, a null
 * envelope included, reaches onAddSuccess.
 */
package cn.selvolix.puma.ui.contract.fkapply.contract

import android.text.TextUtils

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.base.BaseBizFailBean
import cn.selvolix.puma.support.helper.BizDialogHelper

/**
 * 员工借支-提交借支申请
 */
interface FKAEmployeeAddContract {

    interface View {
        fun onAddSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun add(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun add(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/gd/userAdv", params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                override fun onResponse(tag: Any?, response: BaseData<BaseBizFailBean>?) {
                    // subCode "1": a same business already exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {
                        BizDialogHelper.showSameBizDialog(mContext, "") {
                            // The tag stays in the caller's map after the recursive add, so any
                            // later submit with that map also carries it.
                            params["subCode"] = "S002"
                            add(params)
                        }

                    } else {
                        mView?.onAddSuccess()
                    }
                }

            })
        }
    }

}
