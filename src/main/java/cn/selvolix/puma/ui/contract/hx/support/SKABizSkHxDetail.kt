/*
 * Implements IHxDetail for one business type. Each row is inflated from item_hx_mx_ska_biz_sk and
 * shows the project name with its position, the document number, the formatted trade time and the
 * amount. The add action launches HxSkaBizSkFragment with the current rows and the payee stored
 * through setPayee. getHxParams flattens all rows into a bizNum count and a receiptItems JSON
 * array.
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
import cn.selvolix.puma.ui.contract.hx.HxSkaBizSkFragment
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 实际收款-收款核销
 */
class SKABizSkHxDetail : IHxDetail {

    /**
     * Stays null until setPayee is called, and addHxClick passes whatever value is held at click
     * time.
     */
    private var mPayee: Payee? = null

    override fun addHxClick(activity: Activity, hxMxLauncher: ActivityResultLauncher<Intent>?, hxList: MutableList<HeXiaoListBean>) {
        // Does nothing when no launcher was supplied, which is the helper's constructor default.
        hxMxLauncher?.launch(
            IntentUtil.getFragmentIntent(
                activity,
                HxSkaBizSkFragment::class.java,
                ParamsBean().setHxList(hxList).setPayee(mPayee)
            )
        )
    }

    override fun getHxListView(activity: Activity, data: HeXiaoListBean, pos: Int): View {
        val contentView = ViewUtil.getContentView(activity, R.layout.item_hx_mx_ska_biz_sk)
        val tvFirst = contentView.findViewById<TextView>(R.id.tv_first)
        val tvSecond = contentView.findViewById<TextView>(R.id.tv_second)
        val tvThird = contentView.findViewById<TextView>(R.id.tv_third)
        val tvAmount = contentView.findViewById<TextView>(R.id.tv_amount)
        tvFirst.text = BizDataUtil.getNameWithPosition(pos, data.projectName)
        tvSecond.text = data.docuNo
        tvThird.text = DateUtil.fmtDefaultDate(data.tradeTime)
        tvAmount.text = FmtUtil.fmtAmount(data.inputAmount)
        return contentView
    }

    /**
     * Every row is sent whether or not isCheck is set, unlike the helper's totalAmount. A null
     * list returns an empty map with neither key, and an empty list gives bizNum "0" with an empty
     * array. For example, two rows give bizNum "2" and two objects, each holding amount, arapId,
     * docuNo, refBizId and refBizType.
     */
    override fun getHxParams(hxList: MutableList<HeXiaoListBean>?): MutableMap<String, Any> {
        val mParams = hashMapOf<String, Any>()
        if (hxList != null) {
            mParams["bizNum"] = "${hxList.size}"
            val receiptItemsArray = JsonArray()
            hxList.forEach {
                val hxItem = JsonObject()
                // The amount goes out as text formatted by fmtAmountNoTs, not as a JSON number.
                hxItem.addProperty("amount", FmtUtil.fmtAmountNoTs(it.inputAmount))
                hxItem.addProperty("arapId", it.arapId)
                hxItem.addProperty("docuNo", it.docuNo)
                hxItem.addProperty("refBizId", it.bizId)
                hxItem.addProperty("refBizType", it.bizType)
                receiptItemsArray.add(hxItem)
            }
            mParams["receiptItems"] = receiptItemsArray
        }
        return mParams
    }

    fun setPayee(payee: Payee?) {
        mPayee = payee
    }


}
