/*
 * Lets a screen load an existing record and save changes to it. getEditInfo sends a GET to
 * /biz/receiptPresent and passes the parsed TiBaoCheckBean to View.onGetInfoSuccess. edit sends a
 * PUT with the caller's map as JSON to /v2/biz/receiptPresent, the same path the add contracts
 * POST to. A reply with subCode "1" first shows the same-biz dialog, and the dialog's block sends
 * the edit again with subCode "S002". Otherwise the view gets onEditSuccess.
 */
package cn.selvolix.puma.ui.contract.skapply.contract

import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.TiBaoCheckBean
import cn.selvolix.puma.bean.common.IndexConfigsBean
import cn.selvolix.puma.support.helper.BizDialogHelper

interface SKABizSkEditContract {

    interface View {

        fun onEditSuccess()

        fun onGetInfoSuccess(response: TiBaoCheckBean?)

    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun edit(params: HashMap<String, Any>?)

        abstract fun getEditInfo(params: HashMap<String, Any>?)

    }

    class P : Presenter() {
        override fun edit(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/receiptPresent"
                    , params, true, object : CommonResponseCallBack<IndexConfigsBean>() {
                override fun onResponse(tag: Any?, response: BaseData<IndexConfigsBean>?) {
                    // The whole BaseData wrapper is read here through onResponse, because the
                    // decision rests on its subCode rather than on the IndexConfigsBean payload.
                    if (TextUtils.equals("1", response?.subCode)) {
                        BizDialogHelper.showSameBizDialog(mContext, "") {
                            // A second reply with subCode "1" shows the dialog again, so each
                            // round waits on the dialog's block before another PUT is sent.
                            params!!["subCode"] = "S002"
                            edit(params)
                        }
                    } else {
                        mView?.onEditSuccess()
                    }
                }
            })
        }

        override fun getEditInfo(params: HashMap<String, Any>?) {
            // This path has no /v2 prefix, unlike edit, and the call passes no boolean flag.
            NetManager.getInstance().requestGet(mContext, "/biz/receiptPresent"
                    , params, object : CommonResponseCallBack<TiBaoCheckBean>() {

                // The view may be detached by the time the reply arrives, and then mView is null
                // and the result is dropped.
                override fun onSuccess(tag: Any, response: TiBaoCheckBean?) {
                    mView?.onGetInfoSuccess(response)
                }

            })
        }

    }

}
