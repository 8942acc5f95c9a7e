/*
 * Submits a batch of stmt records in one JSON POST to /biz/stmtBatch/stmts and hands the
 * HasToApproveStmtBean reply to the View. The call on mView uses ?., so a result arriving while
 * mView is null is skipped rather than dereferenced.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.HasToApproveStmtBean

import java.util.HashMap

interface JieSuanIncomeBatchAddContract {

    interface View {

        fun onAddSuccess(bean: HasToApproveStmtBean?)
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun addJieSuanIncome(params: HashMap<String, Any>)
    }

    class P : Presenter() {

        override fun addJieSuanIncome(params: java.util.HashMap<String, Any>) {
            NetManager.getInstance()
                    .requestPostJson(mContext,
                            "/biz/stmtBatch/stmts",
                            params,
                            true,
                            object : CommonResponseCallBack<HasToApproveStmtBean>() {
                                override fun onSuccess(tag: Any, response: HasToApproveStmtBean?) {
                                    mView?.onAddSuccess(response)
                                }

                                // This override only delegates to the inherited handler. On an
                                // exception the view gets no call and onAddSuccess is never
                                // reached.
                                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                                    super.onExceptionCallBack(tag, e)
                                }
                            })
        }
    }
}
