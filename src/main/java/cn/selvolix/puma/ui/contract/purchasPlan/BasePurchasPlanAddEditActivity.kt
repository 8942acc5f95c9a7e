/*
 * Base add/edit screen for a purchase plan. onCreate reads the IntentBean extra for the business
 * id and type. initLauncher registers three result launchers, and initView hands them to the
 * project selector and the product group, so the launchers must exist before initView runs or
 * those views receive null. initEvent routes the three save buttons to the abstract bottomBtnClick
 * and re-requests workflow data whenever the project or the product total changes. getParamsMap
 * and getWorkflowMap merge the form's values into the maps built by the base class, and the delete
 * menu removes the record and returns a result to the caller.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.activity.base.BasePumaActivity
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDeliveryAddressView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemPostscriptInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectSelectView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BizProductsViewGroup

import java.util.HashMap

abstract class BasePurchasPlanAddEditActivity<P : BasePresenter<*>> : BasePumaActivity<P>(), BusinessDeleteContract.View {
    //采购计划
    protected var mivNo: ItemNoView? = null
    protected var mivName: ItemInputView? = null
    protected var mivProject: ItemProjectSelectView? = null
    protected var mivDeliveryAddress: ItemDeliveryAddressView? = null
    protected var mivRemark: ItemRemarkInputView? = null
    protected var mivPostscript: ItemPostscriptInputView? = null
    protected var mItemBizProductsView: BizProductsViewGroup? = null
    private var mTwoSaveButton: TwoSaveButton? = null

    // launcher
    private var mProjectLauncher: ActivityResultLauncher<Intent>? = null
    private var mProductAddLauncher: ActivityResultLauncher<Intent>? = null
    private var mProductEditLauncher: ActivityResultLauncher<Intent>? = null

    // 跳转参数
    protected var mIntentBean: IntentBean? = null

    protected var mBizId: String? = null


    abstract fun bottomBtnClick(status: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //前一个页面传递的实体类
        mIntentBean = intent.getSerializableExtra("intentBean") as? IntentBean
        if (null != mIntentBean) {
            mBizId = mIntentBean!!.bizId
            // mBizType is read later by initView for the number, address and product views, so it
            // has to be set here first.
            mBizType = mIntentBean!!.bizType
        }

    }

    override fun initLauncher() {
        super.initLauncher()
        // Each launcher passes its ActivityResult only to the view that started the request; the
        // ?. call skips delivery if that view was never found.
        mProjectLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult? -> mivProject?.onActivityResult(result) }
        mProductAddLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult? -> mItemBizProductsView?.onProductAddResult(result) }
        mProductEditLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult? -> mItemBizProductsView?.onProductEditResult(result) }
    }

    override fun initView() {
        super.initView()
        mivName = findViewById(R.id.miv_name)
        mivNo = findViewById(R.id.miv_no)
        mivNo?.setBizType(mBizType)
        mivProject = findViewById<ItemProjectSelectView>(R.id.miv_project_select)
        mivProject?.init(null, mProjectLauncher)
        // The project field is marked required only when the purchase plan config says so.
        mivProject?.setTvItemIsMust(BizConfigHelper.getInstance().purchasesePlanProjectIsMust)
        mivDeliveryAddress = findViewById(R.id.miv_delivery_address)
        mivDeliveryAddress?.init(mBizType)
        //明细里面包含了 合计金额、合计数量字段
        mItemBizProductsView = findViewById<BizProductsViewGroup>(R.id.bizProductsView)
        // The product group gets the business and operate types, plus the launchers it uses to add
        // and edit product lines.
        mItemBizProductsView?.init(ParamsBean().setBizType(mBizType).setOperateType(mOperateType), mProductAddLauncher, mProductEditLauncher)
        //备注、附言
        mivRemark = findViewById(R.id.miv_remark)
        mivPostscript = findViewById(R.id.miv_postscript)
        //底部两个保存按钮
        mTwoSaveButton = findViewById<TwoSaveButton>(R.id.bw_two_save)
    }


    override fun initEvent() {
        super.initEvent()
        mTwoSaveButton?.setCallBack(object : TwoSaveButton.CallBack {
            override fun saveSubmit() {
                // The three buttons map to status values 2 (submit), 0 (draft) and 4 (save), and
                // subclasses decide what each one does.
                bottomBtnClick(Integer.parseInt("2"))
            }

            override fun saveDraft() {
                bottomBtnClick(Integer.parseInt("0"))
            }

            override fun save() {
                bottomBtnClick(Integer.parseInt("4"))
            }
        })

        // Any project change, including a change to null, makes the workflow data be fetched
        // again.
        mivProject?.mLiveData?.observe(this, Observer { project: Project? -> triggerGetWorkflowData() })
        //参数可能会改变了，需要触发工作流
        mItemBizProductsView?.amountChangeLv?.observe(this, Observer { aDouble: Double? -> triggerGetWorkflowData() })
    }

    override fun getWorkflowMap(): HashMap<String?, Any?> {
        val paramsMap = super.getWorkflowMap()
        // projectId is an empty string when no project is chosen; otherwise it is the project's
        // id, which may itself be null.
        paramsMap["projectId"] = if (mivProject?.value == null) "" else mivProject?.value?.projectId
        if (BizConfigHelper.getInstance().purchasesePlanDetailAmountIsOpen) {
            // The amount is sent only when the detail amount config is open, and it is null if the
            // product view is missing.
            paramsMap["amount"] = if (mItemBizProductsView != null) mItemBizProductsView?.totalAmount else null
        }
        return paramsMap
    }

    override fun getMenuResId(): Int {
        if (mOperateType == Constants.Operate.ADD) {
            // In ADD mode this returns -1 instead of the delete menu, so deletion is offered only
            // for existing records.
            return -1
        }
        return R.menu.menu_delete
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                delete()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun delete() {
        // Deletion runs only from the dialog's confirm callback. Each confirmation builds a new
        // presenter bound to this activity, with a URL taken from bizType, bizId and mIsAlter.
        DialogUtil.showSettingDelTip(mActivity) { dialog: DialogInterface, which: Int ->
            val p = BusinessDeleteContract.P()
            p.attachView(mActivity, this)
            p.setUrl(IntentBean.getInstance(mBizType, mBizId), mIsAlter)
            p.delete()
        }
    }

    override fun onDeleteSuccess() {
        val intent = Intent()
        intent.putExtra("delete", true)
        // The caller gets RESULT_OK with delete=true, which tells a deletion apart from a plain
        // save.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun getParamsMap(): HashMap<String, Any> {
        val map = super.getParamsMap()
        // Each field is written only if its view was found, and the stored text itself may be
        // null.
        if (mivName != null) {
            map["purchasePlanName"] = mivName?.centerLeftEditString
        }
        if (mivNo != null) {
            map["purchasePlanNo"] = mivNo?.centerLeftEditString
            map["noSeq"] = mivNo?.noSeq

        }
        if (mivProject != null) {
            // The project id comes from the selector's LiveData and is null while nothing is
            // selected.
            val project = mivProject!!.mLiveData.value
            map["projectId"] = project?.projectId
        }
        if (mivRemark != null) {
            map["remark"] = mivRemark?.centerLeftEditString
        }
        if (mivPostscript != null) {
            map["memo"] = mivPostscript?.centerLeftEditString
        }
        // deliveryAddress is always put in the map, as null when the address view is absent.
        map["deliveryAddress"] = mivDeliveryAddress?.getValue()
        //商品列表 以及合计数量、合计金额
        mItemBizProductsView?.setProductMap(map)
        return map
    }
}
