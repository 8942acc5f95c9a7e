/*
 * Shows and serializes salary hx rows without opening any picker, because addHxClick only finishes
 * the activity. Each row shows name, period date, balance, payable amount, collection account and
 * entered amount, and tapping a row passes its position to itemClick. getHxParams builds an
 * itemList array and adds no count field. itemClick is lateinit and must be assigned before rows
 * can be tapped.
 */
package cn.selvolix.puma.ui.contract.hx.support

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class FKSalaryFkHxDetail : IHxDetail {

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException. The lambda
     * receives the pos passed to getHxListView.
     */
    lateinit var itemClick: (Int) -> Unit

    override fun addHxClick(
        activity: Activity, hxMxLauncher: ActivityResultLauncher<Intent>?, hxList: MutableList<HeXiaoListBean>
    ) {
        // The launcher and the list are ignored, and the add action only closes the screen.
        activity.finish()
    }

    override fun getHxListView(activity: Activity, data: HeXiaoListBean, pos: Int): View {
        val rootView = ViewUtil.getContentView(activity, R.layout.item_hx_mx_fk_salary_fk)
        val tvName = rootView.findViewById<TextView>(R.id.tv_name)
        val tvPeriod = rootView.findViewById<TextView>(R.id.tv_period)
        val tvBalAmount = rootView.findViewById<TextView>(R.id.tv_bal_amount)
        val tvAmount = rootView.findViewById<TextView>(R.id.tv_amount)
        val tvAccountName = rootView.findViewById<TextView>(R.id.tv_account_name)
        val tvInputAmount = rootView.findViewById<TextView>(R.id.tv_input_amount)

        tvName.text = BizDataUtil.getNameWithPosition(pos, data.userName)
        tvPeriod.text = PeriodUtil.getDateFromPeriod(data.period)
        // Balance and payable use fixed label prefixes and the same fmtAmount formatting as the
        // entered amount.
        tvBalAmount.text = "余额：${FmtUtil.fmtAmount(data.balAmount)}"
        tvAmount.text = "应付：${FmtUtil.fmtAmount(data.amount)}"
        // The account is first mapped by BizDataUtil.getCollectionAccount and then rendered with
        // getFilterListTextValue.
        tvAccountName.text = "收款账户：${BizDataUtil.getCollectionAccount(data.account).getFilterListTextValue()}"
        tvInputAmount.text = FmtUtil.fmtAmount(data.inputAmount)
        // The listener captures pos when the view is built, so a tap always reports that index.
        rootView.setOnClickListener { itemClick.invoke(pos) }

        return rootView
    }

    override fun getHxParams(hxList: MutableList<HeXiaoListBean>?): MutableMap<String, Any> {
        val params = hashMapOf<String, Any>()
        // A null list gives an empty map. An empty list gives an empty itemList.
        hxList?.also {
            val itemList = JsonArray()
            it.forEach { item ->
                val jsonItem = JsonObject()
                jsonItem.addProperty("amount", FmtUtil.fmtAmountNoTs(item.inputAmount))
                // refBizId comes from gdItemId.
                jsonItem.addProperty("refBizId", item.gdItemId)
                jsonItem.addProperty("refBizType", item.bizType)
                // accountId is added only when the bean has an account, so items without one omit
                // the key entirely.
                item.account?.let { account ->
                    jsonItem.addProperty("accountId", account.payeeAccountId)
                }
                itemList.add(jsonItem)
            }
            params["itemList"] = itemList
        }
        return params
    }
}
