/*
 * Lets a screen load an existing record and save changes to it. getEditInfo fetches a
 * ShenQingCheckBean from /biz/gd and hands it to the view. edit sends the map as a JSON PUT to
 * /v2/biz/gd/lend. If the server reports a matching entry, the user must confirm, and the same map
 * is then resent with a subCode marker before the view hears of success.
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

interface FKALendEditContract {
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
            // The caller's own map is sent and later written to by the retry, so after a confirmed
            // resubmit it still holds subCode "S002".
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/gd/lend", params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                override fun onResponse(tag: Any?, response: BaseData<BaseBizFailBean>?) {

                    // subCode "1": a matching business entry exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {

                        // Confirming repeats the request with that map. If the server answers "1"
                        // again, the dialog shows again, so each resend needs its own
                        // confirmation.
                        BizDialogHelper.showSameBizDialog(mContext, "") { s ->
                            params["subCode"] = "S002"
                            edit(params)
                        }
                    } else {
                        // Reached for any subCode other than "1", a null response included, since
                        // TextUtils.equals("1", null) is false.
                        mView?.onEditSuccess()
                    }
                }
            })
        }


        override fun getEditInfo(params: HashMap<String, Any>) {
            NetManager.getInstance().requestGet(mContext, "/biz/gd", params, object : CommonResponseCallBack<ShenQingCheckBean>() {
                override fun onSuccess(tag: Any, response: ShenQingCheckBean?) {
                    // The bean may be null and is passed on as is. If no view is attached, the
                    // result is dropped.
                    mView?.onGetInfoSuccess(response)
                }
            })

        }

    }
}
