/*
 * Builds the salary line item form: a staff picker, project and category items, the standard
 * payroll amount inputs and a row of custom numeric fields. Typing in the inputs fires text
 * watchers that recompute two read-only totals: take-home pay is the gross minus the personal
 * deductions, and the corporate amount is the gross plus the employer contributions. Custom fields
 * feed the gross itself, which then sets off the same watchers. The watchers share the
 * mIsCalculating flag, so a round of writes cannot start another round. paramsIsValid copies the
 * selected staff and every input into mProduct before the base check runs.
 */
package cn.selvolix.puma.ui.contract.payroll

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.CustomFields
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.CustomOnClickListener
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.CommonDataHelper
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment
import cn.selvolix.puma.ui.fragment.component.productItem.BaseProdFragment
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemUserView
import cn.selvolix.puma.ui.widget.menuItem.biz.customField.CustomFieldChildView
import cn.selvolix.puma.util.FmtUtil
import java.util.ArrayList

/**
 * Acts as its own listener: the one-argument onClick opens the staff picker and the two-argument
 * onClick, wired to mivUser, clears the chosen staff.
 */
open class BasePayrollProdAddEditFragment : BaseProdFragment(), CustomOnClickListener {

    protected var mivUser: ItemUserView? = null
    protected var mLlBaseFields: LinearLayout? = null
    protected var mivPayrollTotal: ItemInputView? = null
    protected var mivSocialInsurancePerson: ItemInputView? = null
    protected var mivAccumulationPerson: ItemInputView? = null
    protected var mivIncomeTax: ItemInputView? = null
    protected var mivPayrollActual: SuperMenuItemView? = null
    protected var mivSocialInsuranceCorp: ItemInputView? = null
    protected var mivAccumulationCorp: ItemInputView? = null
    protected var mivAmount: SuperMenuItemView? = null

