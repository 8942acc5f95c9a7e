/*
 * Shows or hides a warning that cost prices are being recalculated in the background. `init`
 * chooses the wording for the calling stock operation from its code. `getRecalculateStatus` asks
 * the server whether recalculation is running and sets visibility from the answer. The two calls
 * are independent: `init` only sets text and `getRecalculateStatus` only sets visibility.
 */
package cn.selvolix.puma.ui.widget.textView

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

class StockListTipTextView(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatTextView(context, attrs) {

    /**
     * Holds the string codes that `init` compares against; the annotation declares no members, so
     * callers pass plain strings.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class WhereFrom {
        companion object {
            var CK: String = "1"
            var RK: String = "2"
            var ZZ: String = "3"
            var CF: String = "4"
            // 库存成本调整
            const val KC_CBDZ: String = "5"
            // 库存余额调整
            const val KC_YE: String = "6"
            // 库存盘点
            const val PD: String = "7"
        }
    }

    /**
     * Checks the code against each `WhereFrom` value in turn, and an unknown code leaves the
     * current text unchanged. For example, "6" selects the balance-adjustment wording, which says
     * amounts change after the run instead of costs on save.
     */
    fun init(whereFrom: String) {
        if ((whereFrom == WhereFrom.CK)) {
            this.text = "温馨提示：后台有程序正在执行重新核算成本价，期间操作出库，保存时的成本将会被更新，出现不同时间查看成本不一致的现象"
        } else if ((whereFrom == WhereFrom.RK)) {
            this.text = "温馨提示：后台有程序正在执行重新核算成本价，期间操作入库，保存时的成本将会被更新，出现不同时间查看成本不一致的现象"
        } else if ((whereFrom == WhereFrom.ZZ)) {
            this.text = "温馨提示：后台有程序正在执行重新核算成本价 ，期间操作产品组装，保存时的成本将会被更新，出现不同时间查看成本不一致的现象"
        } else if ((whereFrom == WhereFrom.CF)) {
            this.text = "温馨提示：后台有程序正在执行重新核算成本价 ，期间操作产品拆分，保存时的成本将会被更新，出现不同时间查看成本不一致的现象"
        } else if (whereFrom == WhereFrom.KC_CBDZ) {
            this.text = "温馨提示：后台有程序正在执行重新核算成本价 ，期间操作库存成本调整，保存时的成本将会被更新，出现不同时间查看成本不一致的现象"
        } else if (whereFrom == WhereFrom.KC_YE) {
            this.text = "温馨提示：后台有程序正在执行重新核算成本价 ，执行完成库存金额将被更新，出现不同时间查看成本不一致的现象"
        } else if (whereFrom == WhereFrom.PD) {
            this.text = "温馨提示：后台有程序正在执行重新核算成本价 ，期间操作盘盈/盘亏处理，保存时的成本将会被更新，出现不同时间查看成本不一致的现象"
        }
    }

    fun getRecalculateStatus() {
        val params = HashMap<String, Any>()
        NetManager.getInstance().requestGet(context, "/scm/stock/recalculateStatus", params, object : CommonResponseCallBack<String>() {
            override fun onSuccess(tag: Any?, response: String?) {
                // `TextUtils.equals` returns false for a null response, so only the exact body "1"
                // shows the tip and any other body hides it.
                this@StockListTipTextView.visibility = if (TextUtils.equals("1", response)) View.VISIBLE else View.GONE
            }
            override fun onError(tag: Any?, e: Throwable?) {
                super.onError(tag, e)
                // A failed request hides the tip instead of keeping its earlier visibility.
                this@StockListTipTextView.visibility = View.GONE
            }
        })
    }

}
