/*
 * Adds a stock in/out document prefilled from a list entry passed in the launching intent.
 * onCreate checks the "type" and "bean" extras and sets the bean, type and biz type before calling
 * super; if either extra is missing, it shows an error dialog that finishes the screen. initData
 * asks the presenter for product data, and onGetProductSuccess fills the header fields and product
 * list from that response. save validates the form and then submits through the presenter.
 */
package cn.selvolix.puma.ui.scm.stockinout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.bean.StockInOutAddProductBean
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.scm.stockinout.contract.StockInOutAddContract
import cn.selvolix.puma.util.BizIntentUtil
import java.io.Serializable

class StockInOutAddActivity : BaseStockInOutAddEditActivity<StockInOutAddContract.P>(), StockInOutAddContract.View {

    override fun getLayoutRes(): Int {
        // No layout without the extras: initView and initData read the lateinit fields.
        return if (::mType.isInitialized) R.layout.activity_stock_in_out_add else 0
    }

    private lateinit var mBean: ListBean
    private lateinit var mType: String

    /**
     * The fields must be set before super.onCreate, because getLayoutRes checks mType. When
     * validation fails, super.onCreate runs with mType unset, so the layout resource is 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val type = intent.getStringExtra("type")
        val bean = intent.getSerializableExtra("bean") as ListBean?
        if (type.isNullOrEmpty() || bean == null) {
            super.onCreate(savedInstanceState)
            DialogUtil.showOne(this, getString(R.string.tips), "参数异常，返回重试！") { _, _ ->
                finish()
            }
        } else {
            mOperateType = Constants.Operate.ADD
            mBean = bean
            mType = type
            // The stock biz type comes from both the bean's bizType and the in/out type, and it
            // drives the URL, the product request and the case branches below.
            mBizType = StockInOutHelper.applyTypeToStockType(mBean.bizType, mType)
            super.onCreate(savedInstanceState)
        }
    }

    override fun initView() {
        super.initView()
        // This customer is only a first value; onGetProductSuccess replaces it when the response
        // carries a payee.
        mivCustomer.value = Payee(mBean.payeeName, mBean.payeeId)
        mivRelatedDanJu?.centerRightTextString = mBean.docuNo
    }

    override fun initData() {
        super.initData()
        mPresenter.setUrl(mBizType)
        // The request parameters are built by mIStockInOut from the launching bean, after the
        // presenter URL has been set for the same biz type.
        mPresenter.getProducts(mBizType, mIStockInOut.getProductParams(mBean))
    }

    override fun onGetProductSuccess(response: StockInOutAddProductBean?) {
        mIStockInOut.getPayee(response)?.let {
            mivCustomer.value = it
        }

        // When the response has no warehouse item, getDefaultWarehouse supplies one instead, so
        // the product view gets no warehouse from this response.
        mIStockInOut.getWarehouseItem(response)?.let {
            mivWarehouse.value = it
            mItemStockProductsView.setWarehouseItem(it)
        } ?: getDefaultWarehouse()

        mIStockInOut.getProject(response)?.let {
            mivProject.value = it
        }
        // A project field is hidden whenever the response reports an Mx project, even if a project
        // value was just set on it.
        if (mIStockInOut.hasMxProject(response)) {
            mivProject.visibility = View.GONE
        }

        mStaff = mIStockInOut.getStaff(response)
        mivUser?.centerLeftTextString = mStaff?.getUserName()

        mDepartment = mIStockInOut.getDept(response)
        mivDept?.centerLeftTextString = mDepartment?.getDeptName()

        // For "542" and "543" the warehouse is locked. "543" fills its items through
        // getPickDbckItemList with the bean's bizId as stockAllocationId, not through
        // initProductList.
        when (mBizType) {
            "505" -> {
                initProductList(mIStockInOut.getGoodItems(response))
            }

            "542" -> {
                mivWarehouse?.isEnabled = false
                initProductList(mIStockInOut.getGoodItems(response))
            }

            "543" -> {
                mivItemDbckSelectView?.setParamsBean(ParamsBean().setBizId(mBean.bizId))
                val params = hashMapOf<String, Any?>("stockAllocationId" to mBean.bizId)
                getPickDbckItemList(params)
                mivWarehouse?.isEnabled = false
            }

            else -> {
                initProductList(mIStockInOut.getGoodItems(response))
            }
        }

        // 送货地址
        mivDeliveryAddress.value = mIStockInOut.getAddress(response)
    }

    override fun save() {
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivWarehouse, mivTradeTime, mivUser)) {
            return
        }

        val isIn = mType != "stock_in"
        // Saving stops when the config helper flags the checked count for this biz type and
        // direction.
        if (BizConfigHelper.getInstance().mxExceedSnsSave(mBizType, getCheckSize(), 0, if (isIn) 1 else 0)) {
            return
        }

        if (StockInOutHelper.isHasHeSuan(mBizType)) {
            mItemStockProductsView.getProductList()?.let {
                // forEach is inline, so the return inside it leaves save at the first product
                // without isHeSuan set, after the dialog is shown.
                it.forEach { bean ->
                    if (!bean.isHeSuan) {
                        DialogUtil.showOne(mActivity, "提示", "请先核算成本")
                        return
                    }
                }
            }
        }
        val params = getParamsMap()
        if (mBizType == "543") {
            // A "543" save sends only the selected item's podoId as refBizId, or an empty string
            // if nothing is selected. Other types merge in add parameters built from the bean.
            params.put("refBizId", mivItemDbckSelectView?.value?.podoId ?: "")
        } else {
            params.putAll(mIStockInOut.getAddParams(mBean))
        }
        mPresenter.setUrl(mBizType)

        // A trade date other than today needs confirmation. Both the confirmed path and the
        // same-day path submit only through getProductStockWarn's callback.
        if (!TextUtils.equals(mivTradeTime.centerLeftTextString, DateUtil.getToday())) {
            DialogUtil.showTwo(mActivity, getString(R.string.tips),
                    getString(R.string.rk_tip, StockInOutHelper.getStockInOutName(mBizType), StockInOutHelper.getStockInOutName(mBizType)),
                    "返回修改",
                    "继续保存",
                    { di, _ ->
                        di.dismiss()
                    },
                    { _, _ ->
                        getProductStockWarn {
                            mPresenter.addStockInOut(params)
                        }
                    })
        } else {
            getProductStockWarn {
                mPresenter.addStockInOut(params)
            }
        }
    }

    override fun relatedDanJuClick() {
        val intent = IntentBean.getInstance(mBean.bizType, mBean.bizId)
        BizIntentUtil.doCheck(mActivity, intent) {
            // The related document opens only if BizIntentUtil.doCheck invokes its callback, and
            // it starts with request code 1.
            startActivityForResult(it, 1)
        }
    }

    /**
     * This override is empty, so no default user or department is set here; mStaff and mDepartment
     * come only from the product response.
     */
    override fun setUserDeptDefaultInfo() {
    }

    companion object {
        /**
         * The extra keys must match those read in onCreate. A null bean or type produces an intent
         * that onCreate rejects.
         */
        fun newIndexIntent(context: Context?, bean: ListBean?, type: String?): Intent? {
            val intent = Intent(context, StockInOutAddActivity::class.java)
            intent.putExtra("bean", bean as Serializable?)
            intent.putExtra("type", type)
            return intent
        }
    }
}
