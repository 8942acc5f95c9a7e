/*
 * Shows one stocktaking record read-only and offers edit and copy. onCreate supplies the layout,
 * and initView binds its rows and sets the product view to check mode. initData requests the
 * record by mBizId. onSuccess stores the returned bean and fills the header, status-driven menus,
 * date, products, links to profit and loss documents, attachments, remark and operation log. Menu
 * ids are routed through intoOtherOperate. Copy goes through the presenter to onCopySuccess, which
 * opens the add screen prefilled with the copy data.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockTakingCheckBeanV2
import cn.selvolix.puma.bean.scm.StockTakingCheckCopy
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.ext.getFilterMenuValue
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.scm.stocktakingV2.contract.StockTakingCheckContractV2
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup
import cn.selvolix.puma.util.BizIntentUtil
import java.io.Serializable

/**
 * 查看库存盘点
 */
class StockTakingCheckActivityV2 : BasePumaCheckActivity<StockTakingCheckContractV2.P>(), StockTakingCheckContractV2.View {
    /**
     * These rows are looked up in initView and may stay null, so every use goes through a safe
     * call.
     */
    private var mivTradeTime: SuperMenuItemView? = null
    private var mMivProfitDanju: SuperMenuItemView? = null
    private var mMivLossDanju: SuperMenuItemView? = null
    private var mStockProductsView: StockProductsViewGroup? = null
    private var mivRemark: SuperMenuItemView? = null

