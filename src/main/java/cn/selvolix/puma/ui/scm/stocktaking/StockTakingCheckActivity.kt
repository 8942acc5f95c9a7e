/*
 * Read-only detail screen for one stock-taking document. loadData sends mBizId to the presenter,
 * and onSuccess fills the header rows, the status, the product list, links to the profit and loss
 * documents, the attachments and the creator line. Menu ids are routed through intoOtherOperate to
 * redo or copy. Both check permission first, and redo also asks for confirmation before calling
 * the presenter. Their success callbacks open StockTakingAddActivity prefilled from the response.
 * The callbacks then end this screen with RESULT_OK. Taps on the profit and loss rows open those
 * documents through BizIntentUtil.
 */
package cn.selvolix.puma.ui.scm.stocktaking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockTakingCheckBean
import cn.selvolix.puma.bean.scm.StockTakingCheckCopy
import cn.selvolix.puma.bean.scm.StockTakingInfo
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.scm.stocktaking.contract.StockTakingCheckContract
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup
import cn.selvolix.puma.util.BizIntentUtil
import java.util.HashMap

class StockTakingCheckActivity : BasePumaCheckActivity<StockTakingCheckContract.P>(), StockTakingCheckContract.View {
    private var mLlRelated: LinearLayout? = null
    private var mMivProfitDanju: SuperMenuItemView? = null
    private var mMivLossDanju: SuperMenuItemView? = null
    private var mTvCreateMan: TextView? = null
    private var mTvCreateTime: TextView? = null
    private var mStockProductsView: StockProductsViewGroup? = null

