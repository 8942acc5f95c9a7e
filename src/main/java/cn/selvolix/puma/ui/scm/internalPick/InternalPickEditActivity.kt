/*
 * Edits an existing internal pick or return record. onCreate reads the IntentBean, then setContent
 * builds the screen. initData asks the presenter for the record by its id, and onGetSuccess fills
 * the shared form fields inherited from the base activity. The three save buttons, and the delete
 * menu item after confirmation, send a parameter map to the presenter. OnUpdateSuccess or
 * deleteSuccess then returns RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.scm.internalPick

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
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
import cn.selvolix.puma.bean.scm.InternalCheckPickBean
import cn.selvolix.puma.bean.scm.RefMeterial
import cn.selvolix.puma.ui.scm.internalPick.contract.EditInternalPickContract

import java.io.Serializable

class InternalPickEditActivity : BaseInternalPickActivity<EditInternalPickContract.P>(), EditInternalPickContract.View {

    private lateinit var mBizId: String
    private lateinit var mStatus: String
    private var mTwoSaveButton: TwoSaveButton? = null

    companion object {
        /**
         * Stores the bean under the "intentBean" key, which onCreate reads back with the same key.
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean): Intent {
            val intent = Intent(context, InternalPickEditActivity::class.java)
            intent.putExtra("intentBean", intentBean as Serializable)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOperateType = Constants.Operate.EDIT
        val intentBean = intent.getSerializableExtra("intentBean") as IntentBean
        mBizType = intentBean.bizType
        mBizId = intentBean.bizId
        // A null status becomes "", and onPrepareOptionsMenu treats that like any status other
        // than "0", so the menu stays hidden.
        mStatus = intentBean.status?:""
        setContent(R.layout.activity_addedit_internalpick_view)
    }

    override fun initView() {
        super.initView()
        mTwoSaveButton = findViewById(R.id.bw_two_save)
        // A bizType of "531" or "532" picks the title; any other value keeps the title set by the
        // base activity.
        if (mBizType?:"" == "531") {
            title = "编辑内部领料"
        } else if (mBizType?:"" == "532") {
            title = "编辑内部退料"
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Editing is only offered for status "0", the same status saveDraft sends. For any other
        // value, such as "2" or "", every menu item is hidden and disabled.
        if (mStatus != "0") {
            for (i in 0 until menu!!.size()) {
                menu.getItem(i).isVisible = false
                menu.getItem(i).isEnabled = false
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // Returns false when the user lacks the permission, so the menu event is not consumed.
            if (OperateAuthUtil.noAuth(mActivity, 1229, 4)) {
                return false
            }
            // Deletion runs only after the user confirms the dialog. If getParamsMap returns null,
            // nothing is sent.
            DialogUtil.showSettingDelTip(mActivity) { dialog, _ ->
                val paramsMap = getParamsMap()
                if (paramsMap != null) {
                    paramsMap["meterialId"] = mBizId
                    mPresenter!!.deleteMeterial(paramsMap)
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initEvent() {
        super.initEvent()
        mTwoSaveButton!!.setCallBack(object : TwoSaveButton.CallBack {
            // The three callbacks differ only in the status they send: save sends "4", saveDraft
            // sends "0" and saveSubmit sends "2". Each one checks the permission first, then runs
            // paramIsInValid, and returns without a request if either check fails.
            override fun save() {
                if (OperateAuthUtil.noAuth(mActivity, 1229, 3)) {
                    return
                }
                if (paramIsInValid()) return
                val paramsMap = getParamsMap() ?: return
                // "531" maps to isRefund "0"; every other bizType, including null, maps to "1".
                paramsMap["isRefund"] = if (mBizType == "531") "0" else "1"
                paramsMap["status"] = "4"
                // The record id is sent under both bizId and meterialId.
                paramsMap["bizId"] = mBizId
                paramsMap["meterialId"] = mBizId
                mPresenter!!.updateMeterial(paramsMap)
            }

            override fun saveDraft() {
                if (OperateAuthUtil.noAuth(mActivity, 1229, 3)) {
                    return
                }
                if (paramIsInValid()) return
                val paramsMap = getParamsMap()?:return
                paramsMap["isRefund"] = if (mBizType == "531") "0" else "1"
                paramsMap["status"] = "0"
                paramsMap["bizId"] = mBizId
                paramsMap["meterialId"] = mBizId
                mPresenter!!.updateMeterial(paramsMap)
            }

            override fun saveSubmit() {
                if (OperateAuthUtil.noAuth(mActivity, 1229, 3)) {
                    return
                }
                if (paramIsInValid()) return
                val paramsMap = getParamsMap()?:return
                paramsMap["isRefund"] = if (mBizType == "531") "0" else "1"
                paramsMap["status"] = "2"
                paramsMap["bizId"] = mBizId
                paramsMap["meterialId"] = mBizId
                mPresenter!!.updateMeterial(paramsMap)
            }
        })

    }

    override fun initData() {
        super.initData()
        val map = HashMap<String, Any?>()
        map["meterialId"] = mBizId
        // The response arrives in onGetSuccess, which fills the form.
        mPresenter!!.getMeterial(map)
    }

    override fun onGetSuccess(response: InternalCheckPickBean?) {
        if (response != null) {
            val bean = response.meterial
            if (bean != null) {
                mivTradeTime.value = DateUtil.fmtDefaultDate(bean.tradeTime)
                mTwoSaveButton!!.setBizStatus(bean.status)
                // The bizType is set before setValue, so the number field knows the type when it
                // receives the sequence and the number.
                mivNo.setBizType(mBizType)
                mivNo.setValue(bean.noSeq, bean.meterialNo)
                mivWarehouse.value = WarehouseItem(bean.warehouseName, bean.warehouseId)
                // Staff, department and project are set only when the response has a non-empty
                // value, so blank fields keep their defaults.
                if (!TextUtils.isEmpty(bean.userId)) {
                    mStaff = Staff(bean.userName, bean.userId)
                    mivUser?.setValue(mStaff)
                }
                if (!TextUtils.isEmpty(bean.deptName)) {
                    mDepartment = Department(bean.deptName, bean.deptId)
                    mivDept.value = mDepartment
                }
                if (!TextUtils.isEmpty(bean.projectName)) {
                    mivProject.value = Project(bean.projectName, bean.projectId)
                }
                if (bean.refMeterialId != null) {
                    mRefMeterial = RefMeterial(bean.refMeterialId, bean.refMeterialNo)
                    mivRefMeteria.setCenterLeftTextString(mRefMeterial?.meterialNo)
                }
                mivRemark.setValue(bean.remark)
                addAttachments(response.attachmentList)
                // Runs after the header fields are filled and before the product list is set, so
                // the list and the reference check below see its result.
                restoreCache()
                // When the record references another one, every item is marked built-in and the
                // add-product button is hidden.
                if (mRefMeterial != null) {
                    for (product in bean.items) {
                        product.isBuildIn = true
                    }
                    addProductBtnShow(false)
                }
                mItemStockProductsView.setProductList(bean.items)
                // The warehouse goes to the product view only after the list is set.
                if (mivWarehouse?.value != null) {
                    mItemStockProductsView.setWarehouseItem(mivWarehouse.value)
                }
                triggerGetWorkflowData()
            }
        }
    }

    override fun OnUpdateSuccess() {
        // Calls createSuccessCallBack before returning RESULT_OK and finishing.
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun deleteSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getMenuResId(): Int {
        return R.menu.menu_delete
    }


}
