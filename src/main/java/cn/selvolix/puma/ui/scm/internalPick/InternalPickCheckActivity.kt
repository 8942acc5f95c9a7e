/*
 * Shows a read-only check screen for an internal pick document, with business type 531 for picks
 * and 532 for returns, and fills the header, reference, remark, stock record and product views
 * from one loaded record. initView binds the views and sets the title, and initData then calls
 * loadData, which asks the presenter for the record by mBizId. onSuccess receives the response,
 * updates mBizId and mStatus, and then builds the header, operate log, menu and product list. Edit
 * and tax changes open through mRefreshLauncher, and onRefreshData reloads the record.
 */
package cn.selvolix.puma.ui.scm.internalPick

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.RefInvoiceItem
import cn.selvolix.puma.bean.scm.InternalCheckPickBean
import cn.selvolix.puma.contract.scm.CheckInternalPickContract
import cn.selvolix.puma.support.ext.getFilterMenuValue
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.widget.component.StockInOutRecordView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.ui.widget.menuItem.biz.RefInvoiceView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup
import cn.selvolix.puma.util.ChangeCategoryTaxUtil

class InternalPickCheckActivity : BasePumaCheckActivity<CheckInternalPickContract.P>(), CheckInternalPickContract.View {

    /**
     * Nullable unlike the other views, so the remark is written with a safe call and is skipped
     * when this view is null.
     */
    private var mivRemark: SuperMenuItemView? = null

    /**
     * The lateinit views must be assigned in initView before onSuccess runs, because reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mivTradeTime: SuperMenuItemView

    private lateinit var mRefInvoiceView: RefInvoiceView

    private lateinit var mStockProductsView: StockProductsViewGroup

    private lateinit var mivStockOutRecord: StockInOutRecordView

    companion object {
        /**
         * bizType 531 领料单  532 退料单
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean): Intent {
            // Only the IntentBean is stored in the intent, under the key "intentBean".
            val intent = Intent(context, InternalPickCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_check_internal_pick)
    }

    override fun initView() {
        super.initView()

        // Only 531 and 532 set a title here, and any other bizType leaves the title unchanged.
        if (TextUtils.equals(mBizType, "531")) {
            setTitle("领料单")
        } else if (TextUtils.equals(mBizType, "532")) {
            setTitle("退料单")
        }
        mivTradeTime = findViewById(R.id.miv_trade_time)
        mRefInvoiceView = findViewById(R.id.ref_invoice_view)
        mStockProductsView = findViewById(R.id.stockProductsView)
        // The product group is set up with the current bizType and the CHECK operation before
        // onSuccess gives it a product list.
        val paramsBean = ParamsBean().setBizType(mBizType).setOperateType(Constants.Operate.CHECK)
        mStockProductsView.init(paramsBean)
        mivStockOutRecord = findViewById(R.id.stock_in_out_view)
        mivRemark = findViewById(R.id.miv_remark)
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun initEvent() {
        super.initEvent()
    }


    override fun loadData() {
        val params = HashMap<String, Any>()
        // The request carries only the document id, under the key meterialId.
        params["meterialId"] = mBizId
        mPresenter.getMeterial(params)
    }

    override fun onSuccess(response: InternalCheckPickBean?) {
        // Attachments are set even when the response or its meterial is null, but everything
        // inside the let block below is skipped in that case.
        mAttachmentContainer.setCheckItems(response?.attachmentList)
        response?.meterial?.let {
            // mBizId is replaced by the id the response returns, so later calls use that id.
            // Examples are the stock record, edit, status and tax calls. The reference view gets a
            // one-item list only when refMeterialId is non-empty, and null otherwise.
            mBizId = it.meterialId.toString()
            mStatus = it.status
            // 关联领料单
            mRefInvoiceView.setData(
                mRefreshLauncher,
                it.refMeterialId.let { refId ->
                    if (refId.isNullOrEmpty()) null else mutableListOf(
                        RefInvoiceItem(
                            it.refBizType, refId, it.refMeterialNo, "关联领料单"
                        )
                    )
                }
            )
            //备注
            mivRemark?.setCenterLeftTextString(it.remark.getFilterMenuValue())
            // 设置出库记录
            if (TextUtils.equals(mBizType, "531")) {
                // For 531 the quantity is passed by position, while the else branch passes the
                // same sendQuantity as stockInQuantity. This means any type other than 531 is
                // shown as stock-in.
                mivStockOutRecord.setStockRecord(
                    mRefreshLauncher,
                    mBizType,
                    mBizId,
                    it.sendQuantity
                )
            } else {
                mivStockOutRecord.setStockRecord(
                    mRefreshLauncher,
                    mBizType,
                    mBizId,
                    stockInQuantity = it.sendQuantity
                )
            }
            // 设置抬头、按钮权限、操作日志等
            setHeadCheck(response)
            // These base-class calls run after mStatus has been updated from the response.
            setOperateLog()
            setMenuAndBtnInfo()
            // 产品明细
            mStockProductsView.setProductList(it.items)
        }
    }

    /**
     * Sets RESULT_OK so the launching screen gets it when this one finishes, then reloads
     * everything.
     */
    override fun onRefreshData() {
        setResult(Activity.RESULT_OK)
        loadData()
    }

