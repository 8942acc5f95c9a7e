/*
 * Supplies the hx detail behaviour that opens HxFkaRefundPreSkFragment. addHxClick packs the
 * current list and mPayee into a ParamsBean and launches the fragment. getHxListView fills a new
 * row per bean with project name, document number, trade date and amount. getHxParams converts the
 * list into a bizNum count and a gdItems JSON array. setPayee must be called before the add
 * action, because mPayee starts out null.
 */
package cn.selvolix.puma.ui.contract.hx.support

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.hx.HxFkaRefundPreSkFragment
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class FKARefundPreSkHxDetail : IHxDetail {

    private var mPayee: Payee? = null

    override fun addHxClick(
        activity: Activity, hxMxLauncher: ActivityResultLauncher<Intent>?, hxList: MutableList<HeXiaoListBean>
    ) {
        // A null launcher makes the click do nothing, and no fallback is tried.
        hxMxLauncher?.launch(
            IntentUtil.getFragmentIntent(activity, HxFkaRefundPreSkFragment::class.java, ParamsBean()
                .setHxList(hxList).setPayee(mPayee))
        )
    }

    override fun getHxListView(activity: Activity, data: HeXiaoListBean, pos: Int): View {
        // Each call inflates the refund layout again, so each item gets its own view.
        val rootView = ViewUtil.getContentView(activity, R.layout.item_hx_mx_fka_refund_pre_sk)
        val tvFirst = rootView.findViewById<TextView>(R.id.tv_first)
        val tvSecond = rootView.findViewById<TextView>(R.id.tv_second)
        val tvThird = rootView.findViewById<TextView>(R.id.tv_third)
        val tvAmount = rootView.findViewById<TextView>(R.id.tv_amount)

        tvFirst.text = BizDataUtil.getNameWithPosition(pos, data.projectName)
        tvSecond.text = data.docuNo
        // The trade time is passed through DateUtil's default format before it is shown.
        tvThird.text = DateUtil.fmtDefaultDate(data.tradeTime)
        tvAmount.text = FmtUtil.fmtAmount(data.inputAmount)

        return rootView
    }

    override fun getHxParams(hxList: MutableList<HeXiaoListBean>?): MutableMap<String, Any> {
        val params = hashMapOf<String, Any>()
        // With a null list the map comes back empty. An empty list gives bizNum "0" plus an empty
        // array.
        if (null != hxList) {
            params["bizNum"] = "${hxList.size}"

            val gdItems = JsonArray()
            hxList.forEach {
                val gdItem = JsonObject()
                // Amounts are sent in fmtAmountNoTs form and shown in fmtAmount form.
                gdItem.addProperty("amount", FmtUtil.fmtAmountNoTs(it.inputAmount))
                gdItem.addProperty("arapId", it.arapId)
                gdItem.addProperty("docuNo", it.docuNo)
                // refBizId and refBizType come from the bean's bizId and bizType.
                gdItem.addProperty("refBizId", it.bizId)
                gdItem.addProperty("refBizType", it.bizType)
                gdItems.add(gdItem)
            }

            params["gdItems"] = gdItems
        }
        return params
    }

    /**
     * Only stores the payee. It takes effect on the next addHxClick.
     */
    fun setPayee(payee: Payee?) {
        this.mPayee = payee
    }
}
