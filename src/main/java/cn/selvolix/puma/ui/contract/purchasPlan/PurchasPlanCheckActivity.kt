/*
 * Shows one purchase plan read-only. After initView finds the views, initData asks the presenter
 * for the record keyed by mBizId, and the presenter answers through onSuccess. onSuccess fills the
 * products, attachments, remark, postscript and related-document value, then the header rows, log
 * and menu. From the operation menu, edit and copy-as-new open PurchasPlanEditActivity through
 * mRefreshLauncher, once the permission check passes. The related-document row opens a record-list
 * fragment for the same business type and id.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.PurchasPlanCheckContract
import cn.selvolix.puma.support.ext.getFilterMenuValue
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BizProductsViewGroup
import cn.selvolix.puma.util.BizIntentUtil

import java.io.Serializable

class PurchasPlanCheckActivity : BasePumaCheckActivity<PurchasPlanCheckContract.P>(), PurchasPlanCheckContract.View, View.OnClickListener {

    /**
     * Assigned in initView; onSuccess uses it without a null check, so initView must run first.
     */
    private lateinit var mProductsView: BizProductsViewGroup
    /**
     * Last response passed to onSuccess, kept even when it is null.
     */
    private var mBean: PurchasPlanInfoBean? = null

    private lateinit var mivRemark: SuperMenuItemView
    /**
     * Nullable and always used with ?., so a layout without miv_postscript leaves it null and
     * onSuccess still runs.
     */
    private var mivPostscript: SuperMenuItemView? = null
    private lateinit var mivRelatedDanju:SuperMenuItemView
    companion object {
        /**
         * Puts intentBean under the "intentBean" extra; a null bean is stored as null.
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            val intent = Intent(context, PurchasPlanCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean as Serializable?)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_procurement_plan_check)
    }

    override fun initView() {
        super.initView()
        setTitle("采购计划")
        mivRemark = findViewById<SuperMenuItemView>(R.id.miv_remark)
        mivPostscript = findViewById<SuperMenuItemView>(R.id.miv_postscript)
        mivRelatedDanju = findViewById<SuperMenuItemView>(R.id.miv_related_danju)
        mivRelatedDanju.setOnClickListener(this)
        mProductsView = findViewById<BizProductsViewGroup>(R.id.bizProductsView)
        // The product list is set up for the CHECK operation with the current mBizType, so rows
        // are shown and not edited.
        mProductsView.init(ParamsBean().setBizType(mBizType).setOperateType(Constants.Operate.CHECK), null, null)
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        // The only request parameter is mBizId under the "place_holder" key.
        val paramsMap = hashMapOf<String,Any>().also { param -> param["place_holder"] = mBizId }
        mPresenter.loadData(paramsMap)
    }

    override fun onSuccess(response: PurchasPlanInfoBean?) {
        mBean = response
        // A null response leaves every view as it was and skips the header, log and menu updates.
        response?.let {
            // Status is stored before setHeadCheck and setMenuAndBtnInfo run later in this block.
            mStatus = response.status
            mProductsView.setProductList(response.itemList)

            //附件
            mAttachmentContainer.setCheckItems(response.attachmentList)

            mivRemark.setCenterLeftTextString(response.remark.getFilterMenuValue()) // 备注
            mivPostscript?.setCenterLeftTextString(response.memo.getFilterMenuValue()) // 附言

            mivRelatedDanju.setCenterRightTextString(response.purchaseContractNum) // 相关单据

            setHeadCheck(response) //头部
            setOperateLog()//日志
            setMenuAndBtnInfo()
        }
    }

    /**
     * Clears the shared headCheckList before adding rows, so a reload does not append a second
     * set. Rows go in a fixed order: number with branch, reject remark with status, title,
     * salesperson, department, project, delivery address, status. The whole list is then handed to
     * mItemBusinessHeadView with mBizType.
     */
    private fun setHeadCheck(purchasePlanInfoBean: PurchasPlanInfoBean?) {
        purchasePlanInfoBean?.let { salesOrder ->
            headCheckList.clear()
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, salesOrder.purchasePlanNo).setBranchName(salesOrder.branchName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, salesOrder.approveRemark).setStatus(salesOrder.status))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, salesOrder.purchasePlanName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", salesOrder.userName))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", salesOrder.deptName))
            // Only the project row gets a clickable span.
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", salesOrder.projectName).setClickableSpan(object : ClickableSpan() {
                // A blank projectId makes the click do nothing. Otherwise the project detail opens
                // through mRefreshLauncher.
                override fun onClick(view: View) {
                    //点击查看项目
                    if (!TextUtils.isEmpty(salesOrder.projectId)) {
                        val intentBean = IntentBean.getInstance("209", salesOrder.projectId)
                        BizIntentUtil.doCheck(mActivity,intentBean) {intent -> mRefreshLauncher.launch(intent)  }
                    }
                }

                // Drawn in the primary color with no underline, so it reads as a link without the
                // default styling.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ViewUtil.getColor(R.color.colorPrimary)
                    ds.isUnderlineText = false
                }
            }))
            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "交付地址", salesOrder.deliveryAddress))

            headCheckList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, salesOrder.status))
            mItemBusinessHeadView.setData(headCheckList, mBizType)
        }
    }


    /**
     * "2*" and "15*" both open the edit screen, and other ids go to the base class. Each opens
     * only when OperateAuthUtil.noAuth returns false, checked with a different last argument (3
     * for edit, 2 for copy). isCopy is written onto the shared mIntentBean before launch, and the
     * edit screen reads it to choose add or edit mode.
     */
    override fun intoOtherOperate(id: String?){
        when(id){
            "2*" ->{ //编辑
                if (!OperateAuthUtil.noAuth(mActivity, "108".toInt(), 3))
                {
                    mIntentBean.isCopy = false
                    mRefreshLauncher.launch(PurchasPlanEditActivity.newIndexIntent(mActivity, mIntentBean))
                }
            }
            "15*" ->{ //复制新增
                if (!OperateAuthUtil.noAuth(mActivity, "108".toInt(), 2))
                {
                    mIntentBean.isCopy = true
                    mRefreshLauncher.launch(PurchasPlanEditActivity.newIndexIntent(mActivity, mIntentBean))
                }
            }
            else -> {
                super.intoOtherOperate(id)
            }
        }
    }


    /**
     * Only the related-document row is handled; clicks from any other view id do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) { // 相关单据
            R.id.miv_related_danju -> {
                val param = ParamsBean()
                param.setBizType(mBizType)
                param.setBizId(mBizId)
                // The list fragment is opened inside a host activity, with the current biz type
                // and id passed in a ParamsBean.
                val ferderIntent =  IntentUtil.getFragmentIntent(mActivity,PurchasPlanRecordListFragment::class.java,param)
                mRefreshLauncher?.launch(ferderIntent)
            }

        }
    }
}
