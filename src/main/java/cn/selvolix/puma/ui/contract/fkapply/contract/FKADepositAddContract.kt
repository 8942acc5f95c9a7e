/*
 * Defines the contract for creating a record at /v2/biz/gd/paymentDeposit, with P posting the
 * caller's map as JSON. Unlike the other add presenters, its callback overrides both onSuccess and
 * onResponse. The envelope handler alone decides between the same-business dialog with a tagged
 * resend and a plain onAddSuccess.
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
 * 客户暂存款撤回申请-提交新增
 */
interface FKADepositAddContract {

    interface View {
        fun onAddSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun add(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun add(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/gd/paymentDeposit", params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                // Both handlers lead to onAddSuccess. onSuccess sees only the parsed
                // BaseBizFailBean, while onResponse sees the BaseData envelope whose subCode
                // selects the dialog path.
                override fun onSuccess(tag: Any?, response: BaseBizFailBean?) {
                    mView?.onAddSuccess()
                }

                override fun onResponse(tag: Any?, response: BaseData<BaseBizFailBean>?) {
                    // subCode "1": a same business already exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {
                        BizDialogHelper.showSameBizDialog(mContext, "") {
                            // The S002 tag goes into the caller's map, so the resend and any later
                            // reuse of that map carry it.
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
