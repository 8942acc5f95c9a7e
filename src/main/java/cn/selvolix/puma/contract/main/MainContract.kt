/*
 * Presenter for the main screen that issues four independent requests: home index info, one
 * message's detail, closing the novice guide and triggering the auto job. Only the first two
 * report back, through the optional view, while the last two send empty maps with callbacks that
 * ignore the response.
 */
package cn.selvolix.puma.contract.main

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.main.MainIndexInfo
import cn.selvolix.puma.bean.msg.MsgBean

interface MainContract {
    interface View {
        fun onHomeIndexInfoSuccess(mainIndexInfo: MainIndexInfo?)

        fun onMsgDetail(msgBean: MsgBean?)
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun getHomeIndexInfo(): Unit?

        abstract fun getMsgDetail(msgId: String?)

        abstract fun closeNoviceGuide()

        abstract fun autoJob()

    }

    class P : Presenter() {
        /**
         * Nothing in this class adds entries, so the home info request goes out with no query
         * parameters.
         */
        private val mParams = HashMap<String, Any>()

        /**
         * Returns Unit as soon as the request is queued; the data arrives later through
         * onHomeIndexInfoSuccess, which is skipped when no view is attached.
         */
        override fun getHomeIndexInfo(): Unit? {
            NetManager.getInstance().requestGet(mContext, "/main/index/infoNew", this.mParams, object : CommonResponseCallBack<MainIndexInfo>() {
                    override fun onSuccess(tag: Any, response: MainIndexInfo?) {
                        mView?.onHomeIndexInfoSuccess(response)
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
            return Unit
        }

        override fun getMsgDetail(msgId: String?) {
            val map = HashMap<String, Any>()
            // A null id leaves the map empty instead of adding a null value.
            msgId?.run { map["place_holder"] = this }

            NetManager.getInstance().requestGet(mContext, "/my/message", map, object : CommonResponseCallBack<MsgBean>() {
                    override fun onResponse(tag: Any?, baseData: BaseData<MsgBean>?) {
                        baseData?.run {
                            returnData?.run {
                                // Copies the module from the nested extra object onto the message
                                // itself before handing it to the view; if the body or its
                                // returnData is null, the view is not called.
                                if (extraVO != null) msgModule = extraVO.msgModule
                                mView?.onMsgDetail(this)
                            }

                        }
                    }
                })
        }

        override fun closeNoviceGuide() {
            val map = HashMap<String, Any>()
            NetManager.getInstance().requestPutJson(mContext, "/main/index/noviceGuide/close", map, false, object : CommonResponseCallBack<String>() {})
        }

        override fun autoJob() {
            val map = HashMap<String, Any>()
            NetManager.getInstance().requestPost(mContext, "/main/userInfo/autoJob", map, false, object : CommonResponseCallBack<String>() {})
        }
    }
}
