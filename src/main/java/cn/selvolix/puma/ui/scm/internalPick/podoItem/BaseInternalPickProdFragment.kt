/*
 * Shared base for the internal picking product screens. It marks unit and quantity as required,
 * relabels the quantity field by business type, and turns the typed quantity into
 * mProduct.quantity.
 */
package cn.selvolix.puma.ui.scm.internalPick.podoItem

import android.view.View
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.puma.ui.fragment.component.productItem.scm.BaseStockProdFragment
import cn.selvolix.puma.util.FmtUtil

open class BaseInternalPickProdFragment() : BaseStockProdFragment(), View.OnClickListener {
    override fun initView(view: View) {
        super.initView(view)
        mMivProdUnit.setTvItemIsMust(true)
        mMivProdNum.setTvItemIsMust(true)
        // Biz type "531" labels the field 领用数量 and "532" labels it 退料数量; any other type keeps the
        // inherited label.
        when (mBizType) {
            "531" -> mMivProdNum?.setCenterLeftTextString("领用数量")
            "532" -> mMivProdNum?.setCenterLeftTextString("退料数量")
        }
    }

    override fun calculateAmount() {//去除千分位后按格式保存数量
        if (null == mProduct) {
            mProduct = Product()
        }
        val num = FmtUtil.removeTs(mMivProdNum.getCenterRightEditString())
        // An empty field returns early and leaves any earlier quantity in place.
        if (num.isNullOrEmpty()) {
            return
        }
        val quantity = FmtUtil.parseDouble(num)
        mProduct.quantity = FmtUtil.parseDouble(FmtUtil.fmtNum(quantity))
    }
}