    /**
     * Last loaded record; it stays null until onSuccess, and the profit and loss click handlers
     * read their ids from it.
     */
    private var mBean: StockTakingInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_stock_taking_check)
    }

    override fun initView() {
        super.initView()
        setTitle("查看库存盘点")
        mLlRelated = findViewById(R.id.ll_related)
        mMivLossDanju = findViewById(R.id.miv_loss_danju)
        mMivProfitDanju = findViewById(R.id.miv_profit_danju)
        mLlRelated = findViewById(R.id.ll_related)

        mTvCreateTime = findViewById(R.id.tv_create_time)
        mTvCreateMan = findViewById(R.id.tv_create_man)

        mStockProductsView = findViewById(R.id.stockProductsView)

        mStockProductsView?.also {
            // The product list is set up in CHECK mode, so it only displays the rows passed in
            // later by onSuccess.
            val bean = ParamsBean().setBizType(mBizType).setOperateType(Constants.Operate.CHECK)
            it.init(bean, null, null, null, null)
        }
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        val params = HashMap<String, Any?>()
        // The document id travels under the "place_holder" key. The same key is used by doCopy and
        // redo.
        params["place_holder"] = mBizId
        mPresenter.loadData(params)
    }

    override fun initEvent() {
        super.initEvent()
        mMivLossDanju!!.setOnClickListener {
            // Before data has loaded, mBean is null and the id passed on is null too.
            var intentBean = IntentBean.getInstance("548", mBean?.let { it.lossPodoId })
            BizIntentUtil.doCheck(mActivity, intentBean) {
                startActivityForResult(it, Constants.Request.REFRESH)
            }
        }
        mMivProfitDanju!!.setOnClickListener {
            var intentBean = IntentBean.getInstance("547", mBean?.let { it.profitPodoId })
            BizIntentUtil.doCheck(mActivity, intentBean) {
                startActivityForResult(it, Constants.Request.REFRESH)
            }

        }
    }

    /**
     * The views are filled only when both the response and its stockTakingMap are non-null;
     * otherwise the screen keeps its previous content.
     */
    override fun onSuccess(response: StockTakingCheckBean?) {
        response?.apply {

            mBean = this.stockTakingMap
            mBean?.also {
                setHeadCheck(it)

                // The status is stored first and the menu and buttons are rebuilt afterwards.
                mStatus = it.status
                setMenuAndBtnInfo()
                mStockProductsView!!.setProductList(stockTakingItemList)
                // With no profit id and no loss id, the whole related block is hidden. Otherwise
                // each row appears only when its own id is set, showing that document's number.
                // For example, with a profit id and an empty loss id, only the profit row is shown
                // inside the visible block.
                if (TextUtils.isEmpty(it.profitPodoId) && TextUtils.isEmpty(it.lossPodoId)) {
                    mLlRelated!!.visibility = View.GONE
                } else {
                    if (TextUtils.isEmpty(it.profitPodoId)) {
                        mMivProfitDanju!!.visibility = View.GONE
                    } else {
                        mMivProfitDanju!!.centerRightTextString = it.profitPodoNo
                        mMivProfitDanju!!.visibility = View.VISIBLE
                    }
                    if (TextUtils.isEmpty(it.lossPodoId)) {
                        mMivLossDanju!!.visibility = View.GONE
                    } else {
                        mMivLossDanju!!.centerRightTextString = it.lossPodoNo
                        mMivLossDanju!!.visibility = View.VISIBLE
                    }
                    mLlRelated!!.visibility = View.VISIBLE
                }

                mAttachmentContainer.setCheckItems(it.attachmentList)
                // The label text is joined directly to the raw createTime string, with no date
                // formatting, unlike the header date.
                mTvCreateTime!!.text = "制单时间：" + it.createTime
                mTvCreateMan!!.text = "制单人：" + it.ownerName


            }
        }
    }

    /**
     * The warehouse for the new form comes from the reloaded record. The whole response goes along
     * as "data", so the add screen takes its StockTakingCheckBean branch.
     */
    override fun onRedoSuccess(response: StockTakingCheckBean?) {
        val warehouseName = response?.stockTakingMap?.warehouseName
        val warehouseId = response?.stockTakingMap?.warehouseId
        val intent = IntentBean()
                .setWarehouseItem(WarehouseItem(warehouseName, warehouseId))
        startActivityForResult(StockTakingAddActivity.newIndexIntent(mActivity, intent, response), 1)
        // This screen sets RESULT_OK and closes right after starting the add screen.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCopySuccess(response: StockTakingCheckCopy?) {
        // The copy response carries the warehouse fields at top level, unlike the redo response.
        val bean = IntentBean()
                .setWarehouseItem(WarehouseItem(response?.warehouseName, response?.warehouseId))
        startActivityForResult(StockTakingAddActivity.newCopyIntent(mActivity, bean, response), 1)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The list is cleared before it is refilled, so reloading after a result does not duplicate
     * the header rows.
     */
    private fun setHeadCheck(response: StockTakingInfo?) {
        response?.apply {
            headCheckList.clear()
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, stockTakingNo))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, warehouseName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, status))
            // The trade time is shown through DateUtil's default format under a label, whereas the
            // number, title, status and remark rows use their own header types.
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "日期", DateUtil.fmtDefaultDate(tradeTime)))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "盘点人", realName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", projectName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_REMARK, "备注", remark))
            mItemBusinessHeadView.setData(headCheckList, mBizType)
        }
    }

    /**
     * A RESULT_OK for request code 11 marks this screen's own result as OK and reloads the record.
     * Every other combination goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == 11) {//其他操作成功 刷新状态;
                    setResult(Activity.RESULT_OK)
                    loadData()
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Only these two ids are handled here; every other menu id falls through to the base class.
     */
    override fun intoOtherOperate(id: String) {
        when (id) {
            "13*" -> redo()
            "15*" -> doCopy()
            else -> super.intoOtherOperate(id)
        }
    }

    /**
     * 复制;
     */
    private fun doCopy() {
        // When noAuth returns true, nothing is sent to the presenter.
        if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1211"), 2)) {
            return
        }
        val params = HashMap<String, Any>()
        params["place_holder"] = mBizId
        mPresenter.doCopy(params)
    }

    /**
     * 重做;
     */
    private fun redo() {
        if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1211"), 3)) {
            return
        }
        // The presenter's redo runs only from the dialog's confirm callback. The message warns
        // that the original document is deleted first and cannot be restored.
        DialogUtil.showTwo(mActivity, getString(R.string.tips), "重做会先删除原单据且不可恢复，确认要删除该单据吗？") { _, _ ->
            val params = HashMap<String, Any>()
            params["place_holder"] = mBizId
            mPresenter.redo(params)
        }
    }

    companion object {
        /**
         * Only the "intentBean" extra is written here.
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean): Intent {
            val intent = Intent(context, StockTakingCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }
}
