/*
 * Loads one tax-adjustment record from "/cashier/taxAdjust" and turns it into header rows for the
 * detail screen. loadData brackets the request with the view's load-start and success or fail
 * callbacks, delivering the bean through onSuccess before onLoadSuccess. getHeadList is a pure
 * mapping that the view calls afterwards with the received bean.
 */
package cn.selvolix.puma.ui.accountant.taxAdjust.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.accountant.taxAdjust.TaxAdjustBean
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.util.FmtUtil

interface TaxAdjustCheckContract {

    interface View : ILoadingView {
        fun onSuccess(response: TaxAdjustBean?)

    }

    abstract class Presenter : BaseLoadingPresenter<View>() {

        abstract fun loadData(params:HashMap<String,Any?>)

    }

    class P : Presenter() {
        override fun loadData(params: HashMap<String, Any?>) {
            // Signals loading before the request goes out; the loading string is also passed along
            // with the request.
            mView?.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/cashier/taxAdjust",params,
                    getString(R.string.loading),
                    object : CommonResponseCallBack<TaxAdjustBean?>() {
                        override fun onSuccess(tag: Any, response: TaxAdjustBean?) {
                            // Data is handed over before onLoadSuccess, so the view has already
                            // filled its fields when the loading state ends.
                            mView?.onSuccess(response)
                            mView?.onLoadSuccess()
                        }

                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<TaxAdjustBean?>?) {
                            super.onFail(tag, apiException, baseData)
                            // Both a server failure and a transport exception end in onLoadFail,
                            // after the base callback's own handling.
                            mView?.onLoadFail()
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView?.onLoadFail()
                        }
                    })
        }


        /**
         * Returns an empty list for a null response; otherwise it returns five rows in fixed
         * order: the adjustment number with branch name, then the realized tax, the original tax,
         * the difference and the trade date.
         */
        fun getHeadList(response: TaxAdjustBean?): List<BusinessHeadBean> {
            val list = ArrayList<BusinessHeadBean>()
            response?.run {
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, taxAdjustNo.toString())
                        .setBranchName(branchName))
                // The label depends only on taxAdjustType: "1" reads "已开票税额", and every other
                // value, including null, reads "已收票税额".
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, if(taxAdjustType == "1") "已开票税额" else "已收票税额"
                        , FmtUtil.fmtAmount(realTaxAmount)))
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "原单据税额"
                        , FmtUtil.fmtAmount(taxAmount)))
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "调整差额"
                        , FmtUtil.fmtAmount(diffTaxAmount)))
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "调整日期"
                        , DateUtil.fmtDefaultDate(tradeTime)))
            }
            return list
        }
    }
}
