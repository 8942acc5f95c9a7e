/*
 * Edits an existing stock allocation, reusing the add layout and the shared base screen. onCreate
 * reads the biz type, id and status from the IntentBean extra. initData loads the record, and
 * onGetSuccess fills each form control from it. The three TwoSaveButton callbacks each check
 * permission and then send an update through updateData with a different status. The options menu
 * offers delete only for status "0", and a successful delete returns RESULT_OK and closes the
 * screen.
 */
package cn.selvolix.puma.ui.scm.allocation

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.AllocationInfo
import cn.selvolix.puma.ui.scm.allocation.contract.AllocationEditContract
import java.io.Serializable

class AllocationEditActivity : BaseAllocationActivity<AllocationEditContract.P>(),
    AllocationEditContract.View {
    /**
     * Both fields are set once in onCreate from the IntentBean; because they are lateinit, reading
     * either one earlier throws.
     */
    private lateinit var mBizId: String
    private lateinit var mStatus:String
    private var mTwoSaveButton: TwoSaveButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOperateType = Constants.Operate.EDIT
        // If the extra is missing or of another type, this cast throws, so the screen must be
        // started through newIndexIntent.
        val intentBean = intent.getSerializableExtra("intentBean") as IntentBean
        mBizType = intentBean.bizType
        mBizId = intentBean.bizId
        // A null status becomes "", which getMenuResId treats as not "0", so no delete menu is
        // shown.
        mStatus=intentBean.status?:""
        setContent(R.layout.activity_allocation_add)
    }

    override fun initView() {
        super.initView()
        mTwoSaveButton = findViewById(R.id.bw_two_save)
        title = "编辑库存调拨"
    }

    override fun initEvent() {
        super.initEvent()
        mTwoSaveButton?.setCallBack(object : TwoSaveButton.CallBack {
            override fun save() {
                // All three buttons share the check with code 1213 and action 3, and nothing is
                // sent without permission; save sends status "4", draft sends "0" and submit sends
                // "2".
                if (OperateAuthUtil.noAuth(
                        mActivity as Context?,
                        "1213".toInt(), 3
                    )
                )
                    return

                updateData("4")
            }

            override fun saveDraft() {
                if (OperateAuthUtil.noAuth(
                        mActivity as Context?,
                        "1213".toInt(), 3
                    )
                )
                    return

                updateData("0")
            }

            override fun saveSubmit() {
                if (OperateAuthUtil.noAuth(
                        mActivity as Context?,
                        "1213".toInt(), 3
                    )
                )
                    return

                updateData("2")
            }
        })
    }

    private fun updateData(status: String) {
        // A null paramsMap aborts the update. stockAllocationId identifies the record, and the
        // serialJudge handling matches the add screen's create path.
        val params = paramsMap ?: return
        params["status"] = status
        params["stockAllocationId"] = mBizId
        if (!serialJudge { mPresenter.update(params) }) {
            mPresenter.update(params)
        }
    }

    /**
     * Runs the base add-success handling and then also closes this screen.
     */
    override fun onAddSuccess() {
        super.onAddSuccess()
        finish()
    }

    override fun initData() {
        super.initData()
        val params = HashMap<String, Any?>()
        params["place_holder"] = mBizId
        mPresenter.loadData(params)
    }

    override fun onGetSuccess(response: AllocationInfo?) {
        response?.let {
            mivNo.setBizType(mBizType)
            mivNo.setValue(response.noSeq, response.stockAllocationNo)
            // Each optional field is set only when its name is non-empty, so an empty value leaves
            // the control unchanged; the user field is checked by userId, not by name.
            if (!response.warehouseName.isNullOrEmpty()) {
                mivWarehouse.setValue(WarehouseItem(response.warehouseName, response.warehouseId))
            }
            if (!response.mateWarehouseName.isNullOrEmpty()) {
                mivWarehouseIn?.setValue(WarehouseItem(response.mateWarehouseName, response.mateWarehouseId))
            }
            if (!response.projectName.isNullOrEmpty()) {
                mivProject?.setValue(Project(response.projectName, response.projectId))
            }
            mivTradeTime.setValue(DateUtil.fmtDefaultDate(response.tradeTime))
            if (!TextUtils.isEmpty(response.userId)) {
                mStaff=Staff(response.userName, response.userId)
                mivUser?.setValue(mStaff)
            }
            if (!TextUtils.isEmpty(response.deptName)) {
                mDepartment=Department(response.deptName, response.deptId)
                mivDept.setValue(mDepartment)
                // The loaded department is also given to the product items' params, not just to
                // the department control.
                mStockProductItemsParamsBean?.setDepartment(mDepartment)
            }
            mTwoSaveButton?.setBizStatus(response.status)
            mivRemark.setValue(it.remark)
            addAttachments(response.attachmentList)
            // Called only after the loaded values have been set on the controls.
            restoreCache()
            triggerGetWorkflowData()
            mItemStockProductsView.setProductList(response.itemList)
            // The warehouse goes to the product view only when the warehouse control holds a
            // value, and only after the product list is set.
            mivWarehouse?.value?.let {
                mItemStockProductsView.setWarehouseItem(it)
            }
        }
    }

    override fun onUpdateSuccess() {
        // Calls the base onAddSuccess directly and skips this class's override, so a successful
        // update does not reach the finish call in onAddSuccess.
        super.onAddSuccess()
    }

    override fun deleteSuccess() {
        // RESULT_OK tells a caller that launched this screen for a result that the record is gone.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getMenuResId(): Int {
        // Status "0" gets the delete menu; any other status, such as "2" or "", gets -1, meaning
        // no menu.
        return if (TextUtils.equals(mStatus, "0"))
            R.menu.menu_delete
        else
            -1
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_delete) {
            // Delete checks action 4 instead of 3; without permission it returns false and shows
            // no dialog.
            if (OperateAuthUtil.noAuth(
                    mActivity as Context?,
                    "1213".toInt(), 4
                )
            )
                return false
            DialogUtil.showSettingDelTip(mActivity as Context?,
                DialogInterface.OnClickListener { dialog, which ->
                    val params = paramsMap ?: return@OnClickListener
                    params["place_holder"] = mBizId
                    mPresenter.delete(params)
                }
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun newIndexIntent(context: Context?, intentBean: IntentBean): Intent {
            val intent = Intent(context, AllocationEditActivity::class.java)
            // Unlike the check screen's factory, this one takes a non-null bean, which onCreate
            // needs.
            intent.putExtra("intentBean", intentBean as Serializable)
            return intent
        }
    }
}
