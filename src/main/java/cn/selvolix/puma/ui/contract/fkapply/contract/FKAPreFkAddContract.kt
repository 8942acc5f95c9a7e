/*
 * Creates an entry with a JSON POST to /v2/biz/gd/advPayment and tells the view once the server
 * accepts it. A reply with subCode "1" first goes through a confirmation dialog. Confirming tags
 * the same map with subCode "S002" and posts it again, so onAddSuccess comes only from a reply
 * whose subCode isn't "1".
 */
package cn.selvolix.puma.ui.contract.fkapply.contract

import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.base.BaseBizFailBean
import cn.selvolix.puma.support.helper.BizDialogHelper

interface FKAPreFkAddContract {
    interface View {
        fun onAddSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun add(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun add(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/gd/advPayment", params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                override fun onResponse(tag: Any?, response: BaseData<BaseBizFailBean>?) {

                    // subCode "1": a matching business entry exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {

                        BizDialogHelper.showSameBizDialog(mContext, "") { s ->
                            params["subCode"] = "S002"
                            // Because the retry goes back through add, the dialog reappears for
                            // every "1" reply, and the key stays in the caller's map afterwards.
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
