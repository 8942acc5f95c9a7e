/*
 * Fetches a subject balance for the given params and hands it to the view. The request shows a
 * loading text, success is delivered through onSubjectBalanceSuccess, and failures go only to the
 * base onFail handling, so the view is never told about them.
 */
package cn.selvolix.puma.contract.scm.finishedGood

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.finishedGood.SubjectBalanceBean

import java.util.HashMap

interface GetSubjectBalanceContract {
    abstract class Presenter:BasePresenter<View>(){
        abstract fun getSubjectBalance(params:HashMap<String,Any?>)
    }

    interface View{
        fun onSubjectBalanceSuccess(response: SubjectBalanceBean?)
    }

    class P:Presenter(){
        override fun getSubjectBalance(params: HashMap<String, Any?>) {
            NetManager.getInstance()
                    .requestGet(mContext,"/setting/category/subjectBalance",params,getString(R.string.loading),object : CommonResponseCallBack<SubjectBalanceBean>(){
                        override fun onSuccess(tag: Any, response: SubjectBalanceBean?) {
                            // A null response is passed through unchanged, and a detached view
                            // silently drops the result because of the safe call.
                            mView?.onSubjectBalanceSuccess(response)
                        }

                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<SubjectBalanceBean>?) {
                            super.onFail(tag, apiException, baseData)
                        }
                    })
        }
    }
}
