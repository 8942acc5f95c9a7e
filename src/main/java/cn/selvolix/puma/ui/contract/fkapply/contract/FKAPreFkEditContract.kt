/*
 * Backs the edit screen for entries that FKAPreFkAddContract posts to /v2/biz/gd/advPayment.
 * getEditInfo loads the current record from /biz/gd, and edit sends changes to that same path as a
 * JSON PUT. The two calls are independent: the presenter does not require getEditInfo to run
 * before edit.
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

interface FKAPreFkEditContract {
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
            // The map passed in is the one sent. A confirmed resubmit writes subCode "S002" into
            // it, so a caller that reuses the map afterwards sends that key too.
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/gd/advPayment", params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                override fun onResponse(tag: Any?, response: BaseData<BaseBizFailBean>?) {

                    // subCode "1": a matching business entry exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {

                        // Confirming resends through edit. A second "1" reply prompts the user
                        // again rather than retrying on its own.
                        BizDialogHelper.showSameBizDialog(mContext, "") { s ->
                            params["subCode"] = "S002"
                            edit(params)
                        }


                    } else {
                        // Any other subCode, a null response included, counts as success.
                        mView?.onEditSuccess()
                    }
                }
            })
        }


        override fun getEditInfo(params: HashMap<String, Any>) {
            NetManager.getInstance().requestGet(mContext, "/biz/gd", params, object : CommonResponseCallBack<ShenQingCheckBean>() {
                override fun onSuccess(tag: Any, response: ShenQingCheckBean?) {
                    // A null bean is forwarded unchanged, and nothing is delivered while mView is
                    // null.
                    mView?.onGetInfoSuccess(response)
                }
            })

        }

    }
}
