/*
 * Screen for adding a direct-purchase payment application: the base add/edit activity supplies the
 * form, validation targets and parameter map, while a ProductMxHelper manages the detail lines and
 * their total. Detail add/edit screens report back through onActivityResult, which refreshes the
 * helper and re-triggers workflow data. That workflow data carries the helper's total and the
 * chosen project. On submit, the form and detail parameters are merged and passed through a
 * project/department dialog before the presenter's add runs.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.support.helper.ProductMxHelper
import cn.selvolix.puma.ui.contract.fkapply.contract.FKADirectFkAddContract

/**
 * 类描述 直接采购付款申请
 */
class FKADirectFkAddActivity : BaseFkApplyAddEditActivity<FKADirectFkAddContract.P>(), FKADirectFkAddContract.View {

    /**
     * Assigned in onCreate before super.onCreate, because initView, initEvent and getWorkflowMap
     * read it and a lateinit read before assignment throws.
     */
    private lateinit var mProductMxHelper: ProductMxHelper


    /**
     * The business type and operate type are set first, so they already hold when the helper is
     * built and when base setup runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mBizType = "360"
        mOperateType = Constants.Operate.ADD
        // The lambda reads mDepartment, mEnableField and mOperateType each time the helper invokes
        // it, so it reflects the current selection rather than the values at creation.
        mProductMxHelper = ProductMxHelper(this, mBizType) {
            val bean = ParamsBean()
            bean.department = mDepartment
            bean.setEnableField(mEnableField)
            bean.setOperateType(mOperateType)
            bean
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        setTitle("新增付款申请")
        mProductMxHelper.initView()
    }

    override fun initEvent() {
        super.initEvent()
        mProductMxHelper.initEvent()
    }

    override fun onAddSuccess() {
        createSuccessCallBack()
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Stops without submitting when ViewUtil.itemIsIntercept returns true for any listed field.
     */
    override fun bottomBtnClick(status: Int) {
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivApplyTime,
                        mivCustomer, itemProject, mivRemark)) {
            return
        }
        // Helper parameters are added after the form map, so they replace any equal keys; status
        // is written last and wins over both.
        val params = paramsMap
        params.putAll(mProductMxHelper.getParams())
        params["status"] = status
        // The presenter is called only from this callback, with the enableField value the dialog
        // helper passes in.
        BizDialogHelper.setMoreProjectDeptDialog(mActivity, mProductMxHelper.productList,
                mProject, mDepartment, mBizType, mEnableField) {
            params["enableField"] = it
            mPresenter!!.add(params)
        }
    }

    /**
     * Only RESULT_OK results for the two detail request codes are handled here; every other result
     * goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode == RESULT_OK -> {
                when (requestCode) {
                    // 新增明细返回
                    Constants.Request.Other_MOREPRODUCT -> {
                        mProductMxHelper.onAddResult()
                        triggerGetWorkflowData()
                    }
                    // 编辑明细返回
                    Constants.Request.Other_MOREPRODUCT_EDIT -> {
                        mProductMxHelper.onEditResult(data)
                        triggerGetWorkflowData()
                    }
                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun getWorkflowMap(): HashMap<String, Any?> {
        val map = super.getWorkflowMap()

        map["amount"] = mProductMxHelper.getTotalAmount()
        map["projectId"] = mProject?.projectId
        return map

    }


    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, FKADirectFkAddActivity::class.java)
        }
    }

    override fun getLayoutRes(): Int =
        R.layout.activity_fka_direct_fk_add_edit

}
