/*
 * Handles salary hx rows whose add action depends on mOperateType. Under EDIT, addHxClick opens
 * HxFkaSalaryFkFragment with the current list, and under any other value it finishes the activity.
 * Each row shows the user name with its position, a date derived from the period, and the entered
 * amount. getHxParams sends a bizNum count plus a gdItems array. mOperateType is the only shared
 * state and has to be set before the add action fires.
 */
package cn.selvolix.puma.ui.contract.hx.support

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.hx.HxFkaSalaryFkFragment
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class FKASalaryFkHxDetail : IHxDetail {

    /**
     * Starts as ADD, so addHxClick closes the screen until a caller sets EDIT.
     */
    var mOperateType = Constants.Operate.ADD

    override fun addHxClick(
        activity: Activity, hxMxLauncher: ActivityResultLauncher<Intent>?, hxList: MutableList<HeXiaoListBean>
    ) {
        // Only operate type 1 opens the write-off picker; any other type just closes the page
        when (mOperateType) {
            Constants.Operate.EDIT -> {
                // Only the list goes into ParamsBean here, and no payee is attached.
                hxMxLauncher?.launch(
                    IntentUtil.getFragmentIntent(activity, HxFkaSalaryFkFragment::class.java, ParamsBean()
                        .setHxList(hxList))
                )
            }
            else -> activity.finish()
        }
    }

    override fun getHxListView(activity: Activity, data: HeXiaoListBean, pos: Int): View {
        val rootView = ViewUtil.getContentView(activity, R.layout.item_hx_mx_fka_salary_fk)
        val tvFirst = rootView.findViewById<TextView>(R.id.tv_first)
        val tvSecond = rootView.findViewById<TextView>(R.id.tv_second)
        val tvAmount = rootView.findViewById<TextView>(R.id.tv_amount)

        tvFirst.text = BizDataUtil.getNameWithPosition(pos, data.userName)
        // The row shows a date that PeriodUtil derives from the period, not a trade time.
        tvSecond.text = PeriodUtil.getDateFromPeriod(data.period)
        tvAmount.text = FmtUtil.fmtAmount(data.inputAmount)

        return rootView
    }

    override fun getHxParams(hxList: MutableList<HeXiaoListBean>?): MutableMap<String, Any> {
        val params = hashMapOf<String, Any>()
        // A null list leaves the map empty. An empty list still yields bizNum "0" and an empty
        // gdItems.
        hxList?.let {
            params["bizNum"] = "${hxList.size}"

            val gdItems = JsonArray()
            hxList.forEach {
                val gdItem = JsonObject()
                gdItem.addProperty("amount", FmtUtil.fmtAmountNoTs(it.inputAmount))
                gdItem.addProperty("arapId", it.arapId)
                gdItem.addProperty("docuNo", it.docuNo)
                // refBizId is taken from payrollItemId rather than bizId.
                gdItem.addProperty("refBizId", it.payrollItemId)
                gdItem.addProperty("refBizType", it.bizType)
                gdItems.add(gdItem)
            }

            // The map stores the JsonArray object, not its string form.
            params["gdItems"] = gdItems
        }
        return params
    }
}
