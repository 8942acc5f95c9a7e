/*
 * Creates a new assembly record on top of the shared add/edit base. After super.onCreate it sets
 * the title, marks the operation as ADD and sets mBizType to "510"; save sends the base's
 * getParamsMap to the presenter, and onAddSuccess hands the saved response back to the base's
 * handleSaveSuccess.
 */
package cn.selvolix.puma.ui.scm.combinesplit

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockAssemblySplitSaveBean
import cn.selvolix.puma.ui.activity.base.BaseStockAssemblySplitAddEditActivity
import cn.selvolix.puma.ui.scm.combinesplit.contract.StockAssemblyAddContract

class StockAssemblyAddActivity :
    BaseStockAssemblySplitAddEditActivity<StockAssemblyAddContract.P>(), StockAssemblyAddContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "新增产品组装"
        mOperateType = Constants.Operate.ADD
        mBizType = "510"
    }

    override fun save() {
        val params = getParamsMap()
        mPresenter.save(params)
    }

    override fun onAddSuccess(response: StockAssemblySplitSaveBean?) {
        super.handleSaveSuccess(response)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_assembly_add
    }

    companion object {
        /**
         * Carries no extras; unlike the edit screen, no detail bean is passed in.
         */
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, StockAssemblyAddActivity::class.java)
        }
    }
}
