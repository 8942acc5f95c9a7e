/*
 * Defines the contract for submitting a new low-value consumables payment application. P.add posts
 * the caller's map as JSON to /v2/biz/gd/directPayment. On subCode "1" it asks through the
 * same-business dialog and, on confirmation, resends the same map tagged with subCode S002; any
 * other outcome, a null envelope included, calls onAddSuccess.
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
 * 低值易耗品-提交付款申请
 */
interface FKADirectFkAddContract {

    interface View {
        fun onAddSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun add(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun add(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/gd/directPayment", params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                override fun onResponse(tag: Any?, response: BaseData<BaseBizFailBean>?) {
                    // subCode "1": a same business already exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {
                        BizDialogHelper.showSameBizDialog(mContext, "") {
                            // Mutates the caller's map before the recursive add, so the resend and
                            // any later reuse of this map carry the tag.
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
