/*
 * Shared base for cost adjustment add and redo screens. It fixes mBizType at "508" after the base
 * onCreate, relabels the date, user and warehouse fields, and marks the warehouse as required. It
 * passes the date field's text to the product view, both at init and on every date change.
 */
package cn.selvolix.puma.ui.scm.adjustCost

import android.os.Bundle

import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.puma.ui.activity.base.BaseStockAddEditActivity

open class BaseAdjustCostActivity<P: BasePresenter<*>>: BaseStockAddEditActivity<P>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBizType = "508"
    }
    override fun initEvent() {
        super.initEvent()
        mivTradeTime?.setListener {
            mItemStockProductsView?.setTradeTime(mivTradeTime.centerLeftTextString)
        }
    }
    override fun initView() {
        super.initView()
        mivTradeTime.setTopLeftTextString("调整日期")
        mItemStockProductsView?.setTradeTime(mivTradeTime.centerLeftTextString)
        // The date is editable only when the user's isAverageFlag is false.
        mivTradeTime.isEnabled = !UserInfo.getInstance().isAverageFlag
        mivUser.setTopLeftTextString("调整人")
        mivWarehouse.setTopLeftTextString("调整仓库")
        mivWarehouse.setTvItemIsMust(true)
    }

}
