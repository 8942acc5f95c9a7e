/*
 * Edit screen for an existing finished-good record. onCreate takes the id from the "bizId" extra
 * and sets edit mode; initData asks the presenter to load the record;
 * onSuccess(FinishedGoodCheckBean) fills the form, product views and attachments, then restores
 * the cache and triggers workflow data. Each save path adds the id and a status code to the base
 * class's paramsMap and calls update, and the no-argument onSuccess then returns RESULT_OK.
 * Deleting from the menu asks for confirmation first, and onDeleteSuccess returns RESULT_OK with a
 * "delete" flag.
 */
package cn.selvolix.puma.ui.scm.finishedGoods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem

import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.finishedGood.FinishedGoodCheckBean
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.contract.scm.finishedGood.FinishedGoodEditContract

class FinishedGoodEditActivity : BaseFinishedGoodAddEditActivity<FinishedGoodEditContract.P>(), FinishedGoodEditContract.View, BusinessDeleteContract.View {

    private var finishedGoodId: String? = null
    private var mTwoSaveButton: TwoSaveButton? = null

    companion object {
        /**
         * The id is stored under "bizId", the same key onCreate reads back into finishedGoodId.
         */
        fun newIndexIntent(context: Context?, bizId: String): Intent {
            val intent = Intent(context, FinishedGoodEditActivity::class.java)
            intent.putExtra("bizId", bizId)
            return intent;
        }
    }


    override fun initView() {
        super.initView()
        // Looked up after the base initView; initEvent and onSuccess both use this reference.
        mTwoSaveButton = findViewById(R.id.bw_two_save)
    }

    override fun initEvent() {
        super.initEvent()
        mTwoSaveButton?.setCallBack(object : TwoSaveButton.CallBack {
            override fun save() {
                // save, saveDraft and intoMenuSave repeat the same guard steps, in the same order.
                // The next two lines check the permission and the mivNo and mivUser items, and the
                // third stops when paramsMap is null. Only the status differs: "4" here, "0" for
                // the draft, "2" for the menu path, which also passes 2 rather than 3 as the last
                // permission argument.
                if (OperateAuthUtil.noAuth(mActivity, 1231, 3)) return
                if (ViewUtil.itemIsIntercept(mivNo, mivUser)) return
                val map = paramsMap ?: return
                map["finishedGoodId"] = finishedGoodId
                map["status"] = "4"
                mPresenter.update(map)
            }

            override fun saveDraft() {
                if (OperateAuthUtil.noAuth(mActivity, 1231, 3)) return
                if (ViewUtil.itemIsIntercept(mivNo, mivUser)) return
                val map = paramsMap ?: return
                map["finishedGoodId"] = finishedGoodId
                map["status"] = "0"
                mPresenter.update(map)
            }

            override fun saveSubmit() {
                // Delegates to intoMenuSave, so submitting sends status "2" and uses its
                // permission check.
                intoMenuSave()
            }
        })
    }

    override fun intoMenuSave() {
        if (OperateAuthUtil.noAuth(mActivity, 1231, 2)) return
        if (ViewUtil.itemIsIntercept(mivNo, mivUser)) return
        val map = paramsMap ?: return
        map["finishedGoodId"] = finishedGoodId
        map["status"] = "2"
        mPresenter.update(map)
    }

    override fun initData() {
        super.initData()
        val map = HashMap<String, Any?>()
        // Only the id is sent; the loaded record comes back through
        // onSuccess(FinishedGoodCheckBean).
        map["finishedGoodId"] = finishedGoodId
        mPresenter.loadData(map)
    }

    override fun getMenuResId(): Int {
        return R.menu.menu_delete
    }

    override fun onSuccess() {
        // Runs after a successful update. The no-argument overload is separate from the loading
        // callback below.
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSuccess(response: FinishedGoodCheckBean?) {
        // A null response skips everything, including attachments, cache restore and the workflow
        // trigger. A null finishedGoods skips only the form fields.
        if (response == null) return
        val item = response.finishedGoods
        if (item != null) {
            // The !! throws if initView found no bw_two_save view in the layout.
            mTwoSaveButton!!.setBizStatus(item.status)
            mivNo.setBizType(mBizType)
            mivNo.setValue(item.noSeq, item.finishedGoodNo)
            if (item.warehouseName != null) {
                // Set only when warehouseName is non-null. The value is read back below and passed
                // to mItemStockProductsView, so this assignment must come first.
                mivWarehouse.value = WarehouseItem(item.warehouseName, item.warehouseId)
            }
            mivTradeTime.setValue(DateUtil.fmtDefaultDate(item.tradeTime))
            if (!TextUtils.isEmpty(item.userId)) {
                mStaff = Staff(item.userName, item.userId)
                mivUser?.setValue(mStaff)
            }
            if (!TextUtils.isEmpty(item.deptName)) {
                mDepartment = Department(item.deptName, item.deptId)
                mivDept.setValue(mDepartment)
            }
            if (!TextUtils.isEmpty(item.projectId)) {
                mivProject.setValue(Project(item.projectName, item.projectId))
            }
            val finishedGoodList = ArrayList<Product>()
            // The record itself becomes a single-item list, converted through
            // FinishedGoodListActivity.toProduct.
            finishedGoodList.add(FinishedGoodListActivity.toProduct(item))
            finishedGoodStockInProdView.setProductList(finishedGoodList)
            mItemStockProductsView.setProductList(item.items)
            val warehouseItem = mivWarehouse?.value
            if (warehouseItem != null) {
                mItemStockProductsView.setWarehouseItem(warehouseItem)
            }
            mivRemark.setValue(item.remark)
        }
        addAttachments(response.attachmentList)
        // Runs only after every field and the attachments have been filled from the response.
        restoreCache()
        triggerGetWorkflowData()
    }

    private fun intoDelete() {
        DialogUtil.showSettingDelTip(mActivity) { dialog, which ->
            BusinessDeleteContract.P().also {
                it.attachView(mActivity, this)
                val instance = IntentBean.getInstance(mBizType, finishedGoodId)
                it.setUrl(instance, mIsAlter)
                it.delete()
            }

        }
    }

    override fun onDeleteSuccess() {
        val intent = Intent()
        // The "delete" extra lets the caller tell a deletion apart from a save, since both return
        // RESULT_OK.
        intent.putExtra("delete", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_delete) {
            intoDelete()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_finished_good_add
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values are set before super.onCreate, so they are already in place when the base
        // class's creation code runs.
        finishedGoodId = intent.getStringExtra("bizId")
        mOperateType = Constants.Operate.EDIT;
        super.onCreate(savedInstanceState)
        title = "编辑产成品"
    }
}
