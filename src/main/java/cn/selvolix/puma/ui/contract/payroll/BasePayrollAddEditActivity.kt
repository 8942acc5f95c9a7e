/*
 * Drives a payroll add/edit screen by binding month, date, project, product, remark and postscript
 * fields, then building the request map from them. The lifecycle fills this state in order:
 * onCreate reads the IntentBean extra, initLauncher registers result launchers, initView looks up
 * the views and hands the launchers on, and initEvent wires the clicks and observers. Changes to
 * the project or to the product amount refetch workflow data, which uses projectId and amount from
 * getWorkflowMap. Subclasses implement bottomBtnClick to save, while delete and custom-field
 * loading are handled here.
 */
package cn.selvolix.puma.ui.contract.payroll

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.AllCustomFieldsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.contract.component.CustomFieldsContract
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.activity.base.BasePumaActivity
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemPostscriptInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectSelectView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BizProductsViewGroup

/**
 * Base screen; a subclass supplies the presenter type and the save action through bottomBtnClick.
 */
abstract class BasePayrollAddEditActivity<P : BasePresenter<*>> : BasePumaActivity<P>(), BusinessDeleteContract.View, CustomFieldsContract.View {
    protected var mivMonth: ItemTradeTimeView? = null
    protected var mivDate: ItemTradeTimeView? = null

    protected var mivProject: ItemProjectSelectView? = null
    protected var mItemBizProductsView: BizProductsViewGroup? = null
    protected var mivRemark: ItemRemarkInputView? = null
    protected var mivPostscript: ItemPostscriptInputView? = null
    protected var mTwoSaveButton: TwoSaveButton? = null

