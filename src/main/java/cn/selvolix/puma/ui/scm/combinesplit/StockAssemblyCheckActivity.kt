/*
 * Detail screen for one assembly record, identified by the IntentBean passed under the
 * "intentBean" extra. initData calls loadData, which asks the presenter for the detail of
 * mIntentBean, and onGetSuccess passes that detail to the base's setContent. redo runs the base
 * step and then asks the presenter to redo the record, while toRedo opens
 * StockAssemblyEditActivity through mEditLauncher.
 */
package cn.selvolix.puma.ui.scm.combinesplit

import android.content.Context
import android.content.Intent

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockAssemblySplitCheckBean
import cn.selvolix.puma.ui.activity.base.BaseStockAssemblySplitCheckActivity
import cn.selvolix.puma.ui.scm.combinesplit.contract.StockAssemblyCheckContract

class StockAssemblyCheckActivity :
    BaseStockAssemblySplitCheckActivity<StockAssemblyCheckContract.P>(),
    StockAssemblyCheckContract.View {

    override fun initView() {
        super.initView()
        title = "产品组装"
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        super.loadData()

        mPresenter.getDetail(mIntentBean)
    }

    override fun onGetSuccess(response: StockAssemblySplitCheckBean) {
        super.setContent(response)
    }

    override fun toRedo(response: StockAssemblySplitCheckBean?) {
        // The response may be null and is passed on unchanged as the edit screen's "data" extra.
        IntentUtil.launch(
            this,
            mEditLauncher,
            StockAssemblyEditActivity.newIndexIntent(this, response)
        )
    }

    override fun redo() {
        super.redo()
        mPresenter.redo(mIntentBean)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_assembly_check
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, intentBean: IntentBean): Intent {
            val intent = Intent(context, StockAssemblyCheckActivity::class.java)
            // Stored under "intentBean", the same key StockSplitCheckActivity uses.
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }
}