    /**
     * The last loaded record stays null until onSuccess runs. The profit and loss click handlers
     * read their document ids from it at click time.
     */
    private var mBean: StockTakingCheckBeanV2? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Supplies the layout containing the ids that initView looks up.
        setContent(R.layout.activity_stock_taking_check_v2)
    }

    override fun initView() {
        super.initView()
        title = "查看库存盘点"
        mivTradeTime = findViewById(R.id.miv_trade_time)
        mMivProfitDanju = findViewById(R.id.miv_profit_danju)
        mMivLossDanju = findViewById(R.id.miv_loss_danju)
        mStockProductsView = findViewById(R.id.stockProductsView)
        // The product view is initialised with this screen's biz type and the CHECK operate type;
        // its other four arguments are null.
        mStockProductsView?.apply {
            val paramsBean = ParamsBean()
                    .setBizType(mBizType)
                    .setOperateType(Constants.Operate.CHECK)
            init(paramsBean, null, null, null, null)
        }
        mivRemark = findViewById(R.id.miv_remark)
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    /**
     * The record id is sent under the "stockTakingId" key. onSuccess below takes the resulting
     * StockTakingCheckBeanV2 and fills the screen.
     */
    override fun loadData() {
        val map = HashMap<String, Any>()
        map["stockTakingId"] = mBizId
        mPresenter.loadData(map)
    }

    override fun initEvent() {
        super.initEvent()
        // Both handlers read mBean when clicked, so a click before loading passes a null id. Each
        // passes its own literal biz type with the linked document id and starts the returned
        // intent with the REFRESH request code.
        mMivLossDanju?.let {
            it.setOnClickListener {
                BizIntentUtil.doCheck(
                        mActivity,
                        IntentBean.getInstance("538", mBean?.lossPodoId)
                ) { newIntent ->
                    startActivityForResult(newIntent, Constants.Request.REFRESH)
                }
            }
        }
        mMivProfitDanju?.let {
            it.setOnClickListener {
                BizIntentUtil.doCheck(
                        mActivity,
                        IntentBean.getInstance("537", mBean?.profitPodoId)
                ) { newIntent ->
                    startActivityForResult(newIntent, Constants.Request.REFRESH)
                }
            }
        }
    }

    /**
     * A null response is ignored entirely and leaves the previous screen state in place.
     */
    override fun onSuccess(response: StockTakingCheckBeanV2?) {
        response?.apply {
            mBean = this
            //头部业务信息
            setHeadCheck(this)
            //操作控制
            mStatus = status
            // mStatus is updated first so that it already holds the loaded status when
            // setMenuAndBtnInfo runs.
            setMenuAndBtnInfo()
            //交易时间
            mivTradeTime?.setTopLeftTextString("盘点日期")
            mivTradeTime?.setCenterLeftTextString(DateUtil.fmtDefaultDate(tradeTime))
            mStockProductsView?.setProductList(itemList)
            // Each linked-document row is shown only when its id is non-empty and then displays
            // that document's number. An empty or null profitPodoId hides the row.
            if (!TextUtils.isEmpty(profitPodoId)) {
                mMivProfitDanju?.setCenterRightTextString(profitPodoNo)
                mMivProfitDanju?.setVisibility(View.VISIBLE)
            } else {
                mMivProfitDanju?.setVisibility(View.GONE)
            }

            if (!TextUtils.isEmpty(lossPodoId)) {
                mMivLossDanju?.setCenterRightTextString(lossPodoNo)
                mMivLossDanju?.setVisibility(View.VISIBLE)
            } else {
                mMivLossDanju?.setVisibility(View.GONE)
            }
            //附件
            mAttachmentContainer.setCheckItems(attachmentList)
            //摘要
            mivRemark?.setCenterLeftTextString(remark.getFilterMenuValue())
            //操作日志
            setOperateLog()
        }
    }

    /**
     * Rebuilds the header list from scratch on every load; clearing first keeps a reload from
     * appending duplicate entries. The number entry carries the branch name only when branchId is
     * neither empty nor "0". The entries follow in fixed order: number, warehouse title, status,
     * then user, department and project rows.
     */
    private fun setHeadCheck(bean: StockTakingCheckBeanV2?) {
        bean ?: return

        headCheckList.clear()
        if (TextUtils.equals("0", bean.branchId) || TextUtils.isEmpty(bean.branchId)) {
            val businessHeadBean = BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, bean.stockTakingNo)
            headCheckList.add(businessHeadBean)
        } else {
            headCheckList.add(
                    BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, bean.stockTakingNo)
                            .setBranchName(bean.branchName)
            )
        }
        headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, bean.warehouseName))
        headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, bean.status))

        headCheckList.add(
                BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "盘点人", bean.userName.getFilterListTextValue())
        )
        headCheckList.add(
                BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", bean.deptName.getFilterListTextValue())
        )
        headCheckList.add(
                BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", bean.projectName.getFilterListTextValue())
        )

        // The finished list is passed to the header view together with mBizType.
        mItemBusinessHeadView.setData(headCheckList, mBizType)

    }

    /**
     * Only the two ids "2*" and "15*" are handled here; every other id falls through to the base
     * class.
     */
    override fun intoOtherOperate(id: String) {
        when (id) {
            "2*" ->//编辑
                edit()
            "15*" ->//复制
                doCopy()
            else -> {
                super.intoOtherOperate(id)
            }
        }

    }


    /**
     * Stops when noAuth returns true for the given permission code and action. The record id is
     * sent under the "place_holder" key.
     */
    private fun doCopy() {
        if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1211"), 2)) {
            return
        }
        val map = HashMap<String, Any>()
        map["place_holder"] = mBizId
        mPresenter.doCopy(map)
    }

    /**
     * If the response is null, newCopyIntent writes no "data", so the add screen opens empty and
     * runs its default-warehouse lookup. RESULT_OK is set for this screen's caller right after the
     * add screen is started.
     */
    override fun onCopySuccess(response: StockTakingCheckCopy?) {
        val intent = StockTakingAddActivityV2.newCopyIntent(mActivity, response)
        startActivityForResult(intent, Constants.Request.REFRESH)
        setResult(Activity.RESULT_OK)
    }


    /**
     * Performs its own permission check with a different action value than copy. The edit screen
     * is launched through mRefreshLauncher, whereas copy uses startActivityForResult.
     */
    private fun edit() {
        if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1211"), 3)) {
            return
        }
        val intentBean = IntentBean()
        intentBean.bizId = mBizId
        val intent = StockTakingEditActivityV2.newIndexIntent(mActivity, intentBean)
        mRefreshLauncher.launch(intent)
    }

    companion object {
        /**
         * Activity 添加参数 构造器
         *
         * @param context
         * @param intentBean
         * @return
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            // The bean, which may be null, is stored as a Serializable under the "intentBean" key.
            val intent = Intent(context, StockTakingCheckActivityV2::class.java)
            intent.putExtra("intentBean", intentBean as Serializable?)
            return intent
        }
    }
}