    protected var mIntentBean: IntentBean? = null
    protected var mBizId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing or is not an IntentBean, mIntentBean stays null, and so do
        // mBizId and any mBizType from it.
        mIntentBean = intent.getSerializableExtra("intentBean") as? IntentBean?
        mIntentBean?.let {
            mBizId = it.bizId
            // Subclasses may overwrite mBizType after calling super.onCreate, so the value set
            // here can be replaced.
            mBizType = it.bizType
        }
    }

    private var mProjectLauncher: ActivityResultLauncher<Intent>? = null
    private var mProductAddLauncher: ActivityResultLauncher<Intent>? = null
    private var mProductEditLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Each launcher sends its ActivityResult to the view that started it: project picks go to
     * mivProject, and product add or edit results go to mItemBizProductsView.
     */
    override fun initLauncher() {
        super.initLauncher()
        mProjectLauncher = IntentUtil.registerForActivityResult(this) { result -> mivProject?.onActivityResult(result) }
        mProductAddLauncher = IntentUtil.registerForActivityResult(this) { result -> mItemBizProductsView?.onProductAddResult(result) }
        mProductEditLauncher = IntentUtil.registerForActivityResult(this) { result -> mItemBizProductsView?.onProductEditResult(result) }
    }

    override fun initView() {
        super.initView()

        mivMonth = findViewById<View>(R.id.miv_trade_time) as ItemTradeTimeView?
        mivMonth?.setTopLeftTextString("月份")
        // The month item uses a year-month picker, and its text is later parsed as yyyy-MM in
        // setTradeTime and getParamsMap.
        mivMonth?.setPickType("YearMonth", mActivity)
        mivDate = findViewById<View>(R.id.miv_date) as ItemTradeTimeView?

        mivProject = findViewById<View>(R.id.miv_project_select) as ItemProjectSelectView?
        mivProject?.init(null, mProjectLauncher)
        mivProject?.setTvItemIsMust(BizConfigHelper.getInstance().getPayrollProjectIsMust())
        mivDept?.setTvItemIsMust(BizConfigHelper.getInstance().getPayrollDeptIsMust())
        mItemBizProductsView = findViewById<View>(R.id.bizProductsView) as BizProductsViewGroup?
        mItemBizProductsView?.init(ParamsBean().setBizType(mBizType).setOperateType(mOperateType), mProductAddLauncher, mProductEditLauncher)
        mivRemark = findViewById<View>(R.id.miv_remark) as ItemRemarkInputView?
        mivPostscript = findViewById<View>(R.id.miv_postscript) as ItemPostscriptInputView?
        mTwoSaveButton = findViewById<View>(R.id.bw_two_save) as TwoSaveButton?
        showProjectIcon()
    }

    override fun initEvent() {
        super.initEvent()
        // Picking a month recomputes the allowed date range.
        mivMonth?.setListener(View.OnClickListener { setTradeTime() })
        mTwoSaveButton?.setCallBack(object : TwoSaveButton.CallBack {
            override fun save() {
                // Each button passes a different status code (4, 0 or 2) to the subclass's save
                // logic.
                bottomBtnClick(Integer.parseInt("4"))
            }

            override fun saveDraft() {
                bottomBtnClick(Integer.parseInt("0"))
            }

            override fun saveSubmit() {
                bottomBtnClick(Integer.parseInt("2"))
            }
        })

        // The workflow request depends on projectId and amount, so either change triggers a
        // refetch.
        mivProject?.mLiveData?.observe(this) { triggerGetWorkflowData() }
        mItemBizProductsView?.amountChangeLv?.observe(this) { triggerGetWorkflowData() }
    }

    override fun initData() {
        super.initData()
        triggerGetWorkflowData()
        // Custom fields are cached per bizType in AllCustomFieldsHelper and are only requested
        // when no cached entry exists; the reply is stored through onAllCustomFieldsSuccess.
        if (AllCustomFieldsHelper.getInstance().getDetailCustomFields(mBizType) == null) {
            AllCustomFieldsHelper.getInstance().init(mBizType, this)
        }
    }

    fun setTradeTime() {
        // The month text becomes a date, then its year and month give the first and last days. The
        // date item is limited to that range and defaults to the last day.
        val date = DateUtil.strToDate("yyyy-MM", mivMonth?.getCenterLeftTextString())
        val yearMonth = DateUtil.getYearMonth(date)
        val firstDayOfMonth = DateUtil.getFirstDayOfMonth(yearMonth[0], yearMonth[1])
        val lastDayOfMonth = DateUtil.getLastDayOfMonth(yearMonth[0], yearMonth[1])
        mivDate?.setParamData(DateUtil.strToCal(firstDayOfMonth), DateUtil.strToCal(lastDayOfMonth))
        mivDate?.setCenterLeftTextString(lastDayOfMonth)
    }

    abstract fun bottomBtnClick(status: Int)

    override fun getWorkflowMap(): HashMap<String, Any?> {
        val paramsMap = super.getWorkflowMap()
        // An empty string is sent when no project is selected. getParamsMap instead stores the
        // possibly null project id.
        paramsMap["projectId"] = if (mivProject?.value == null) "" else mivProject?.value?.getProjectId()
        paramsMap["amount"] = mItemBizProductsView?.totalAmount
        return paramsMap
    }

    override fun getMenuResId(): Int {
        // In add mode there is no menu (-1). In any other mode the delete menu is shown.
        return if (mOperateType == Constants.Operate.ADD) {
            -1
        } else R.menu.menu_delete
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun delete() {
        // The delete request is only sent after the user confirms. A new delete presenter is
        // built, aimed at this record's bizType, bizId and alter flag, and attached to this view.
        DialogUtil.showSettingDelTip(mActivity) { dialog, which ->
            val p = BusinessDeleteContract.P()
            p.attachView(mActivity, this@BasePayrollAddEditActivity)
            val intentBean = IntentBean.getInstance(mBizType, mBizId)
            p.setUrl(intentBean, mIsAlter)
            p.delete()
        }
    }

    /**
     * Returns RESULT_OK with "delete" set to true so the caller can tell a deletion apart from a
     * save.
     */
    override fun onDeleteSuccess() {
        val intent = Intent()
        intent.putExtra("delete", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getParamsMap(): HashMap<String, Any?> {
        val paramsMap = super.getParamsMap()
        mivMonth?.let {
            // The period is derived from the month text by PeriodUtil.
            paramsMap["period"] = PeriodUtil.getPeriod(it.getCenterLeftTextString())
        }

        mivProject?.let {
            paramsMap["projectId"] = it.value?.getProjectId()
        }
        mivRemark?.let {
            paramsMap["remark"] = it.getCenterLeftEditString()
        }
        if (mivPostscript != null) {
            paramsMap["memo"] = mivPostscript!!.getCenterLeftEditString()
        }
        // tradeTime is the date item's text, which is the last day of the month unless the user
        // changed it.
        paramsMap["tradeTime"] = mivDate?.getCenterLeftTextString()

        // The product group writes its own entries into the same map before it is returned.
        mItemBizProductsView?.setProductMap(paramsMap)
        return paramsMap
    }

    private fun showProjectIcon() {
        mivProject?.let { projectView ->
            val drawableRight: Drawable = ViewUtil.getDrawable(mActivity, R.drawable.icon_question)
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight())
            projectView.tvTopLeft.setCompoundDrawables(null, null, drawableRight, null)
            projectView.tvTopLeft.setCompoundDrawablePadding(5)
            // Tapping the project label opens a fixed explanation dialog.
            projectView.tvTopLeft.setOnClickListener {
                DialogUtil.show(
                        projectView.getContext(),
                        ViewUtil.getString(R.string.tips),
                        "此处填写的项目主要用于单据的审批和数据权限判断，可以与工资明细的项目不一致，启用分摊项目后，根据工资明细的项目来统计利润数据",
                        "知道了")
            }
        }
    }

    override fun onAllCustomFieldsSuccess(bizType: String?, response: AllCustomFieldsBean?) {
        AllCustomFieldsHelper.getInstance().setCustomFields(bizType, response)
    }

    /**
     * A failed custom-field load is ignored, so the next initData tries the request again.
     */
    override fun onGetCustomFieldsError() {
    }
}
