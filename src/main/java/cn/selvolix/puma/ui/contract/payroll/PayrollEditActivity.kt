/*
 * Loads an existing payroll, fills the shared add/edit form with it, and submits it either as an
 * edit or, when the intent bean is flagged as a copy, as a new payroll. initData asks the
 * presenter for the record, and onGetInfoSuccess fills the month, date, department, project,
 * product rows and remarks. The product rows need the detail custom fields for mBizType; if those
 * are not loaded yet, the items are held in tempPayrollItemList and rebuilt in
 * onAllCustomFieldsSuccess. bottomBtnClick validates the form, shows the project/department
 * dialog, and only calls add or edit from that dialog's callback.
 */
package cn.selvolix.puma.ui.contract.payroll

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.commonbiz.bean.common.AllCustomFieldsBean
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.payrolls.PayrollCheckBean
import cn.selvolix.puma.bean.payrolls.PayrollsItem
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.ui.business.payrolls.PayrollUtil
import cn.selvolix.puma.ui.contract.payroll.contract.PayrollEditContract
import cn.selvolix.puma.util.FmtUtil

class PayrollEditActivity : BasePayrollAddEditActivity<PayrollEditContract.P>(), PayrollEditContract.View {

    /**
     * Holds payroll items whose rows could not be built because the detail custom fields were
     * missing; onAllCustomFieldsSuccess reads it once and clears it.
     */
    private var tempPayrollItemList: List<PayrollsItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This business type is the key for the custom-field lookup in getProductList and is also
        // passed to the project/department dialog.
        mBizType = "404"
        // This value is only provisional, because initView sets the operate type again from
        // isCopy.
        mOperateType = Constants.Operate.EDIT
        setContent(R.layout.activity_payroll_add_edit)
    }

    companion object {
        @JvmStatic fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            val intent = Intent(context, PayrollEditActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }

    override fun initView() {
        super.initView()
        // The copy flag switches this screen into add mode, and the same flag later picks add over
        // edit on submit and resets the dates on load.
        if (mIntentBean?.isCopy == true) {
            setTitle("新增工资表")
            mOperateType = Constants.Operate.ADD
        } else {
            setTitle("编辑工资表")
            mOperateType = Constants.Operate.EDIT
        }
    }

    override fun initData() {
        super.initData()
        // The record id is sent under "place_holder", and the result comes back through
        // onGetInfoSuccess.
        val map: HashMap<String, Any?> = hashMapOf("place_holder" to mBizId)
        mPresenter.getInfo(map)
    }

    override fun bottomBtnClick(status: Int) {
        // Stops the submit when the project, product rows or approval recipients fail their
        // checks; the recipient container gets true only when status is 0, for example status 1
        // gives false.
        if (ViewUtil.itemIsIntercept(mivProject, mItemBizProductsView, mApprovalRecipientContainer.setStatus("0".toInt() == status))) {
            return
        }
        // Starts from the base form's parameters and adds the button's status, so both save and
        // submit share one map.
        val paramsMap = super.getParamsMap()
        paramsMap["status"] = status
        // Nothing is sent until the dialog's callback runs; the copy path sends no payrollId, so
        // the server gets it as a new record.
        BizDialogHelper.setMoreProjectDeptDialog(mActivity, mItemBizProductsView?.productList, mivProject?.value, mDepartment, mBizType, mEnableField) {
            if (mIntentBean?.isCopy == true) {
                mPresenter.add(paramsMap)
            } else {
                paramsMap["payrollId"] = mBizId
                mPresenter.edit(paramsMap)
            }
        }
    }

    /**
     * Only a copy that was saved as a new payroll runs the create callback; both success paths
     * return RESULT_OK and close the screen.
     */
    override fun onAddSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onEditSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onGetInfoSuccess(info: PayrollCheckBean) {
        info?.payrollInfo?.let {
            mEnableField = it.enableField
            // A copy defaults to the previous month and its last day, and does not carry the
            // source attachments over. A copy is a new payroll, so it does not take over a rejected
            // source's "4".
            if (mIntentBean?.isCopy == true) {
                mivMonth?.setCenterLeftTextString(DateUtil.getPreMonth())
                setTradeTime()
                mivDate?.setCenterLeftTextString(DateUtil.getLastDayOfPreMonth())
            } else {
                // Only the edit path applies the source's status to the buttons, and only it keeps
                // the source's attachments.
                mTwoSaveButton?.setBizStatus(it.status)
                // The period is converted with toInt, so a period that is not numeric throws here
                // before any later field is filled.
                mivMonth?.setCenterLeftTextString(PeriodUtil.getDateFromPeriod(it.period.toInt()))
                setTradeTime()
                mivDate?.setCenterLeftTextString(DateUtil.fmtDefaultDate(it.tradeTime))
                addAttachments(it.attachmentList)
            }

            mivDept.setCenterLeftTextString(it.deptName)
            mDepartment = Department(it.deptName, it.deptId)

            mivProject?.setValue(Project(it.projectName, it.projectId))
            // If the custom fields are not loaded yet, this can set fewer rows than there are
            // items; the full set is applied again from onAllCustomFieldsSuccess.
            mItemBizProductsView?.setProductList(getProductList(it.payrollItemList))

            mivRemark?.setCenterLeftEditString(it.remark)
            mivPostscript?.setCenterLeftEditString(it.memo)

            // The cache is restored and the workflow is requested only after every field has been
            // filled from the response.
            restoreCache()
            triggerGetWorkflowData()
        }
    }

    private fun getProductList(payrollItemList: List<PayrollsItem>?): MutableList<Product> {
        val list = mutableListOf<Product>()
        payrollItemList?.let {
            it.forEach {
                list.add(Product().apply {
                    userId = it.userId
                    userName = it.userName
                    deptId = it.deptId
                    deptName = it.deptName
                    projectId = it.projectId
                    projectName = it.projectName
                    categoryId = it.categoryId
                    categoryName = it.categoryName
                    remark = it.remark

                    // Each amount is formatted with fmtAmountNoTs, while amount itself is copied
                    // without formatting.
                    payrollTotal = FmtUtil.fmtAmountNoTs(it.payrollTotal)
                    socialInsurancePerson = FmtUtil.fmtAmountNoTs(it.socialInsurancePerson)
                    accumulationFundPerson = FmtUtil.fmtAmountNoTs(it.accumulationFundPerson)
                    incomeTax = FmtUtil.fmtAmountNoTs(it.incomeTax)
                    payrollActual = FmtUtil.fmtAmountNoTs(it.payrollActual)
                    accumulationFundCorp = FmtUtil.fmtAmountNoTs(it.accumulationFundCorp)
                    socialInsuranceCorp = FmtUtil.fmtAmountNoTs(it.socialInsuranceCorp)
                    amount = it.amount


                    val detailCustomFields = AllCustomFieldsHelper.getInstance().getDetailCustomFields(mBizType)
                    // With no fields, the return leaves getProductList entirely, out of both apply
                    // and forEach; the current product is not added, and every input item is
                    // stashed so it can be rebuilt later.
                    detailCustomFields ?: let {
                        //重来一次
                        tempPayrollItemList = payrollItemList
                        return list
                    }
                    customFieldList = PayrollUtil.customFiledMap2customFields(it, detailCustomFields)
                })
            }
        }
        return list
    }

    override fun onAllCustomFieldsSuccess(bizType: String?, response: AllCustomFieldsBean?) {
        super.onAllCustomFieldsSuccess(bizType, response)

        // The base class handles the response first, so the fields are stored before the stashed
        // items are turned into rows again.
        this.tempPayrollItemList?.let {
            mItemBizProductsView?.setProductList(getProductList(it))
        }
        this.tempPayrollItemList = null
    }

}
