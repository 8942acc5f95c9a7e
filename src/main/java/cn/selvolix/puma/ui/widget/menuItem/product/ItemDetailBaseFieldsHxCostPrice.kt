/*
 * A menu item row whose right-hand text, when tapped, requests the cost price for the product in
 * the ParamsBean given to init. Only the constructor with attributes wires the tap handler. The
 * one-argument constructor leaves it unset unless initEvent is called.
 */
package cn.selvolix.puma.ui.widget.menuItem.product

import android.content.Context
import android.util.AttributeSet

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.support.helper.ScmGetCostPriceHelper

import java.util.HashMap

class ItemDetailBaseFieldsHxCostPrice : SuperMenuItemView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initEvent()
    }

    /** ***************************数据定义************************************   */
    var mParamsBean: ParamsBean? = null

    /**
     * 传递参数，方便实现交互暨交互数据
     */
    fun init(paramsBean: ParamsBean) {
        mParamsBean = paramsBean
    }

    /** *******************************事件/ui定义************************************ */
    fun initEvent() {
        tvCenterRight?.setOnClickListener {
            // mParamsBean is read at tap time, so init may run any time before the tap. Without a
            // product the user only sees the toast.
            if (mParamsBean == null || mParamsBean?.product == null) {
                ToastUtil.toast("请选择产品服务")
            } else {
                getCostPrice()
            }
        }
    }


    /*** 获取保本价 */
    private fun getCostPrice() {
        val product = mParamsBean?.product
        val map = HashMap<String, Any?>()
        map["productId"] = product?.productId
        map["tradeTime"] = mParamsBean?.tradeTime
        map["unit"] = product?.unit
        map["bizType"] = mParamsBean?.bizType
        // Quantity is sent as its string form, while the other values go into the map as they are.
        map["quantity"] = product?.quantity.toString()
        ScmGetCostPriceHelper.getCostPrice(context, map) {
        }
    }


}