    /**
     * Read by hasCustomFields, prodCustomFieldList and calculatePayrollTotal, but never assigned
     * in this class, so it stays null until something else sets it.
     */
    protected var detailCustomFields: List<CustomFields>? = null
    /**
     * Set by the picker result and cleared to null by onClick(view, what). paramsIsValid turns
     * null into empty userId and userName.
     */
    protected var mStaff: Staff? = null
    protected var mStaffLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The launcher has to be registered here before onClick can launch the picker, since the
     * result callback is only attached through it.
     */
    override fun initLauncher() {
        super.initLauncher()
        mStaffLauncher = IntentUtil.registerForActivityResult(this) { result ->
            val resultIntent = result.data
            // A missing extra, or one that is not a Staff, ends the callback with no change.
            val staff = resultIntent?.getSerializableExtra("data") as? Staff ?: return@registerForActivityResult
            // 检测是否同一组数据
            if (mStaff != null && TextUtils.equals(staff.userId, mStaff!!.userId)) return@registerForActivityResult
            mStaff = staff
            // 更新ui
            mivUser?.setCenterLeftTextString(staff.realName)

            // The department result replaces mDepartment even when it is null; a null dept clears
            // the item instead of leaving the previous staff's department.
            CommonDataHelper.getInstance().getUserDept(mActivity, staff.userId) { dept, _, _ ->
                if (mMivDept == null) return@getUserDept
                mDepartment = dept
                if (dept != null) {
                    mMivDept!!.centerLeftTextString = dept.deptName
                } else {
                    mMivDept!!.clear()
                }
            }
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        if (view == null) return
        mivUser = findViewById(R.id.miv_user)
        // Passing this twice routes the item's clicks to both onClick overloads below.
        mivUser?.let {
            it.topLeftTextString = "职员"
            it.setTvItemIsMust(true)
            it.setListener(this, this)
        }

        mMivProject.topLeftTextString = "分摊项目"
        mMivCategory.topLeftTextString = "费用类别"
        mMivRemark = findViewById(R.id.miv_remark)

        mLlBaseFields = findViewById(R.id.ll_base_fields)

        mivPayrollTotal = findViewById(R.id.miv_payroll_total)
        mivSocialInsurancePerson = findViewById(R.id.miv_socialInsurancePerson)
        mivAccumulationPerson = findViewById(R.id.miv_accumulationFundPerson)
        mivIncomeTax = findViewById(R.id.miv_incomeTax)
        mivPayrollActual = findViewById(R.id.miv_payrollActual)
        mivSocialInsuranceCorp = findViewById(R.id.miv_socialInsuranceCorp)
        mivAccumulationCorp = findViewById(R.id.miv_accumulationFundCorp)
        mivAmount = findViewById(R.id.miv_amount)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        if (mMivProject != null) {
            // Removing the old observers first keeps a repeated initEvent from stacking a second
            // observer that would handle each project twice.
            mMivProject.mLiveData.removeObservers(this)
            mMivProject.mLiveData.observe(this) {
                if (it == null) return@observe
                mProject = it
                mMivProject.centerLeftTextString = it.projectName
            }
        }
    }

    /**
     * A gross change recomputes both totals, a personal deduction only take-home pay, and an
     * employer contribution only the corporate amount.
     */
    override fun addWatcher() {
        mivSocialInsurancePerson?.etCenterRight?.setCustomTextWatcher(payrollActualWatcher)
        mivAccumulationPerson?.etCenterRight?.setCustomTextWatcher(payrollActualWatcher)
        mivIncomeTax?.etCenterRight?.setCustomTextWatcher(payrollActualWatcher)
        mivPayrollTotal?.etCenterRight?.setCustomTextWatcher(payrollTotalWatcher)
        mivSocialInsuranceCorp?.etCenterRight?.setCustomTextWatcher(corpAmountTextWatcher)
        mivAccumulationCorp?.etCenterRight?.setCustomTextWatcher(corpAmountTextWatcher)
    }

    override fun removeWatcher() {
        mivSocialInsurancePerson?.etCenterRight?.removeCustomTextChangedListener(payrollActualWatcher)
        mivAccumulationPerson?.etCenterRight?.removeCustomTextChangedListener(payrollActualWatcher)
        mivIncomeTax?.etCenterRight?.removeCustomTextChangedListener(payrollActualWatcher)
        mivPayrollTotal?.etCenterRight?.removeCustomTextChangedListener(payrollTotalWatcher)
        mivSocialInsuranceCorp?.etCenterRight?.removeCustomTextChangedListener(corpAmountTextWatcher)
        mivAccumulationCorp?.etCenterRight?.removeCustomTextChangedListener(corpAmountTextWatcher)
    }

    /**
     * False for both a null list and an empty one.
     */
    protected fun hasCustomFields(): Boolean {
        return detailCustomFields != null && detailCustomFields!!.size > 0
    }

    override fun paramsIsValid(): Boolean {
        // If ViewUtil.itemIsIntercept flags any of these four items, validation stops before
        // mProduct is created or changed.
        if (ViewUtil.itemIsIntercept(mivUser, mMivDept, mMivProject, mMivTotalAmount))
            return false
        if (mProduct == null) mProduct = Product()

        mProduct!!.apply {
            if (mStaff != null) {
                userId = mStaff!!.userId
                userName = mStaff!!.realName
            } else {
                userId = ""
                userName = ""
            }
            // Only fields whose customCode is "custom" are kept. A null detailCustomFields
            // gives an empty list.
            customFieldList = prodCustomFieldList
            // Views that are null leave the matching product field as it was; all values stay
            // strings except amount.
            mivPayrollTotal?.apply {
                payrollTotal = centerRightEditString
            }
            mivSocialInsurancePerson?.apply {
                socialInsurancePerson = centerRightEditString
            }
            mivAccumulationPerson?.apply {
                accumulationFundPerson = centerRightEditString
            }
            mivIncomeTax?.apply {
                incomeTax = centerRightEditString
            }
            mivPayrollActual?.apply {
                // Take-home pay is read as display text, not edit text, because it is only ever
                // written by calculatePayrollActual.
                payrollActual = centerRightTextString
            }
            mivSocialInsuranceCorp?.apply {
                socialInsuranceCorp = centerRightEditString
            }
            mivAccumulationCorp?.apply {
                accumulationFundCorp = centerRightEditString
            }
            mivAmount?.apply {
                amount = FmtUtil.parseDouble(centerRightTextString)
            }
        }
        // The base check runs last, so it sees the values just copied in.
        return super.paramsIsValid()
    }

    /**
     * Builds a new list on each access, so later edits to detailCustomFields show up on the next
     * read.
     */
    private val prodCustomFieldList: List<CustomFields>
        get() {
            val list = ArrayList<CustomFields>()
            for (fields in detailCustomFields.orEmpty()) {
                if (TextUtils.equals(fields.customCode, "custom"))
                    list.add(fields)
            }
            return list
        }

    override fun onClick(v: View) {
        if (v.id == R.id.miv_user) {
            // The current staff goes to the picker in the bundle; the choice comes back through
            // mStaffLauncher.
            val bundle = ParamsBean(mStaff)
            bundle.forSelect = "0"
            bundle.hide = "0"
            IntentUtil.launch(
                mActivity, mStaffLauncher,
                IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment::class.java, bundle)
            )
        } else {
            super.onClick(v)
        }
    }

