/*
 * Shows a read-only check screen for a stock assembly or split document. initView links the
 * element-product and finished-product views to each other in CHECK mode and hooks up the voucher
 * item. setContent then fills the head, both product lists, the attachments and the option menu
 * from a StockAssemblySplitCheckBean, with the business type deciding which part of the bean is
 * shown. The menu operation "13*" passes a permission check and a delete confirmation before it
 * calls the overridable redo hook. Any result from a screen started through mEditLauncher closes
 * this one with RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.base

import android.content.DialogInterface
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.BizStatusBean
import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.util.BizStatusUtil
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockAssemblySplitCheckBean
import cn.selvolix.puma.bean.scm.StockAssemblySplitInfoBean
import cn.selvolix.puma.ui.business.stmt.KuaiJiPingZhengCheckActivity
import cn.selvolix.puma.ui.scm.combinesplit.view.StockElementProdView
import cn.selvolix.puma.ui.scm.combinesplit.view.StockFinishedProdView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView

open class BaseStockAssemblySplitCheckActivity<P : BaseLoadingPresenter<*>> :
    BasePumaCheckActivity<P>() {
    protected var mEditLauncher: ActivityResultLauncher<Intent>? = null
    protected var mLookMoreLauncher: ActivityResultLauncher<Intent>? = null
    private var mStockElementProdView: StockElementProdView? = null
    private var mStockFinishedProdView: StockFinishedProdView? = null
    /**
     * Holds the part of the loaded bean that mBizType selects. It stays null until setContent sees
     * a known type, and while it is null setContent fills nothing.
     */
    private var mAssemblyInfo: StockAssemblySplitInfoBean? = null
    protected var mHeadCheckList: List<BusinessHeadBean> = ArrayList()
    private var mivPingZheng: SuperMenuItemView? = null
    protected var mStatusList: List<BuildDialogItem> = ArrayList()

    override fun initLauncher() {
        super.initLauncher()
        // The result is not inspected: whatever the edit screen returns, this activity reports
        // RESULT_OK to its caller and finishes.
        mEditLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult ->
            setResult(RESULT_OK)
            finish()
        }
        // The look-more result is ignored; the launcher is only handed to the element product view
        // in initView.
        mLookMoreLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult -> }
    }

    override fun initView() {
        super.initView()
        mStockElementProdView = findViewById(R.id.stock_combine_view)
        mStockFinishedProdView = findViewById(R.id.stock_cp_view)
        mivPingZheng = findViewById(R.id.miv_ping_zheng)
        // Each product view receives the other in its init call, so the two are linked both ways,
        // and both get the current business type with the CHECK operate type.
        mStockElementProdView?.init(
            this,
            mStockFinishedProdView,
            ParamsBean().setBizType(mBizType).setOperateType(Constants.Operate.CHECK),
            null,
            null,
            mLookMoreLauncher
        )
        mStockFinishedProdView?.init(
            mStockElementProdView,
            ParamsBean().setBizType(mBizType).setOperateType(Constants.Operate.CHECK),
            null,
            null
        )
        mivPingZheng?.setOnClickListener {
            // When noAuth returns true the click stops here; otherwise the voucher check screen
            // opens for this document's type and id.
            if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("809"), 1)) {
                return@setOnClickListener
            }
            startActivity(KuaiJiPingZhengCheckActivity.newIndexIntent(mActivity, mBizType, mBizId))
        }
    }

    fun setContent(bean: StockAssemblySplitCheckBean) {
        // Type "511" reads splitInfo and "510" reads assemblyInfo. For any other type the field
        // keeps its previous value, which is null on first use.
        if (mBizType == "511") {
            mAssemblyInfo = bean.splitInfo
        } else if (mBizType == "510") {
            mAssemblyInfo = bean.assemblyInfo
        }
        if (mAssemblyInfo != null) {
            // 1. 业务要素
            if (mItemBusinessHeadView != null) {
                // Head rows are appended in display order (number, warehouse as title, then
                // labelled content rows), and the whole list goes to the head view together with
                // the business type.
                headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mAssemblyInfo!!.podoNo))
                headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mAssemblyInfo!!.warehouseName))
                headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mAssemblyInfo!!.userName))
                headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mAssemblyInfo!!.deptName))
                headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mAssemblyInfo!!.projectName))
                headCheckList.add(
                    BusinessHeadBean(
                        ItemBusinessHeadView.TYPE_CONTENT,
                        "日期",
                        DateUtil.fmtDefaultDate(mAssemblyInfo!!.tradeTime)
                    )
                )
                headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mAssemblyInfo!!.remark))
                mItemBusinessHeadView.setData(headCheckList, mBizType)
            }
            // 2. 产成品
            mStockFinishedProdView?.setProductList(mutableListOf<Product>(mAssemblyInfo!!.endProductPodoItemMap))
            // 3. 组合拆装要素
            mStockElementProdView?.setProductList(mAssemblyInfo!!.podoItemList)
            // 4. 附件
            if (mAttachmentContainer != null) {
                // Attachments are filled only when the container exists; otherwise that step is
                // skipped.
                mAttachmentContainer.setCheckItems(mAssemblyInfo!!.attachmentList)
            }
            // 5. 选装菜单
            val bean = BizStatusBean(mBizType, mStatus, null)
            // the inherited status list used to build the option menu
            super.mStatusList.addAll(BizStatusUtil.getMenuStatusList(bean))
            // The menu statuses come from BizStatusUtil for the current type and status. They are
            // added to the inherited list before setOptionMenu, so the menu is built from the
            // filled list.
            setOptionMenu()
        }
    }

    override fun intoOtherOperate(id: String?) {
        super.intoOtherOperate(id)
        // The parent handles the id first; only "13*" leads into the edit flow here.
        if (id == "13*") {
            edit()
        }
    }

    private fun edit() {
        // Types "511" and "510" each need their own operate permission before the dialog appears;
        // any other type reaches the confirmation with no check.
        if (mBizType == "511") {
            if (OperateAuthUtil.noAuth(
                    mActivity,
                    1227,
                    2
                )
            ) {
                return
            }
        } else if (mBizType == "510") { // 产品组装
            if (OperateAuthUtil.noAuth(
                    mActivity,
                    1225,
                    2
                )
            ) {
                return
            }
        }
        // redo runs only from the confirm callback, after the user accepts that the existing
        // document will be deleted with no way back.
        DialogUtil.showTwo(
            mActivity,
            "提示",
            "重做之前要先删除原单据且不可恢复，确认要删除该单据吗？"
        ) { dialog: DialogInterface?, which: Int -> redo() }
    }

    /**
     * 重做
     */
    open fun redo() {
    }
}
