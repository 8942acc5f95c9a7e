/*
 * Shows and serializes payroll-linked salary hx rows. addHxClick only finishes the activity.
 * getHxListView builds a six-field row and wires a tap to itemClick with the row position.
 * getHxParams packs each bean into an itemList entry that references both payrollId and
 * payrollItemId and carries the payee account. itemClick is lateinit, so it must be set before any
 * row can be tapped, or the tap throws.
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

class FaSalaryHxDetail : IHxDetail {

    /**
     * Gets the pos that was given to getHxListView when the row was built.
     */
    lateinit var itemClick: (Int) -> Unit

    override fun addHxClick(
        activity: Activity, hxMxLauncher: ActivityResultLauncher<Intent>?, hxList: MutableList<HeXiaoListBean>
    ) {
        // Both the launcher and the list are unused, and the add action simply closes the screen.
        activity.finish()
    }

    override fun getHxListView(activity: Activity, data: HeXiaoListBean, pos: Int): View {
        val rootView = ViewUtil.getContentView(activity, R.layout.item_hx_mx_fa_salary)
        val tvName = rootView.findViewById<TextView>(R.id.tv_name)
        val tvPeriod = rootView.findViewById<TextView>(R.id.tv_period)
        val tvBalAmount = rootView.findViewById<TextView>(R.id.tv_bal_amount)
        val tvAmount = rootView.findViewById<TextView>(R.id.tv_amount)
        val tvAccountName = rootView.findViewById<TextView>(R.id.tv_account_name)
        val tvInputAmount = rootView.findViewById<TextView>(R.id.tv_input_amount)

        tvName.text = BizDataUtil.getNameWithPosition(pos, data.userName)
        tvPeriod.text = PeriodUtil.getDateFromPeriod(data.period)
        tvBalAmount.text = "余额：${FmtUtil.fmtAmount(data.balAmount)}"
        tvAmount.text = "应付：${FmtUtil.fmtAmount(data.amount)}"
        // The account goes through getCollectionAccount and getFilterListTextValue before the
        // label prefix is applied.
        tvAccountName.text = "收款账户：${BizDataUtil.getCollectionAccount(data.account).getFilterListTextValue()}"
        tvInputAmount.text = FmtUtil.fmtAmount(data.inputAmount)
        // pos is captured at build time, so each tap reports the index the row had then.
        rootView.setOnClickListener { itemClick.invoke(pos) }

        return rootView
    }

    override fun getHxParams(hxList: MutableList<HeXiaoListBean>?): MutableMap<String, Any> {
        val params = hashMapOf<String, Any>()
        // A null list leaves the map empty. An empty list yields an empty itemList.
        hxList?.also {
            val itemList = JsonArray()
            it.forEach { item ->
                val jsonItem = JsonObject()
                jsonItem.addProperty("amount", FmtUtil.fmtAmountNoTs(item.inputAmount))
                // The payroll id is the main reference, and the payroll item id goes into
                // refSubBizId.
                jsonItem.addProperty("refBizId", item.payrollId)
                jsonItem.addProperty("refBizType", item.bizType)
                jsonItem.addProperty("refSubBizId", item.payrollItemId)
                // Gson adds a JSON null here when account is absent, so the accountId key is
                // always present.
                jsonItem.addProperty("accountId", item.account?.payeeAccountId)
                itemList.add(jsonItem)
            }
            // itemList is stored as a JsonArray object.
            params["itemList"] = itemList
        }
        return params
    }
}