    /**
     * Only miv_user is handled. Clearing mStaff here makes paramsIsValid write empty user fields.
     */
    override fun onClick(view: View, what: Int) {
        when (view.id) {
            R.id.miv_user -> mStaff = null
        }
    }

    private val payrollTotalWatcher: CustomTextWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            // While mIsCalculating is set, every watcher here returns at once. Text written during
            // a recalculation therefore cannot start another round.
            if (mIsCalculating) return
            mIsCalculating = true
            calculatePayrollActual()
            calculateCorpAmount()
            // The flag is reset only after both recalculations, so the writes to take-home pay and
            // the corporate amount are ignored by the other watchers.
            mIsCalculating = false
        }
    }

    private val corpAmountTextWatcher: CustomTextWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            if (mIsCalculating) return
            mIsCalculating = true
            calculateCorpAmount()
            mIsCalculating = false
        }
    }

    private val payrollActualWatcher: CustomTextWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            if (mIsCalculating) return
            mIsCalculating = true
            calculatePayrollActual()
            mIsCalculating = false
        }
    }

    // 添加明细自定义字段
    protected fun addDetailCustomFields(list: List<CustomFields>?) {
        // A null list keeps the rows already shown; a non-null list clears them first, so a
        // repeated call replaces the rows rather than adding to them.
        if (list != null) {
            mLlBaseFields?.removeAllViews()
        } else return

        for (customFields in list) {
            // Disabled fields are hidden only when adding; other operate types still show them.
            if (mParamsBean.operateType == Constants.Operate.ADD && !customFields.isEnabled)
                continue
            if (customFields.customCode != "custom")
                continue
            customFields.viewType = "tvEditText"
            (CustomFieldChildView(mActivity)).apply {
                setData(customFields)
                // Each numeric input reruns calculatePayrollTotal, which sums over
                // detailCustomFields, not over this list. Its write to the gross fires
                // payrollTotalWatcher, which then refreshes take-home pay and the corporate
                // amount.
                setNumInputCall {
                    calculatePayrollTotal()
                }
                mLlBaseFields?.addView(this)
            }
        }
    }

    /**
     * The && check returns only when all three views are null; with fewer missing, the !! reads
     * below still run.
     */
    private fun calculateCorpAmount() {
        if (mivSocialInsuranceCorp == null && mivAccumulationCorp == null && mivPayrollTotal == null)
            return
        var socialCropAmount = FmtUtil.removeTs(mivSocialInsuranceCorp!!.centerRightEditString)
        var accumulationCorpAmount = FmtUtil.removeTs(mivAccumulationCorp!!.centerRightEditString)
        var salaryAmount = FmtUtil.removeTs(mivPayrollTotal!!.centerRightEditString)
        // An empty input counts as "0", so a blank field adds nothing instead of being parsed.
        socialCropAmount = if (TextUtils.isEmpty(socialCropAmount)) "0" else socialCropAmount
        accumulationCorpAmount =
            if (TextUtils.isEmpty(accumulationCorpAmount)) "0" else accumulationCorpAmount
        salaryAmount = if (TextUtils.isEmpty(salaryAmount)) "0" else salaryAmount
        val socialCropTotal = FmtUtil.parseDouble(socialCropAmount)
        val accCropTotal = FmtUtil.parseDouble(accumulationCorpAmount)
        val salaryTotal = FmtUtil.parseDouble(salaryAmount)
        // Example: an employer social insurance of 1200, an employer fund of 600 and a gross of
        // 10000 give 11800, written without FmtUtil's Ts formatting.
        val total = MathUtil.add(MathUtil.add(socialCropTotal, accCropTotal), salaryTotal)
        mivAmount?.setCenterRightTextString(FmtUtil.fmtAmountNoTs(total))
    }

    private fun calculatePayrollActual() {
        if (mivSocialInsurancePerson == null && mivAccumulationPerson == null && mivIncomeTax == null && mivPayrollTotal != null)
            return
        var socialPersonAmount =
            FmtUtil.removeTs(mivSocialInsurancePerson!!.centerRightEditString)
        var accPersonAmount = FmtUtil.removeTs(mivAccumulationPerson!!.centerRightEditString)
        var incomeTaxAmount = FmtUtil.removeTs(mivIncomeTax!!.centerRightEditString)
        // As with the other inputs, the text goes through FmtUtil.removeTs and an empty result
        // becomes "0" before it is parsed.
        var totalAmount = FmtUtil.removeTs(mivPayrollTotal!!.centerRightEditString)
        socialPersonAmount = if (TextUtils.isEmpty(socialPersonAmount)) "0" else socialPersonAmount
        accPersonAmount = if (TextUtils.isEmpty(accPersonAmount)) "0" else accPersonAmount
        incomeTaxAmount = if (TextUtils.isEmpty(incomeTaxAmount)) "0" else incomeTaxAmount
        totalAmount = if (TextUtils.isEmpty(totalAmount)) "0" else totalAmount
        val socialPersonTotal = FmtUtil.parseDouble(socialPersonAmount)
        val accPersonTotal = FmtUtil.parseDouble(accPersonAmount)
        val incomeTaxTotal = FmtUtil.parseDouble(incomeTaxAmount)
        val totalTotal = FmtUtil.parseDouble(totalAmount)

        // Example: a gross of 10000 minus (1000 + 500 + 300) gives 8200. If the deductions exceed
        // the gross, the result goes negative, e.g. 1000 − 1500 = −500.
        val actualAmount = MathUtil.sub(
            totalTotal,
            MathUtil.add(MathUtil.add(socialPersonTotal, accPersonTotal), incomeTaxTotal)
        )
        mivPayrollActual?.setCenterRightTextString(FmtUtil.fmtAmountNoTs(actualAmount))
    }

    private fun calculatePayrollTotal() {
        val customFields = detailCustomFields
        if (customFields == null || customFields.size <= 0) return

        // Each field adds its example value times its bound value. For example, 200 × 3 plus 100 ×
        // 2 gives 800.
        var total = 0.0
        for (fields in customFields) {
            val fieldValue = fields.bindFieldValue
            val oneValue = FmtUtil.parseDouble(fields.example)
            val fieldNum = FmtUtil.parseDouble(fieldValue)
            total = MathUtil.add(total, MathUtil.mul(oneValue, fieldNum))
            // The gross is written on each pass, so the final write holds the full sum and each
            // write fires payrollTotalWatcher unless mIsCalculating is already set.
            mivPayrollTotal?.setCenterRightEditString(FmtUtil.fmtAmountNoTs(total))
        }
    }
}
