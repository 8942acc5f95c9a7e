/*
 * Edits three stock flags kept in stockConfigs as "1" or "0": editing the project, editing the
 * trade date and showing the cost price. initData sets the switches from the cached config without
 * events, so the stored state sends no request, and initEvent wires each switch to its presenter
 * call. Turning on project or date editing first needs a confirmation dialog. The fail callbacks
 * invert the switch to undo the user's change, while the success callbacks leave it as it is.
 */
package cn.selvolix.puma.ui.setting.personalized

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.setting.personalized.StockSettingContract
import cn.selvolix.puma.support.helper.BizConfigHelper

import com.kyleduo.switchbutton.SwitchButton

class StockEnabledFragment : BaseMvpFragment<StockSettingContract.P>(), StockSettingContract.View {


    override fun getLayoutRes(): Int = R.layout.fragment_stock_enabled


    lateinit var sbEnableEditProject: SwitchButton
    lateinit var sbEnableEditDate: SwitchButton
    lateinit var sbShowCostPrice: SwitchButton


    override fun initView(view: View) {
        super.initView(view)
        sbEnableEditProject = findViewById(R.id.sb_enableEditProject)
        sbEnableEditDate = findViewById(R.id.sb_enableEditDate)
        sbShowCostPrice = findViewById(R.id.sb_showCostPrice)

    }

    override fun initData(view: View) {
        super.initData(view)
        val indexConfigsBean = BizConfigHelper.getInstance().indexConfigsBean
        indexConfigsBean?.stockConfigs?.apply {
            // A null value is skipped, leaving the switch at its layout default; only exactly "1"
            // counts as on.
            modifyProject?.run {
                sbEnableEditProject.setCheckedNoEvent(modifyProject == "1")
            }
            modifyTradeTime?.run {
                sbEnableEditDate.setCheckedNoEvent(modifyTradeTime == "1")
            }
            showCostPrice?.run {
                sbShowCostPrice.setCheckedNoEvent(showCostPrice == "1")
            }
        }
    }


    override fun initEvent(view: View) {
        super.initEvent(view)
        sbEnableEditProject.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Only the confirm button sends "1"; cancel unchecks the switch without firing
                // this listener again, so no "0" request is sent.
                DialogUtil.showTwo(
                    mActivity, ViewUtil.getString(R.string.tips),
                    "启用后，出入库允许修改项目，将导致审批通过的出入库单据和实际出入库的项目不一致，统计结果不一致！是否确认启用",
                    DialogInterface.OnClickListener { _, _ -> mPresenter.modifyProject("1") },
                    DialogInterface.OnClickListener { _, _ -> sbEnableEditProject.setCheckedNoEvent(false) }
                )
            } else {
                // Turning the option off needs no confirmation.
                mPresenter.modifyProject("0")
            }
        }

        sbEnableEditDate.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                DialogUtil.showTwo(
                    mActivity, ViewUtil.getString(R.string.tips),
                    "启用后出入库可以修改日期，如果日期填写不对将导致成本价发生很大的变化，请谨慎开启！",
                    DialogInterface.OnClickListener { _, _ -> mPresenter.modifyTradeTime("1") },
                    DialogInterface.OnClickListener { _, _ -> sbEnableEditDate.setCheckedNoEvent(false) })
            } else {
                mPresenter.modifyTradeTime("0")
            }
        }

        // Cost price display needs no confirmation either way.
        sbShowCostPrice.setOnCheckedChangeListener { _, isChecked ->
            mPresenter.showCostPrice(if (isChecked) "1" else "0")
        }

        // Opens the screen with the per-item automatic stock in/out switches.
        findViewById<ConstraintLayout>(R.id.ck_autoStockInOut).setOnClickListener {
            startActivity(SettingAutoStockInOutActivity.newIndexIntent(mActivity))
        }
    }


    override fun modifyTradeTimeSuccess() {
    }

    override fun modifyTradeTimeFail() {
        // Flips whatever the switch shows now: after a failed turn-on it shows on, so it goes back
        // to off.
        sbEnableEditDate.setCheckedNoEvent(!sbEnableEditDate.isChecked)
    }

    override fun modifyProjectSuccess() {

    }

    override fun modifyProjectFail() {
        // Same undo as for the date switch, inverting the current state without an event.
        sbEnableEditProject.setCheckedNoEvent(!sbEnableEditProject.isChecked)
    }

    override fun showCostPriceSuccess() {

    }

    override fun showCostPriceFail() {
        sbShowCostPrice.setCheckedNoEvent(!sbShowCostPrice.isChecked)
    }

    companion object {

        fun newInstance(): StockEnabledFragment {
            val args = Bundle()
            val fragment = StockEnabledFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
