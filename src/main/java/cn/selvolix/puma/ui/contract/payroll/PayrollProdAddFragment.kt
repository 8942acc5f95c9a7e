/*
 * Adds one payroll detail line. It prefills project and category from the passed ParamsBean and
 * builds the custom fields for the biz type. Save-again caches the current line and opens a fresh
 * copy of this same screen.
 */
package cn.selvolix.puma.ui.contract.payroll

import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper
import cn.selvolix.puma.support.helper.BizConfigHelper

class PayrollProdAddFragment : BasePayrollProdAddEditFragment() {

    override fun initView(view: View?) {
        super.initView(view)
        // When the screen was opened by intoSaveAgain, project and category carry over from the
        // previous line.
        if (mParamsBean != null) {
            mProject = mParamsBean.project
            mMivProject.setCenterLeftTextString(mProject?.projectName ?: "")
            mMivCategory.value = mParamsBean.category
        }
        detailCustomFields = AllCustomFieldsHelper.getInstance().getDetailCustomFields(mBizType)
        addDetailCustomFields(detailCustomFields)
        // With custom fields, the total field is locked and starts at "0"; without them, it is
        // editable and its right icon is hidden.
        if (hasCustomFields()) {
            mivPayrollTotal?.setEnabledNoAlpha(false)
            mivPayrollTotal?.setCenterRightEditString("0")
        } else {
            mivPayrollTotal?.setEnabledNoAlpha(true)
            mivPayrollTotal?.rightIv?.visibility = View.GONE
        }
        // Watchers are attached only after all fields, including the custom fields, are built.
        addWatcher()
    }

    override fun intoSaveAgain() {
        // Returns early when mxExceed, given curProdSize and one more line, reports that the limit
        // for this biz type would be passed.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, curProdSize, 1)) {
            return
        }
        //缓存之前的明细
        ParamsBean.sProducts.add(mProduct)
        // The next screen reuses this ParamsBean, so it opens with the same project and category.
        mParamsBean.project = mProject
        mParamsBean.category = mMivCategory.value



        mIntent = IntentUtil.getTransFragmentIntent(mActivity, PayrollProdAddFragment::class.java, mParamsBean)
        startActivityForResult(mIntent, Constants.Request.PRODUCT_ADD_AGAIN)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_add_payroll
    }
}
