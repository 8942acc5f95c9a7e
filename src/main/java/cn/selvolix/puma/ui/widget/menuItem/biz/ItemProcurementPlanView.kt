/*
 * A text menu item that links a procurement plan, set up in one of three ways per screen. Add/edit
 * launches a picker fragment through the caller's launcher, and the right icon clears the choice.
 * The alert setup is read-only and shows a tip. The check setup opens the linked plan for viewing.
 * Visibility and the required mark come from custom-field entry "202". The caller must pass the
 * launcher's result to onSelectActivityResult, which stores the returned bean, publishes it to
 * mLiveData and updates the text.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanInfoBean
import cn.selvolix.puma.ui.fragment.component.pick.PickProcurementPlanFragment
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView
import cn.selvolix.puma.util.BizIntentUtil

class ItemProcurementPlanView : ItemTextView, ItemRequiredInterface {

    /**
     * A null context throws here because of the non-null assertion.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    private var mLauncher: ActivityResultLauncher<Intent>? = null
    private var mPurchasPlanInfoBean: PurchasPlanInfoBean? = null
    private var mPurchasePlanId: String? = null
    var mProjectId: String? = null
    @JvmField
    var mLiveData: MutableLiveData<PurchasPlanInfoBean> = MutableLiveData()

    /**
     * 合同新增/编辑
     */
    fun initContractAddEdit(launcher: ActivityResultLauncher<Intent>) {
        mLauncher = launcher
        // When the field is disabled, the item is hidden and no listeners are installed.
        if (isMyEnabled()) {
            visibility = View.VISIBLE
            setTvItemIsMust(isMyRequired())
            setOnClickListener {
                // mProjectId is read at click time, so a setProjectId call made after setup still
                // affects the picker.
                mLauncher?.launch(
                    IntentUtil.getTransFragmentIntent(
                        context,
                        PickProcurementPlanFragment::class.java,
                        ParamsBean().setProductId(mProjectId)
                    )
                )
            }

            // Clearing publishes null to mLiveData, then setProcurementPlan(null) also calls
            // clear().
            setRightIconClickListener { _, _ ->
                mLiveData.value = null
                setProcurementPlan(null)
            }
        } else {
            visibility = View.GONE
        }
    }

    /**
     * 合同编辑弹框 不支持从重新进行关联
     */
    fun initContractAlert() {
        if (isMyEnabled()) {
            visibility = View.VISIBLE
            setTvItemIsMust(isMyRequired())

            val drawable = ViewUtil.getDrawable(context, R.drawable.icon_question)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tvTopLeft.setCompoundDrawables(null, null, drawable, null)
            tvTopLeft.compoundDrawablePadding = 5
            tvTopLeft.setOnClickListener {
                DialogUtil.show(
                    context,
                    ViewUtil.getString(R.string.tips),
                    "采购计划暂不支持变更，如需变更请先驳回",
                    "知道了"
                )
            }
            setEnabledNoAlpha(false)
        } else {
            visibility = View.GONE
        }
    }

    /**
     * 点击查看关联的采购计划
     */
    fun initContractCheck(launcher: ActivityResultLauncher<Intent>) {
        mLauncher = launcher
        setOnClickListener {
            // Clicks do nothing until initCheckPlan has stored a non-null id.
            if (mPurchasePlanId != null) {
                BizIntentUtil.doCheck(
                    context,
                    IntentBean.getInstance("212", mPurchasePlanId)
                ) {
                    mLauncher?.launch(it)
                }
            }
        }
    }

    /**
     * A missing "202" entry gives false, so the add/edit and alert setups hide the item.
     */
    fun isMyEnabled(): Boolean {
        return AllCustomFieldsHelper.getInstance().getPurchasesePlan("202")
            ?.isEnabled ?: false
    }

    private fun isMyRequired(): Boolean {
        return AllCustomFieldsHelper.getInstance().getPurchasesePlan("202")
            ?.isRequired ?: false
    }

    /**
     * A null or empty id hides the item; otherwise the name is shown and the right icon becomes an
     * arrow.
     */
    fun initCheckPlan(purchasePlanId: String?, purchasePlanName: String?) {
        mPurchasePlanId = purchasePlanId
        if (purchasePlanId.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            setCenterLeftTextString(purchasePlanName)
            textView?.let {
                it.removeTextChangedListener(mCustomTextWatcher)
                rightIv.setImageResource(R.drawable.ic_right_arrow)
            }
            visibility = View.VISIBLE
        }
    }

    fun setProcurementPlan(bean: PurchasPlanInfoBean?) {
        mPurchasPlanInfoBean = bean
        // A null bean shows an empty string.
        setCenterLeftTextString(bean?.purchasePlanName.orEmpty())
        if (bean == null)
            clear()
    }


    fun getValue(): PurchasPlanInfoBean? {
        return mPurchasPlanInfoBean
    }

    fun setProjectId(projectId: String?) {
        mProjectId = projectId
    }


    fun onSelectActivityResult(result: ActivityResult) {
        // Cancelled or failed results keep the current selection.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // The as? cast gives null if the extra is missing or of another type, which
                // publishes null and clears the selection.
                val bean = (data.getSerializableExtra("data") as? PurchasPlanInfoBean)
                mLiveData.value = bean
                setProcurementPlan(bean)
            }
        }
    }

}
