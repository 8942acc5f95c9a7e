/*
 * Creates a new split record and is the target of the add menu in SplitListFragment. After
 * super.onCreate it sets the title, the ADD operation and mBizType "511"; save runs the base save
 * step and then sends getParamsMap to the presenter, and onAddSuccess forwards the response to the
 * base's handleSaveSuccess.
 */
package cn.selvolix.puma.ui.scm.combinesplit

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockAssemblySplitSaveBean
import cn.selvolix.puma.ui.activity.base.BaseStockAssemblySplitAddEditActivity
import cn.selvolix.puma.ui.scm.combinesplit.contract.StockSplitAddContract

class StockSplitAddActivity :
    BaseStockAssemblySplitAddEditActivity<StockSplitAddContract.P>(), StockSplitAddContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "新增产品拆分"
        mOperateType = Constants.Operate.ADD
        mBizType = "511"
    }

    override fun save() {
        super.save()
        val params = getParamsMap()
        mPresenter.save(params)
    }

    override fun onAddSuccess(response: StockAssemblySplitSaveBean?) {
        super.handleSaveSuccess(response)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_split_add
    }

    companion object {
        /**
         * Needs no extras, since a new record has no detail to carry.
         */
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, StockSplitAddActivity::class.java)
        }
    }
}
