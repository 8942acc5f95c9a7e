/*
 * Detail screen for one split record, started with an IntentBean under the "intentBean" extra.
 * initData triggers loadData, which requests the detail of mIntentBean from the presenter;
 * onGetSuccess hands it to setContent. redo calls the base redo and then the presenter's redo,
 * while toRedo opens StockSplitEditActivity through mEditLauncher.
 */
package cn.selvolix.puma.ui.scm.combinesplit

import android.content.Context
import android.content.Intent

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockAssemblySplitCheckBean
import cn.selvolix.puma.ui.activity.base.BaseStockAssemblySplitCheckActivity
import cn.selvolix.puma.ui.scm.combinesplit.contract.StockSplitCheckContract

class StockSplitCheckActivity :
    BaseStockAssemblySplitCheckActivity<StockSplitCheckContract.P>(),
    StockSplitCheckContract.View {

    override fun initView() {
        super.initView()
        title = "产品拆分"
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
        // mEditLauncher is nullable here; when it is null the edit screen is not opened and
        // nothing else happens.
        mEditLauncher?.launch(StockSplitEditActivity.newIndexIntent(this, response))
    }

    override fun redo() {
        super.redo()
        mPresenter.redo(mIntentBean)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_split_check
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, intentBean: IntentBean): Intent {
            val intent = Intent(context, StockSplitCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }
}
