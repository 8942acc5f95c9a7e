/*
 * Defines the view and presenter contract for submitting a new business payment application, with
 * P as the presenter. P.add posts the caller's map as JSON to /v2/biz/gd/bizPayment and reads only
 * the response envelope. A subCode of "1" opens the same-business dialog and resends once the user
 * confirms. Any other result, a null envelope included, ends in onAddSuccess on the attached view,
 * and nothing is delivered if no view is attached.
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
 * 经营-提交付款申请
 */
interface FKABizFkAddContract {

    interface View {
        fun onAddSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun add(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun add(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/gd/bizPayment", params, true, object :
                    CommonResponseCallBack<BaseBizFailBean>() {
                override fun onResponse(tag: Any?, response: BaseData<BaseBizFailBean>?) {
                    // subCode "1": a same business already exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {
                        BizDialogHelper.showSameBizDialog(mContext, "") {
                            // The tag is written into the caller's own map, so it is still there
                            // after the resend, and any later submit that reuses this map carries
                            // it too.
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
