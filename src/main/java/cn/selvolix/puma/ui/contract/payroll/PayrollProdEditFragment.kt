/*
 * Edits one existing payroll detail line passed in the ParamsBean. onCreate takes the line and
 * initData fills every field from it. The screen always ends with RESULT_OK: either the line is
 * returned under "data", or an "operate" extra set to DELETE is returned instead.
 */
package cn.selvolix.puma.ui.contract.payroll

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.util.FmtUtil
import java.io.Serializable

class PayrollProdEditFragment : BasePayrollProdAddEditFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mParamsBean != null) {
            // When mProduct is null, initData skips the whole prefill block.
            mProduct = mParamsBean.product
        }
    }

    override fun initData(view: View?) {
        super.initData(view)
        // The title counts the cached lines plus this one and shows that number in both places;
        // with two cached lines it reads (3/3).
        val productSize = ParamsBean.sProducts.size + 1
        setTitle("编辑明细（$productSize/$productSize）")
        transHelper.setProduct(mProduct)
        if (mProduct != null) {
            // Staff, department and project are rebuilt only when their ids are non-empty, so
            // blank ids leave those pickers unset.
            if (!TextUtils.isEmpty(mProduct.userId)) {
                mStaff = Staff(mProduct.userName, mProduct.userId)
                mivUser?.setCenterLeftTextString(mProduct.userName)
            }
            if (!TextUtils.isEmpty(mProduct.deptId)) {
                mDepartment = Department(mProduct.deptName, mProduct.deptId)
                mMivDept.setCenterLeftTextString(mProduct.deptName)
            }
            if (!TextUtils.isEmpty(mProduct.projectId)) {
                mMivProject.setCenterLeftTextString(mProduct.projectName)
                mProject = Project(mProduct.projectName, mProduct.projectId)
                // The project row is made visible only when the line has a project.
                mMivProject.visibility = View.VISIBLE
            }
            mMivCategory.setValue(mProduct)
            mMivRemark.setCenterLeftEditString(mProduct.remark)
            detailCustomFields = mProduct.customFieldList
            addDetailCustomFields(detailCustomFields)
            // The "0" written in the custom-field case is replaced a few lines below by the stored
            // total, so the line's own total is what shows; only whether the field is editable
            // depends on custom fields.
            if (hasCustomFields()) {
                mivPayrollTotal?.setEnabledNoAlpha(false)
                mivPayrollTotal?.setCenterRightEditString("0")
            } else {
                mivPayrollTotal?.setEnabledNoAlpha(true)
            }
            mivPayrollTotal?.setCenterRightEditString(mProduct.payrollTotal)
            mivAccumulationPerson?.setCenterRightEditString(mProduct.accumulationFundPerson)
            mivSocialInsurancePerson?.setCenterRightEditString(mProduct.socialInsurancePerson)
            mivIncomeTax?.setCenterRightEditString(mProduct.incomeTax)
            // Actual pay and amount are set with text setters rather than edit setters; the amount
            // is formatted by fmtAmountNoTs.
            mivPayrollActual?.setCenterRightTextString(mProduct.payrollActual)
            mivAccumulationCorp?.setCenterRightEditString(mProduct.accumulationFundCorp)
            mivSocialInsuranceCorp?.setCenterRightEditString(mProduct.socialInsuranceCorp)
            mivAmount?.setCenterRightTextString(FmtUtil.fmtAmountNoTs(mProduct.amount))
        }
        // Watchers are attached only after every field has been filled.
        addWatcher()
    }

    override fun intoSave() {
        val intent = Intent()
        // The caller receives the line under "data" with RESULT_OK, and the screen closes at once.
        intent.putExtra("data", mProduct as Serializable?)
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_edit_payroll
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_delete
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returns true right away, so the menu tap is consumed; the result is set only if the
            // user confirms in the dialog.
            R.id.action_delete -> {
                // 删除
                DialogUtil.showSettingDelTip(mActivity) { dialog, which ->
                    val intent = Intent()
                    // Deletion is signalled by the "operate" extra set to DELETE, with no "data"
                    // extra.
                    intent.putExtra("operate", Constants.Operate.DELETE)
                    mActivity.setResult(Activity.RESULT_OK, intent)
                    mActivity.finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
