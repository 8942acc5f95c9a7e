/*
 * Shown while stock is off; its open button asks the presenter for a pre-check on an item built
 * with "stock" and "usePodo" and named 库存. A failed check is handed to VipUpgradeManager with the
 * check's message type, its message and the item. On success the cached config is marked open, the
 * activity result is set to OK and the host activity rebuilds its page.
 */
package cn.selvolix.puma.ui.setting.personalized

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button

import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean
import cn.selvolix.puma.bean.setting.ExpansionCenterPreCheck
import cn.selvolix.puma.contract.setting.personalized.EnableStockContract
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.manager.VipUpgradeManager

class StockDisabledFragment : BaseMvpFragment<EnableStockContract.P>(), EnableStockContract.View {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_stock_disabled
    }

    override fun initView(view: View) {
        super.initView(view)
        findViewById<Button>(R.id.btn_open).setOnClickListener {
            val item = ExpansionCenterItemBean("stock", "usePodo")
            item.name = "库存"
            mPresenter.openPreCheck(item)
        }
    }

    override fun onOpenPreCheckFail(
        preCheck: ExpansionCenterPreCheck,
        item: ExpansionCenterItemBean
    ) {
        VipUpgradeManager.instance.openFuncPreCheckFail(
            mActivity,
            preCheck.msgType,
            preCheck.message,
            item
        )
    }


    override fun onOpenCorpSuccess(msg: String) {
        val indexConfigsBean = BizConfigHelper.getInstance().indexConfigsBean
        // Changes the cached config in place so the host's next stockIsOpen check can see it; if
        // the config or its stockConfigs is null, nothing is written.
        indexConfigsBean?.stockConfigs?.usePodo = "1"
        mActivity.setResult(Activity.RESULT_OK)
        // Only a StockSettingActivity host is asked to reload; under any other activity the result
        // is still set but the page stays as it is.
        val activity = mActivity as? StockSettingActivity
        activity?.loadPage()
    }

    companion object {
        fun newInstance(): StockDisabledFragment {
            val args = Bundle()
            val fragment = StockDisabledFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter when the fragment is destroyed; the safe call skips it if no
        // presenter is set.
        mPresenter?.onDestroy()
    }
}
