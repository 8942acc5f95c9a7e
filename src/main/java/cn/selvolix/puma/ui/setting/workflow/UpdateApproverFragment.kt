/*
 * Lets the user pick a role type, an original staff member and a replacement staff member, then
 * asks the presenter to move that role from one to the other. initLauncher registers two result
 * launchers. onClick starts PickStaffFragment through one of them, with different filters, and
 * each result fills orgStaff or newStaff and its row text. The bottom button runs doUpdate, which
 * checks the choices before calling the presenter. On success the activity closes.
 */
package cn.selvolix.puma.ui.setting.workflow

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.workflow.UpdateApproverContract
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment

class UpdateApproverFragment : BaseMvpFragment<UpdateApproverContract.P>(), UpdateApproverContract.View, View.OnClickListener {

    /**
     * Index 0 maps to roleType "1" and index 1 maps to roleType "2". The same entries label the
     * picker dialog and the role rows.
     */
    private var mDialogList: Array<String> = arrayOf("审批人", "抄送人")
    private lateinit var mivRole: SuperMenuItemView
    private lateinit var mivOrg: SuperMenuItemView
    private lateinit var mivNew: SuperMenuItemView
    private var orgStaff: Staff? = null
    private var newStaff: Staff? = null
    /**
     * initData sets this through selectRoleType(0), so it has a value before any update can be
     * sent.
     */
    lateinit var roleType: String

    private lateinit var orgLauncher: ActivityResultLauncher<Intent>
    private lateinit var newLauncher: ActivityResultLauncher<Intent>

    override fun initLauncher() {
        super.initLauncher()
        // On RESULT_OK, the picked Staff is read from the "data" extra. A cancelled result or a
        // missing intent keeps the previous choice. An extra that is not a Staff sets the field to
        // null through as?.
        orgLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { value ->
                    orgStaff = value.getSerializableExtra("data") as? Staff
                    mivOrg.centerLeftTextString = orgStaff?.realName
                }
            }
        }
        newLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { intent ->
                    newStaff = intent.getSerializableExtra("data") as? Staff
                    mivNew.centerLeftTextString = newStaff?.realName
                }
            }
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        mActivity.setTitle("批量修改审批人")
        mivRole = findViewById(R.id.miv_role)
        mivRole.setOnClickListener(this)

        mivOrg = findViewById(R.id.miv_orgApprover)
        mivOrg.setOnClickListener(this)

        mivNew = findViewById(R.id.miv_newApprover)
        mivNew.setOnClickListener(this)
    }

    override fun initData(view: View?) {
        super.initData(view)
        selectRoleType(0)
    }

    override fun initEvent(view: View?) {
        super.initEvent(view)
        findViewById<View>(R.id.bw_btn_center).setOnClickListener { doUpdate() }
    }

    private fun doUpdate() {
        if (ViewUtil.itemIsIntercept(mivOrg, mivNew)) return
        // Equal ids are rejected, including when both are null, for example when the same person
        // is picked for both rows.
        if (newStaff?.userId == orgStaff?.userId) {
            ToastUtil.toast("请选择不同用户")
            return
        }
        // roleType is "1" or "2". The presenter's onSuccess callback finishes the activity.
        mPresenter.updateApprover(orgStaff?.userId, newStaff?.userId, roleType)
    }

    override fun onSuccess() {
        mActivity.finish()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_workflow_advance_setting_update_approver
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.miv_role -> {
                DialogUtil.show(mActivity, mDialogList) { index, _, _ ->
                    selectRoleType(index)
                }
            }
            R.id.miv_orgApprover -> {
                // Passes the current orgStaff, which is null before the first pick.
                val bean = ParamsBean(orgStaff)
                // The original-staff picker sets forSelect "0" and containLeave "1", while the
                // new-staff picker sets canLogin "1" instead. Both pickers set isContainBranch and
                // excludeCommonUser.
                bean.forSelect = "0"
                bean.isContainBranch = "1"
                bean.containLeave = "1"
                bean.excludeCommonUser = "1"
                // The result returns through orgLauncher, which fills orgStaff and mivOrg.
                IntentUtil.launch(mActivity, orgLauncher, IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment::class.java, bean))
            }
            R.id.miv_newApprover -> {
                val bean = ParamsBean(newStaff)
                bean.canLogin = "1"
                bean.isContainBranch = "1"
                bean.excludeCommonUser = "1"
                IntentUtil.launch(mActivity, newLauncher, IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment::class.java, bean))
            }
        }
    }

    private fun selectRoleType(index: Int) {
        // "1": approver, "2": cc recipient
        when (index) {
            0 -> roleType = "1"
            1 -> roleType = "2"
        }
        // The original row's top label is "原" plus the chosen entry. An index outside 0..1 leaves
        // roleType unchanged, and this array access then throws.
        mivOrg.setTopLeftTextString("原" + mDialogList[index])
        mivRole.centerLeftTextString = mDialogList[index]
    }
}
