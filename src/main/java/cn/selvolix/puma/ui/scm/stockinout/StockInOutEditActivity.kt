/*
 * Edits an existing stock in/out document from a bizType and a serialized BaseBusinessCheckBean
 * passed in by newIndexIntent. onCreate stores both before the base class starts, and initView
 * then fills the form from the bean, taking the related-document text, extra parameters and
 * product rows from the per-type mIStockInOut. save checks required fields and the serial-number
 * limit, then builds the request parameters. If the trade date is not today it asks for
 * confirmation, and it runs the product stock warning before the presenter's edit. onEditSuccess
 * returns RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.scm.stockinout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.DbckItem
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.helper.BuriedPointHelper
import cn.selvolix.puma.ui.scm.stockinout.contract.StockInOutEditContract
import cn.selvolix.puma.util.BizIntentUtil

import kotlin.jvm.JvmStatic

class StockInOutEditActivity : BaseStockInOutAddEditActivity<StockInOutEditContract.P>(), StockInOutEditContract.View {

    /**
     * Assigned in onCreate only when the intent carries a bean; initView, save and
     * relatedDanJuClick read it, and getLayoutRes checks whether it is initialized.
     */
    private lateinit var mBean: BaseBusinessCheckBean

    override fun onCreate(savedInstanceState: Bundle?) {
        val bizType = intent.getStringExtra("bizType");
        val bean = intent.getSerializableExtra("bean") as BaseBusinessCheckBean?;
        // On a missing type or bean, an error dialog is shown and onCreate returns early, so
        // mBean, a lateinit, is never assigned and getLayoutRes gives no layout.
        if (bizType.isNullOrEmpty() || bean == null) {
            super.onCreate(savedInstanceState);
            DialogUtil.showOne(this, getString(R.string.tips), "参数异常，返回重试！") { _, _ -> finish() };
            return;
        }
        // Set before super.onCreate so that code run from the base class already sees EDIT, the
        // bean and the type; getLayoutRes gives the real layout only once mBean is set.
        mOperateType = Constants.Operate.EDIT;
        mBean = bean;
        mBizType = bizType;
        super.onCreate(savedInstanceState);
    }

    override fun initView() {
        super.initView();
        mivRelatedDanJu?.setCenterRightTextString(mIStockInOut.getEditRelatedDanJu(mBean));
        mivCustomer.value = Payee(mBean.payeeName, mBean.payeeId);
        mivProject.value = Project(mBean.projectName, mBean.projectId);
        // The project value is still filled in above even when the field is hidden.
        if (mBean.isOpenProject) {
            mivProject.visibility = View.GONE;
        }
        mivRemark.setCenterLeftEditString(mBean.remark);
        mivWarehouse.value = WarehouseItem(mBean.warehouseName, mBean.warehouseId)
        // The product list gets the same warehouse object that was just put into mivWarehouse.
        mItemStockProductsView.setWarehouseItem(mivWarehouse.value);
        mivDeliveryAddress.value = mBean.deliveryAddress;
        mivTradeTime?.value = DateUtil.fmtDefaultDate(mBean.tradeTime);

        // For 543 the picker is limited by secondRefBizId and prefilled from refBizId and
        // refBizNo; for both 543 and 542 the warehouse cannot be changed.
        if (mBizType == "543") {
            mivItemDbckSelectView?.setParamsBean(ParamsBean().setBizId(mBean.secondRefBizId));
            val item = DbckItem();
            item.podoId = mBean.refBizId;
            item.podoNo = mBean.refBizNo;
            mivItemDbckSelectView?.value = item;
            mivWarehouse?.isEnabled = false;
        } else if (mBizType == "542") {
            mivWarehouse?.isEnabled = false;
        }

        initProductList(mIStockInOut.getEditProductList(mBean));
    }

    override fun initData() {
        super.initData();
        setUserDeptDefaultInfo();
    }

    override fun save() {
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivWarehouse, mivTradeTime, mivUser)) {
            return;
        }
        // Flag is 0 only for stock_in types, so stock_out and unknown types give 1; e.g. 542 maps
        // to stock_out and gives 1, 543 gives 0.
        val needInterceptExceedSnsSave = StockInOutHelper.getStockInOutType(mBizType).let { if (it != "stock_in") 1 else 0 };//入库不需要阻止
        // The save stops when mxExceedSnsSave returns true for this type, the count from
        // getCheckSize and the flag.
        if (BizConfigHelper.getInstance().mxExceedSnsSave(mBizType, getCheckSize(), 0, needInterceptExceedSnsSave)) {
            return;
        }
        val paramsMap = getParamsMap();
        // For 543 only refBizId is added, taken from the selected item or set to "" when none is
        // chosen; other types merge getEditParams(mBean), which can overwrite keys from
        // getParamsMap.
        if (mBizType == "543") {
            paramsMap["refBizId"] = mivItemDbckSelectView?.value?.podoId ?: "";
        } else {
            paramsMap.putAll(mIStockInOut.getEditParams(mBean));
        }
        // The endpoint is chosen by type before edit is called.
        mPresenter.setUrl(mBizType);
        val tradeTime = mivTradeTime.centerLeftTextString;
        val today = DateUtil.getToday();
        // Dates are compared as text; when they differ, only "继续保存" continues. Both paths call
        // edit only from inside the getProductStockWarn callback.
        if (!TextUtils.equals(tradeTime, today)) {
            DialogUtil.showTwo(mActivity, getString(R.string.tips), getString(R.string.rk_tip, StockInOutHelper.getStockInOutName(mBizType))
                    , "返回修改", "继续保存", { dialog, _ -> dialog.dismiss() }, { _, _ ->
                getProductStockWarn {
                    mPresenter.edit(paramsMap);
                }
            })
        } else {
            getProductStockWarn {
                mPresenter.edit(paramsMap);
            }
        }
    }

    override fun relatedDanJuClick() {
        val intentBean: IntentBean;
        // 543 opens the document named by secondRefBizType and secondRefBizId; every other type
        // uses refBizType and refBizId.
        if (mBizType == "543") {
            intentBean = IntentBean.getInstance(mBean.secondRefBizType, mBean.secondRefBizId);
        } else {
            intentBean = IntentBean.getInstance(mBean.refBizType, mBean.refBizId);
        }
        BizIntentUtil.doCheck(mActivity, intentBean) { intent -> startActivityForResult(intent, 1) }
    }

    override fun onEditSuccess() {
        hideDialog();
        BuriedPointHelper.redoStock(mBizType);
        setResult(RESULT_OK);
        finish();
    }

    override fun onEditError() {
        hideDialog();
    }

    /**
     * Returns 0 when onCreate exited early without a bean.
     */
    override fun getLayoutRes(): Int = if (::mBean.isInitialized) R.layout.activity_stock_in_out_add else 0;

    companion object {

        @JvmStatic
        fun newIndexIntent(context: Context?, bizType: String?, bean: BaseBusinessCheckBean?): Intent {
            val intent = Intent(context, StockInOutEditActivity::class.java);
            intent.putExtra("bizType", bizType);
            intent.putExtra("bean", bean);
            return intent;
        }
    }
}
