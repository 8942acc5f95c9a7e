/*
 * Runs the add/edit stock form for internal picking and returns, switching its behaviour on
 * mBizType. initView relabels the warehouse, date and user rows, and shows the link row only for
 * "532". Tapping that row opens PickInternalPickingFragment through mPickLinkLLDLauncher. A
 * returned Meterial is stored in mRefMeterial, and getPodoItems then fills and locks user,
 * department and warehouse and loads the returnable lines. Clearing the link with the right icon
 * unlocks those rows and drops the built-in lines. getParamsMap adds the link and number fields to
 * the parent's map, and paramIsInValid checks the required rows before submission.
 */
package cn.selvolix.puma.ui.scm.internalPick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.InternalCheckPickBean
import cn.selvolix.puma.bean.scm.Meterial
import cn.selvolix.puma.bean.scm.RefMeterial
import cn.selvolix.puma.support.ext.launchBottomIn
import cn.selvolix.puma.ui.activity.base.BaseStockAddEditActivity
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView

open class BaseInternalPickActivity<P : BasePresenter<*>> : BaseStockAddEditActivity<P>() {

    /**
     * Set only from a picker result and set back to null by the right icon; its id is sent as
     * refMeterialId, which stays null while nothing is linked.
     */
    protected var mRefMeterial: RefMeterial? = null
    /**
     * lateinit: it must be assigned in initLauncher before onClick launches it, or the access
     * throws.
     */
    protected lateinit var mPickLinkLLDLauncher: ActivityResultLauncher<Intent>
    protected lateinit var mivRefMeteria: ItemTextView
    override fun initView() {
        super.initView()
        // Bound here because the bizType branches below and the listener in initEvent both use it.
        mivRefMeteria = findViewById(R.id.miv_linkLLD)
        val bizType = mBizType ?: ""
        // A null bizType becomes "", so it matches neither branch, and the labels and link row
        // keep the layout's defaults.
        if ("531" == bizType) {
            mivWarehouse.setTopLeftTextString("出库仓库")
            mivTradeTime.setTopLeftTextString("领用日期")
            mivUser.setTopLeftTextString("领料人")

            mivRefMeteria.visibility = View.GONE
        } else if ("532" == bizType) {
            mivWarehouse.setTopLeftTextString("入库仓库")
            mivTradeTime.setTopLeftTextString("退料日期")
            mivUser.setTopLeftTextString("退料人")
            mivRefMeteria.setOnClickListener(this)
            mivRefMeteria.visibility = View.VISIBLE
            // When isAverageFlag is set, a link becomes required for this type.
            if (UserInfo.getInstance().isAverageFlag) mivRefMeteria.setTvItemIsMust(true)

        }
    }

    override fun initLauncher() {
        super.initLauncher()
        // Cancelled results and extras that are not a Meterial are ignored. A valid one replaces
        // the current link, requests its lines using the picked record's deptId, and hides the
        // manual add button.
        mPickLinkLLDLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data: Meterial? = it.data?.getSerializableExtra("data") as? Meterial
                data?.let {
                    mRefMeterial = RefMeterial(data.meterialId, data.meterialNo)
                    mivRefMeteria.centerLeftTextString = mRefMeterial?.meterialNo
                    getPodoItems(mRefMeterial?.meterialId, data.deptId)
                    addProductBtnShow(false)
                }
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        mivRefMeteria.setRightIconClickListener { _, _ ->
            mRefMeterial = null
            // What the link fixed is free again, and the linked record's built-in lines go with
            // it.
            mivUser.isEnabled = true
            mivDept.isEnabled = true
            mivWarehouse.isEnabled = true
            // Keeps only the lines added by hand; if the list is null it stays null.
            mItemStockProductsView.setProductList(mItemStockProductsView.getProductList()?.filterNot { it.isBuildIn })
            addProductBtnShow(true)
        }
    }

