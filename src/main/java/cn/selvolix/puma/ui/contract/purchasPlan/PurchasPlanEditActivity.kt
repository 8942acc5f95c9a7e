/*
 * Edits an existing purchase plan or saves a copy of it as a new one, on top of
 * BasePurchasPlanAddEditActivity. mIntentBean.isCopy picks the mode throughout: title and
 * mOperateType, whether the plan number is prefilled, whether purchasePlanId is sent, and whether
 * the presenter's add or edit is called. A null intent bean always counts as edit. Both modes
 * first load the existing plan by mBizId and fill the form in onGetInfoSuccess. Success sets
 * RESULT_OK and finishes, so the caller's launcher can refresh.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.app.Activity
import android.content.Context
import android.content.Intent

import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.PurchasPlanEditContract

import java.io.Serializable

class PurchasPlanEditActivity : BasePurchasPlanAddEditActivity<PurchasPlanEditContract.P>(),
    PurchasPlanEditContract.View {
    companion object {
        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            val intent = Intent(context, PurchasPlanEditActivity::class.java)
            intent.putExtra("intentBean", intentBean as Serializable?)
            return intent
        }
    }

    override fun initView() {
        super.initView()
        // Copy mode runs as ADD, and anything else, including a missing bean, runs as EDIT.
        if (mIntentBean != null && mIntentBean!!.isCopy) {
            setTitle("新增采购计划")
            mOperateType = Constants.Operate.ADD
        } else {
            setTitle("编辑采购计划")
            mOperateType = Constants.Operate.EDIT
        }
    }

    override fun initData() {
        super.initData()
        // Copy mode loads the same source record too, so the new plan starts from its values.
        mPresenter.getInfo(hashMapOf<String, Any?>().also { param -> param["place_holder"] = mBizId } as HashMap<String, Any>)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_procurement_plan_add_edit
    }

    /**
     * itemIsIntercept checks name, number, user, project, products and the approver container. If
     * any check intercepts, nothing is sent. The container is first given whether status equals 0.
     */
    override fun bottomBtnClick(status: Int) {
        when {
            //必须输入商品
            ViewUtil.itemIsIntercept(
                this.mivName,
                mivNo,
                mivUser,
                mivProject,
                mItemBizProductsView,
                mApprovalRecipientContainer.setStatus(status == "0".toInt())
            ) -> return
        }
        // purchasePlanId goes in only for edit. For example, isCopy true leaves it out and calls
        // add, while isCopy false or a null bean includes mBizId and calls edit.
        val paramsMap = super.getParamsMap() as HashMap<String, Any?>
        if (mIntentBean != null) {
            if (!mIntentBean!!.isCopy) {
                paramsMap["purchasePlanId"] = mBizId
            }
        } else {
            paramsMap["purchasePlanId"] = mBizId
        }
        paramsMap["status"] = status
        if (mIntentBean != null && mIntentBean!!.isCopy) {
            mPresenter.add(paramsMap as HashMap<String, Any>)
        } else {
            mPresenter.edit(paramsMap as HashMap<String, Any>)
        }
    }
    /**
     * Only the add path calls createSuccessCallBack before returning RESULT_OK.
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

    override fun onGetInfoSuccess(info: PurchasPlanInfoBean?) {
        info?.let {
            mivName?.setCenterLeftEditString(info.purchasePlanName)

            // In copy mode the number field is not filled from the source plan.
            if (mIntentBean == null || !mIntentBean!!.isCopy)
            {
                mivNo?.setValue(info.noSeq,info.purchasePlanNo)
            }


            mivProject?.setValue(Project(info.projectName, info.projectId))

            mivUser.setCenterLeftTextString(info.userName)
            // The rows show only names, so mStaff and mDepartment keep the ids alongside them.
            mStaff = Staff(info.userName, info.userId)
            mivDept.setCenterLeftTextString(info.deptName)
            mDepartment = Department(info.deptName, info.deptId)

            mItemBizProductsView?.setProductList(info.itemList)
            mivRemark?.setCenterLeftEditString(info.remark)
            mivPostscript?.setCenterLeftEditString(info.memo)
            mivDeliveryAddress?.setValue(info.deliveryAddress)

            // Attachments, cache restore and workflow data run only for a non-null info, after the
            // fields above are filled.
            addAttachments(info.attachmentList)
            restoreCache()
            triggerGetWorkflowData()

        }
    }

}
