/*
 * Connects one hx detail screen to HxFkaBizFkFragment. addHxClick launches that fragment with the
 * current list and the stored payee, getHxListView builds a separate row view for each bean, and
 * getHxParams turns the list into request fields. mPayee is the only state, and setPayee must run
 * before addHxClick for the payee to be passed on.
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
import cn.selvolix.puma.ui.contract.hx.HxFkaBizFkFragment
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class FKABizFkHxDetail : IHxDetail {

    private var mPayee: Payee? = null

    override fun addHxClick(
        activity: Activity, hxMxLauncher: ActivityResultLauncher<Intent>?, hxList: MutableList<HeXiaoListBean>
    ) {
        // When the launcher is null nothing happens, and whatever comes back is handled by the
        // code that registered the launcher.
        hxMxLauncher?.launch(
            IntentUtil.getFragmentIntent(activity, HxFkaBizFkFragment::class.java, ParamsBean()
                .setHxList(hxList).setPayee(mPayee))
        )
    }

    override fun getHxListView(activity: Activity, data: HeXiaoListBean, pos: Int): View {
        // A new view is inflated on every call, so rows are never reused.
        val rootView = ViewUtil.getContentView(activity, R.layout.item_hx_mx_fka_biz_fk)
        val tvFirst = rootView.findViewById<TextView>(R.id.tv_first)
        val tvSecond = rootView.findViewById<TextView>(R.id.tv_second)
        val tvThird = rootView.findViewById<TextView>(R.id.tv_third)
        val tvAmount = rootView.findViewById<TextView>(R.id.tv_amount)

        // The row position and the project name together form the first line.
        tvFirst.text = BizDataUtil.getNameWithPosition(pos, data.projectName)
        tvSecond.text = data.docuNo
        tvThird.text = DateUtil.fmtDefaultDate(data.tradeTime)
        // The row shows fmtAmount output, while getHxParams formats the same inputAmount with
        // fmtAmountNoTs.
        tvAmount.text = FmtUtil.fmtAmount(data.inputAmount)

        return rootView
    }

    override fun getHxParams(hxList: MutableList<HeXiaoListBean>?): MutableMap<String, Any> {
        val params = hashMapOf<String, Any>()
        // A null list returns an empty map with no bizNum and no gdItems. An empty list returns
        // bizNum "0" and an empty gdItems array.
        if (null != hxList) {
            // The count is sent as text, so three items give "3".
            params["bizNum"] = "${hxList.size}"

            val gdItems = JsonArray()
            hxList.forEach {
                val gdItem = JsonObject()
                gdItem.addProperty("amount", FmtUtil.fmtAmountNoTs(it.inputAmount))
                gdItem.addProperty("arapId", it.arapId)
                gdItem.addProperty("docuNo", it.docuNo)
                gdItem.addProperty("refBizId", it.bizId)
                gdItem.addProperty("refBizType", it.bizType)
                gdItems.add(gdItem)
            }

            // The map holds the JsonArray object itself, not a serialized string.
            params["gdItems"] = gdItems
        }
        return params
    }

    /**
     * Call this before addHxClick. Otherwise a null payee goes into ParamsBean.
     */
    fun setPayee(payee: Payee?) {
        this.mPayee = payee
    }
}
