/*
 * A text view that opens the document check screen for the business type and id stored by initView
 * when it is clicked. The click does nothing when OperateAuthUtil.noAuth(context, 809, 1) returns
 * true.
 */
package cn.selvolix.puma.ui.widget.component

import android.content.Context
import android.util.AttributeSet

import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.widget.clickProxy.TextViewClickProxy
import cn.selvolix.puma.ui.business.stmt.KuaiJiPingZhengCheckActivity

class AccountingDocumentVew(context: Context, attrs: AttributeSet?) : TextViewClickProxy(context, attrs) {
    var mBizType: String? = null
    var mBizId: String? = null
    fun initView(bizType: String? = "", bizId: String? = "") {
        mBizType = bizType
        mBizId = bizId
        // The fields are read at click time, so changing mBizType or mBizId later takes effect
        // without calling initView again.
        setOnClickListener {
            if (OperateAuthUtil.noAuth(context, 809, 1)) {
                return@setOnClickListener
            }
            context.startActivity(KuaiJiPingZhengCheckActivity.newIndexIntent(context, mBizType, mBizId))
        }
    }
}
