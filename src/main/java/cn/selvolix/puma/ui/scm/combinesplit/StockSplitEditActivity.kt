/*
 * Redoes an existing split record; StockSplitCheckActivity starts it with the detail bean,
 * possibly null, under the "data" extra. onCreate sets EDIT and mBizType "511" after
 * super.onCreate. save runs the base save step before posting getParamsMap, and onAddSuccess logs
 * a redo event for mBizType before handleSaveSuccess processes the response.
 */
package cn.selvolix.puma.ui.scm.combinesplit

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockAssemblySplitCheckBean
import cn.selvolix.puma.bean.scm.StockAssemblySplitSaveBean
import cn.selvolix.puma.support.helper.BuriedPointHelper
import cn.selvolix.puma.ui.activity.base.BaseStockAssemblySplitAddEditActivity
import cn.selvolix.puma.ui.scm.combinesplit.contract.StockSplitEditContract

class StockSplitEditActivity :
    BaseStockAssemblySplitAddEditActivity<StockSplitEditContract.P>(),
    StockSplitEditContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "重做产品拆分"
        mOperateType = Constants.Operate.EDIT
        mBizType = "511"
    }

    override fun save() {
        super.save()
        val params = getParamsMap()
        mPresenter.save(params)
    }

    override fun onAddSuccess(response: StockAssemblySplitSaveBean?) {
        BuriedPointHelper.redoStock(mBizType)
        handleSaveSuccess(response)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_split_edit
    }

    companion object {
        fun newIndexIntent(context: Context, response: StockAssemblySplitCheckBean?): Intent {
            val intent = Intent(context, StockSplitEditActivity::class.java)
            // The "data" key and the nullable bean match what StockSplitCheckActivity.toRedo
            // passes in.
            intent.putExtra("data", response)
            return intent
        }
    }
}
