/*
 * Shows two on/off workflow settings and keeps them in sync with the presenter. initView binds the
 * two menu rows and their built-in switches. initData asks the presenter for the saved values, and
 * onSuccess copies them into the shared bean and sets the switches. Each tap flips one "0"/"1"
 * field, updates its switch and uploads the whole bean. A further row opens
 * UpdateApproverFragment.
 */
package cn.selvolix.puma.ui.setting.workflow

import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.workflow.AdvanceSettingBean
import cn.selvolix.puma.contract.workflow.AdvanceSettingContract
import com.kyleduo.switchbutton.SwitchButton

class AdvanceSettingFragment : BaseMvpFragment<AdvanceSettingContract.P>(), AdvanceSettingContract.View {

    /**
     * This single mutable bean holds both values. Each upload sends the whole bean, so it carries
     * the untouched setting as well as the toggled one.
     */
    private val advanceSettingBean = AdvanceSettingBean()

    /**
     * initEvent reads these fields, so initView must assign them first; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var switchButtonDistinct: SwitchButton
    lateinit var switchButtonAuto: SwitchButton
    lateinit var superMenuItemViewDistinct: SuperMenuItemView
    lateinit var superMenuItemViewAuto: SuperMenuItemView

    override fun initEvent(view: View?) {
        super.initEvent(view)

        switchButtonDistinct.setOnClickListener {
            // Any value other than "0", including null, becomes "0". For example, "0" becomes "1"
            // and the switch is then checked.
            advanceSettingBean.distinct = if (advanceSettingBean.distinct == "0") "1" else "0"
            superMenuItemViewDistinct.rightSwitch.isChecked = advanceSettingBean.distinct == "1"
            // The flag is true for distinct uploads and false for autoPass uploads.
            mPresenter.uploadData(advanceSettingBean, true)
        }

        // switchButtonDistinct is this row's own rightSwitch, so tapping the row or the switch
        // runs the same toggle.
        superMenuItemViewDistinct.setOnClickListener {
            advanceSettingBean.distinct = if (advanceSettingBean.distinct == "0") "1" else "0"
            superMenuItemViewDistinct.rightSwitch.isChecked = advanceSettingBean.distinct == "1"
            mPresenter.uploadData(advanceSettingBean, true)
        }

        switchButtonAuto.setOnClickListener {
            advanceSettingBean.autoPass = if (advanceSettingBean.autoPass == "0") "1" else "0"
            superMenuItemViewAuto.rightSwitch.isChecked = advanceSettingBean.autoPass == "1"
            mPresenter.uploadData(advanceSettingBean, false)
        }

        superMenuItemViewAuto.setOnClickListener {
            advanceSettingBean.autoPass = if (advanceSettingBean.autoPass == "0") "1" else "0"
            superMenuItemViewAuto.rightSwitch.isChecked = advanceSettingBean.autoPass == "1"
            mPresenter.uploadData(advanceSettingBean, false)
        }

        findViewById<View>(R.id.miv_changeApprover).setOnClickListener {
            startActivity(IntentUtil.getFragmentIntent(mActivity, UpdateApproverFragment::class.java, ParamsBean()))
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        mActivity.setTitle(getString(R.string.advance_setting))
        superMenuItemViewDistinct = findViewById(R.id.distinct)
        superMenuItemViewAuto = findViewById(R.id.auto)
        switchButtonDistinct = superMenuItemViewDistinct.rightSwitch
        switchButtonAuto = superMenuItemViewAuto.rightSwitch
    }

    override fun initData(view: View?) {
        super.initData(view)
        mPresenter.loadData()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_workflow_advance_setting
    }

    /**
     * Copies only the two fields into the kept bean, then mirrors them onto the switches.
     */
    override fun onSuccess(response: AdvanceSettingBean) {
        advanceSettingBean.distinct = response.distinct
        advanceSettingBean.autoPass = response.autoPass
        switchButtonDistinct.isChecked = advanceSettingBean.distinct == "1"
        switchButtonAuto.isChecked = advanceSettingBean.autoPass == "1"
    }

    /**
     * Resets the switches from the response but leaves advanceSettingBean unchanged, so the bean
     * can differ from what the switches show.
     */
    override fun onFailed(response: AdvanceSettingBean) {
        switchButtonDistinct.isChecked = response.distinct == "1"
        switchButtonAuto.isChecked = response.autoPass == "1"
    }
}