    /**
     * 新增是否显示
     */
    protected fun addProductBtnShow(show: Boolean) {
        // Does nothing when the products view has no add view.
        mItemStockProductsView.getAddView()?.let {
            it.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun getPodoItems(meterialId: String?, deptId: String?) {
        val map = HashMap<String, Any?>()
        map["meterialId"] = meterialId
        map["categoryDeptId"] = deptId
        // A GET with a loading message; the success handler overwrites project, user, department
        // and warehouse with the linked record's values.
        NetManager.getInstance().requestGet(mActivity, "/manufactory/meterial", map, getString(R.string.loading), object : CommonResponseCallBack<InternalCheckPickBean?>() {
            override fun onSuccess(tag: Any?, response: InternalCheckPickBean?) {
                response?.let {
                    it.meterial?.let { data ->
                        mivProject.setValue(Project(data.projectName, data.projectId))
                        mStaff = Staff(data.userName, data.userId)
                        mivUser.setValue(mStaff);
                        // User, department and warehouse are fixed to the linked record and can no
                        // longer be edited until the link is cleared.
                        mivUser.isEnabled=false
                        mDepartment = Department(data.deptName, data.deptId)
                        mivDept.setValue(mDepartment)
                        mivDept.isEnabled=false
                        mivWarehouse.setValue(WarehouseItem(data.warehouseName, data.warehouseId))
                        mivWarehouse.isEnabled=false
                        // walk backwards so removing an item keeps the remaining indices valid
                        var i = data.items.size
                        while (i-- > 0) {
                            // Each kept line is marked built-in and its quantity reset to 0.0.
                            // Lines with maxRefundQuantity of 0 or less are dropped, so limits [3,
                            // 0, 5] leave two lines, both at quantity 0.
                            val product = data.items[i] as Product
                            setDefCategory(product)
                            if (product.maxRefundQuantity <= 0) {
                                (data.items as MutableList<Product>).removeAt(i)
                            } else {
                                product.isBuildIn = true
                                product.setQuantity(0.0)
                            }
                        }
                        mItemStockProductsView.setProductList(data.items)
                    }
                }
                // Runs even when the response or its meterial is null, so workflow data is
                // requested after every successful reply.
                triggerGetWorkflowData()
            }
        })
    }

    private fun setDefCategory(product: Product?) {
        product?.let {
            // Replaces the category with the refund category, falling back to "" when a refund
            // value is null.
            product.categoryName = product.refundCategoryName ?: ""
            product.categoryId = product.refundCategoryId ?: ""
        }
    }

    override fun getParamsMap(): HashMap<String, Any?>? {
        val map = super.getParamsMap()
        map?.let {
            it["refMeterialId"] = mRefMeterial?.meterialId
        }
        // The number text and its sequence are added only when the number row exists.
        mivNo?.let {
            map["meterialNo"] = it.getCenterLeftEditString()
            map["noSeq"] = it.getNoSeq()
        }
        return map
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.miv_linkLLD -> {
                // Shows the picker fragment inside a container activity, passing a new ParamsBean.
                // The result comes back to the callback registered in initLauncher.
                mPickLinkLLDLauncher.launchBottomIn(mActivity, Intent(mActivity, FragmentTransContainerActivity::class.java)
                        .putExtra("bundle", Bundle().apply {
                            putSerializable("paramsBean", ParamsBean())
                        })
                        .putExtra("fragment", PickInternalPickingFragment::class.java.canonicalName))
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    /**
     * True when any listed row blocks submission; the submit handlers return early on true.
     */
    protected fun paramIsInValid() = ViewUtil.itemIsIntercept(mivNo, mivRefMeteria, mivWarehouse, mivProject, mivUser, mItemStockProductsView)
    /**
     * Returns true for every screen built on this class.
     */
    override fun isFilterAmount(): Boolean {
        return true
    }

    override fun onAddSuccess() {
        super.onAddSuccess()
        // Closes the screen after the parent's add handling has run.
        finish()
    }
}
