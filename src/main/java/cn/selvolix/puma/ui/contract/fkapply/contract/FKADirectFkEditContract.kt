/*
 * Defines the contract for editing a low-value consumables payment application. P.getEditInfo
 * loads the record from /biz/gd, and P.getProductList loads an ArapsBean list from /biz/gdAraps;
 * each passes its parsed body to its own view callback. P.edit PUTs the map to
 * /v2/biz/gd/directPayment and, on subCode "1", resends after the same-business dialog with the
 * S002 tag; otherwise it calls onEditSuccess.
 */
package cn.selvolix.puma.ui.contract.fkapply.contract

import android.text.TextUtils

import cn.selvolix.commonbiz.bean.ArapsBean
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.ShenQingCheckBean
import cn.selvolix.puma.bean.common.IndexConfigsBean
import cn.selvolix.puma.support.helper.BizDialogHelper

/**
 * 低值易耗品-编辑付款申请
 */
interface FKADirectFkEditContract {

    interface View {
        fun onEditSuccess()
        fun onGetInfoSuccess(response: ShenQingCheckBean?)
        fun onGetProductListSuccess(response: ArapsBean?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun edit(params: HashMap<String, Any>?)
        abstract fun getEditInfo(params: HashMap<String, Any>?)
        abstract fun getProductList(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        override fun edit(params: HashMap<String, Any>?) {
            // The PUT accepts a null map, but reaching the dialog path requires a non-null one
            // because the tag is written through !!. The IndexConfigsBean body itself is never
            // read.
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/gd/directPayment", params, true, object : CommonResponseCallBack<IndexConfigsBean>() {
                override fun onResponse(tag: Any?, response: BaseData<IndexConfigsBean>?) {
                    // subCode "1": a same business already exists, ask before resubmitting
                    if (TextUtils.equals("1", response?.subCode)) {
                        BizDialogHelper.showSameBizDialog(mContext, "") {
                            params!!["subCode"] = "S002"
                            // The recursive call gets a new callback, so a repeated subCode "1"
                            // reply brings the dialog back each time.
                            edit(params)
                        }

                    } else {
                        mView?.onEditSuccess()
                    }
                }
            })
        }

        override fun getEditInfo(params: HashMap<String, Any>?) {
            // Loads the saved application for the edit screen; a null ShenQingCheckBean is passed
            // on to the view unchanged.
            NetManager.getInstance().requestGet(mContext, "/biz/gd", params, object : CommonResponseCallBack<ShenQingCheckBean>() {
                override fun onSuccess(tag: Any, response: ShenQingCheckBean?) {
                    mView?.onGetInfoSuccess(response)
                }
            })
        }

        override fun getProductList(params: HashMap<String, Any>?) {
            // Calls the same /biz/gdAraps endpoint as the business edit presenter's getHxList, but
            // reports to onGetProductListSuccess.
            NetManager.getInstance().requestGet(mContext, "/biz/gdAraps", params, object : CommonResponseCallBack<ArapsBean>() {
                override fun onSuccess(tag: Any?, response: ArapsBean?) {
                    mView?.onGetProductListSuccess(response)
                }

            })
        }
    }

}
