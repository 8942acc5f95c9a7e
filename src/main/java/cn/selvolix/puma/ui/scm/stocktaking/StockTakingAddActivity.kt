/*
 * Screen for creating a new stock-taking document, either blank or prefilled from an earlier
 * record passed in the "data" extra. That extra is kept in mTakingBean. initView takes the
 * warehouse from the required "intentBean" extra and locks it. initData then fills the staff,
 * project, remark, attachments and products from either the full record or the copy form. save
 * checks the number field and hands the collected parameters to the presenter, and onAddSuccess
 * closes the screen with RESULT_OK.
 */
package cn.selvolix.puma.ui.scm.stocktaking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockTakingCheckBean
import cn.selvolix.puma.bean.scm.StockTakingCheckCopy
import cn.selvolix.puma.support.helper.BuriedPointHelper
import cn.selvolix.puma.ui.activity.base.BaseStockAddEditActivity
import cn.selvolix.puma.ui.scm.stocktaking.contract.StockTakingAddContract
import java.io.Serializable

class StockTakingAddActivity : BaseStockAddEditActivity<StockTakingAddContract.P>(), StockTakingAddContract.View {
    /**
     * Either null for a blank form, a StockTakingCheckBean, or a StockTakingCheckCopy, set by the
     * two companion factories.
     */
    private var mTakingBean: Serializable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("新增盘点")
        mOperateType = Constants.Operate.ADD
        mBizType = "512"

        mTakingBean = intent.getSerializableExtra("data")
    }

    override fun initView() {
        super.initView()

        intent?.apply {
            // The non-null cast means the "intentBean" extra is required, and a missing or
            // mistyped extra throws here.
            val bean = getSerializableExtra("intentBean") as IntentBean
            mivWarehouse.value = bean.warehouseItem
            // The product list is told the same warehouse as the locked warehouse field.
            mItemStockProductsView.setWarehouseItem(mivWarehouse.value)
        }

        mivWarehouse.setEnabledNoAlpha(false)
        mivWarehouse.setTvItemIsMust(true)

        mivUser.setTopLeftTextString("盘点人")
        mivUser.setTvItemIsMust(true)
    }

    override fun initData() {
        // Only these three cases are handled, so any other Serializable in "data" leaves the form
        // untouched.
        when (mTakingBean) {
            null -> {
                setUserDeptDefaultInfo()
            }
            is StockTakingCheckBean -> {
                val bean = mTakingBean as? StockTakingCheckBean
                bean?.apply {
                    val stockTakingMap = this.stockTakingMap
                    if (stockTakingMap != null) {
                        // The staff is written to the base class field as well as shown, so that
                        // later steps of the base class read this person and not the default user.
                        super.mStaff = Staff(stockTakingMap.realName, stockTakingMap.userId)
                        mivUser.setCenterLeftTextString(stockTakingMap.realName)
                        mivProject.value = Project(stockTakingMap.projectName, stockTakingMap.projectId)
                        mivRemark.setCenterLeftEditString(stockTakingMap.remark)

                        addAttachments(stockTakingMap.attachmentList)
                    }
                    // Products and the workflow request are applied even when stockTakingMap is
                    // null.
                    mItemStockProductsView.setProductList(stockTakingItemList)
                    triggerGetWorkflowData()
                }
            }
            is StockTakingCheckCopy -> {
                (mTakingBean as? StockTakingCheckCopy)?.apply {
                    // The copy form carries userName rather than realName, so the staff is built
                    // from those fields.
                    mStaff = Staff(userName, userId)
                    mivUser.setCenterLeftTextString(userName)
                    mivProject.value = Project(projectName, projectId)
                    mivRemark.setCenterLeftEditString(remark)
                }

                val itemList = (mTakingBean as? StockTakingCheckCopy)?.itemList
                mItemStockProductsView.setProductList(itemList)
                triggerGetWorkflowData()
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        mivNo.setTvItemIsMust(true)
        findViewById<Button>(R.id.bw_btn_center).setOnClickListener { save() }
    }

    private fun save() {
        // A null map from the base class aborts the save before the number check.
        val paramsMap = getParamsMap() ?: return
        // itemIsMust returns a non-empty message when the required number field is blank; the
        // message is shown and nothing is sent.
        var string = ViewUtil.itemIsMust(mivNo)
        if (!TextUtils.isEmpty(string)) {
            ToastUtil.customToast(string)
            return
        }
        if (null != mivNo) {
            paramsMap["stockTakingNo"] = mivNo.centerLeftEditString
            paramsMap["noSeq"] = mivNo.noSeq
        }
        mPresenter.save(paramsMap)
    }

    override fun onAddSuccess() {
        hideDialog()

        // The tracking call runs only when the screen was opened with a record, which covers both
        // redo and copy, not for a blank form.
        if (null != mTakingBean) {
            BuriedPointHelper.redoStock(mBizType)
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getLayoutRes() = R.layout.activity_stock_taking_add

    companion object {

        /**
         * The "data" extra is written only for a non-null takingBean, so passing null opens a
         * blank form on the default user and department.
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean, takingBean: StockTakingCheckBean? = null): Intent {
            val intent = Intent(context, StockTakingAddActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            takingBean?.also {
                intent.putExtra("data", takingBean)
            }
            return intent
        }

        fun newCopyIntent(context: Context?, intentBean: IntentBean, takingBean: StockTakingCheckCopy? = null): Intent {
            val intent = Intent(context, StockTakingAddActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            takingBean?.also {
                intent.putExtra("data", takingBean)
            }
            return intent
        }
    }
}
