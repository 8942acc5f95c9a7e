/*
 * Screen for editing an existing direct-purchase payment application, sharing the add screen's
 * layout and ProductMxHelper setup. initData asks the presenter for the record and its detail
 * lines. onGetInfoSuccess fills the form and the total, and onGetProductListSuccess turns the
 * returned araps into Product items for the helper. Submission merges form and detail parameters,
 * adds the record id, and calls the presenter's edit from the project/department dialog callback.
 * onEditSuccess then returns RESULT_OK and closes.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.commonbiz.bean.ArapsBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ShenQingCheckBean
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.support.helper.ProductMxHelper
import cn.selvolix.puma.ui.contract.fkapply.contract.FKADirectFkEditContract

import java.io.Serializable

/**
 * 类描述 直接采购付款申请
 */
class FKADirectFkEditActivity : BaseFkApplyAddEditActivity<FKADirectFkEditContract.P>(), FKADirectFkEditContract.View {
    /**
     * Read from the "data" extra that newIndexIntent puts in; it stays null when the extra is
     * missing or is not a ParamsBean.
     */
    private var mParamsBean: ParamsBean? = null
    private lateinit var mProductMxHelper: ProductMxHelper


    /**
     * The helper must exist before super.onCreate, since overridden initView and initEvent read
     * the lateinit field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mBizType = "360"
        mOperateType = Constants.Operate.EDIT
        val intent = intent
        if (intent != null) {
            mParamsBean = intent.getSerializableExtra("data") as? ParamsBean
        }
        // Evaluated on each call, so it supplies the current department and enableField.
        mProductMxHelper = ProductMxHelper(this, mBizType) {
            val bean = ParamsBean()
            bean.department = mDepartment
            bean.setEnableField(mEnableField)
            bean
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        setTitle("编辑付款申请")
        mProductMxHelper.initView()
    }

    override fun initEvent() {
        super.initEvent()
        mProductMxHelper.initEvent()
    }

    /**
     * One map serves both requests: getEditInfo gets place_holder alone, and getProductList gets
     * it with isEdit set to "1". A null mBizId is sent as an empty string.
     */
    override fun initData() {
        super.initData()
        val params = HashMap<String, Any>()
        params["place_holder"] = mBizId ?: ""
        mPresenter!!.getEditInfo(params)
        params["isEdit"] = "1"
        mPresenter!!.getProductList(params)
    }

    override fun onEditSuccess() {
        createSuccessCallBack()
        setResult(RESULT_OK)
        finish()
    }

    /**
     * A null response or null gdInfo leaves the form unchanged; otherwise enableField and the
     * helper total are taken from the record before the view is bound.
     */
    override fun onGetInfoSuccess(response: ShenQingCheckBean?) {
        if (response != null) {
            mBean = response.gdInfo
            val bean = mBean
            if (bean != null) {
                mEnableField = bean.enableField
                mProductMxHelper.setTotalAmount(bean.amount)
                bindView(bean)
            }
        }
    }

    /**
     * Each arap's amount, tax, category, remark, department, project and icon fields are copied
     * into a new Product. A null araps list skips the helper, while an empty one gives it an empty
     * list.
     */
    override fun onGetProductListSuccess(response: ArapsBean?) {
        if (response?.araps != null) {
            val products: MutableList<Product> = ArrayList<Product>()
            response.araps?.forEach {
                val product = Product()
                product.amount = it.amount
                product.subAmount = it.subAmount
                product.categoryId = it.categoryId
                product.taxRate = it.taxRate
                product.categoryName = it.categoryName
                product.remark = it.remark
                product.deptId = it.deptId
                product.deptName = it.deptName
                product.projectId = it.projectId
                product.projectName = it.projectName
                product.icon = it.icon
                products += product
            }
            mProductMxHelper.setProduct(products)
        }
    }

    /**
     * Returns early when any listed field is intercepted.
     */
    override fun bottomBtnClick(status: Int) {
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivApplyTime,
                        mivCustomer, itemProject)) {
            return
        }
        val params = paramsMap
        // gdId identifies the record being edited; it is an empty string when mBizId is null.
        params["gdId"] = mBizId ?: ""
        params.putAll(mProductMxHelper.getParams())
        params["status"] = status
        // The edit request runs only when the dialog helper invokes this callback, which also sets
        // enableField.
        BizDialogHelper.setMoreProjectDeptDialog(mActivity, mProductMxHelper.productList,
                mProject, mDepartment, mBizType, mEnableField) {
            params["enableField"] = it
            mPresenter!!.edit(params)
        }
    }

    /**
     * Detail add/edit results update the helper and refresh workflow data; any other result, or a
     * result other than RESULT_OK, goes to the base class.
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

    /**
     * Adds the helper's total as amount and the selected project's id (null when no project is
     * chosen) to the base map.
     */
    override fun getWorkflowMap(): HashMap<String, Any?> {
        val map = super.getWorkflowMap()
        map["amount"] = mProductMxHelper.getTotalAmount()
        map["projectId"] = mProject?.projectId
        return map

    }


    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            val intent = Intent(context, FKADirectFkEditActivity::class.java)
            intent.putExtra("data", paramsBean as Serializable)
            return intent
        }
    }

    override fun getLayoutRes(): Int =
        R.layout.activity_fka_direct_fk_add_edit

}