    /**
     * 设置抬头信息
     */
    private fun setHeadCheck(response: InternalCheckPickBean?) {
        // A null response returns early and leaves the existing header rows in place.
        if (response == null) {
            return
        }
        // Clearing first keeps a reload from appending a second copy of every row.
        headCheckList.clear()
        response.meterial.run {
            headCheckList.add(
                BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, meterialNo).setBranchName(this.corpName)
            )

            // Type 531 gets the outbound warehouse and requisition date labels. Any other type,
            // not only 532, gets the inbound warehouse and return date labels.
            val warehouseTitle: String
            val dateTitle: String
            // 领料单展示出库仓库； 退料单展示入库仓库
            if (TextUtils.equals(mBizType, "531")) {
                warehouseTitle = "出库仓库"
                dateTitle = "领用日期"
            } else {
                warehouseTitle = "入库仓库"
                dateTitle = "退料日期"
            }
            // The reject row is always added, carrying approveRemark and the fixed status "4".
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, response.approveRemark).setStatus("4"))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, this.userName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, warehouseTitle, this.warehouseName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", this.deptName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", this.projectName))
            // The trade date is shown in its own menu item rather than in headCheckList, with its
            // label chosen above.
            mivTradeTime.setCenterLeftTextString(dateTitle)
            mivTradeTime.setCenterRightTextString(DateUtil.fmtDefaultDate(this.tradeTime))
            // 单据状态
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, this.status))
            // Rows appear in the order they were added: number, reject, title, warehouse,
            // department, project, status.
            mItemBusinessHeadView.setData(headCheckList, mBizType)
        }
    }

    /**
     * For "9*" and "10*", setStockInOutStatus is called with "0" or "1" only after the user
     * confirms the dialog. Ids not matched here are passed to the base class.
     */
    override fun intoOtherOperate(id: String?) {
        when (id) {
            "2*" -> {
                // 编辑
                if (OperateAuthUtil.noAuth(
                        mActivity,
                        "1229".toInt(),
                        3
                    )
                ) {
                    // When noAuth returns true, the method stops without opening the edit screen.
                    return
                }
                val intentBean = IntentBean()
                intentBean.setBizType(mBizType)
                intentBean.setBizId(mBizId)

                // The edit screen is opened through mRefreshLauncher, the same launcher given to
                // the reference, stock record and tax views.
                mRefreshLauncher.launch(InternalPickEditActivity.newIndexIntent(mActivity, intentBean))
            }
            //停止出入库
            "9*" -> DialogUtil.showTwo(mActivity,
                ViewUtil.getString(R.string.tips),
                "停止${stockInOutName()}后，产品将无法正常${stockInOutName()}，请确认您的操作！",
                DialogInterface.OnClickListener { _, _ -> mPresenter.setStockInOutStatus(mBizId, "0") }
            )
            //启用出入库
            "10*" -> DialogUtil.showTwo(mActivity,
                ViewUtil.getString(R.string.tips),
                "启用${stockInOutName()}后，产品将允许正常${stockInOutName()}，请确认您的操作！",
                DialogInterface.OnClickListener { _, _ -> mPresenter.setStockInOutStatus(mBizId, "1") }
            )
            "25*" -> {
                // 修改分类税率
                ChangeCategoryTaxUtil.fromStockOtherCheck(mActivity, mBizId, mBizType, mStockProductsView.getProductList(), mRefreshLauncher)
            }
            else -> super.intoOtherOperate(id)
        }
    }

    /**
     * The word put into both dialog messages depends on the type: 531 gives "出库", 532 gives "入库",
     * and any other type gives an empty string, which leaves the operation word out of the
     * message.
     */
    private fun stockInOutName(): String {
        return when {
            //领料
            TextUtils.equals(mBizType, "531") -> "出库"
            //退料
            TextUtils.equals(mBizType, "532") -> "入库"
            else -> ""
        }
    }

}
