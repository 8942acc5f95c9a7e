/*
 * Records how a stock-taking surplus or loss is handled. The bizType in the incoming IntentBean
 * chooses the title: "537" is surplus handling and "538" is loss handling. initData loads the
 * product list from the presenter by bizType. save checks the document number and each product,
 * then hands the params to the presenter. onAddSuccess returns RESULT_OK, which the list
 * fragment's REFRESH handling picks up, and finishes.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockTakingCheckBeanV2
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.activity.base.BaseStockAddEditActivity
import cn.selvolix.puma.ui.scm.stocktakingV2.contract.StockTakingInOutContractV2

class StockTakingInOutActivityV2 : BaseStockAddEditActivity<StockTakingInOutContractV2.P>(), StockTakingInOutContractV2.View{

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_taking_in_out_new
    }

    companion object {

        fun newIndexIntent(context: Context?, intentBean: IntentBean): Intent {
            val intent = Intent(context, StockTakingInOutActivityV2::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // mBizType and the title are set before super.onCreate, and loadData's non-null assertion
        // depends on the IntentBean having carried a bizType.
        val intent = intent
        if (intent != null) {
            mBizType = (intent.getSerializableExtra("intentBean") as IntentBean).bizType
            if (mBizType == "537") {
                setTitle("盘盈处理")
            } else if (mBizType == "538") {
                setTitle("盘亏处理")
            }
        }

        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        mivUser.setTopLeftTextString("处理人")
        mivTradeTime?.setTopLeftTextString("处理日期")
        // Changing the handling date copies it into the product view. initEvent pushes the
        // starting value.
        mivTradeTime?.setListener {
            mItemStockProductsView?.setTradeTime(mivTradeTime.centerLeftTextString)
        }
        // The date can only be edited when the business config allows trade-time changes.
        mivTradeTime.setEnabledNoAlpha(BizConfigHelper.getInstance().modifyTradeTime())
    }

    override fun initData() {
        setUserDeptDefaultInfo()

        loadData()
    }

    override fun initEvent() {
        super.initEvent()

        mivNo.setTvItemIsMust(true)
        findViewById<Button>(R.id.bw_btn_center).setOnClickListener { save() }
        mItemStockProductsView?.setTradeTime(mivTradeTime.centerLeftTextString)
    }

    override fun onAddSuccess(dealStatus: String?){
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onGetDataSuccess(response: StockTakingCheckBeanV2?) {
        if (response != null) {
            mItemStockProductsView.setProductList(response.itemList)
        }
    }

    private fun loadData() {
        val params = HashMap<String, Any>()
        // This throws if mBizType is null, so the intent must supply a bizType.
        params.put("bizType", mBizType!!)
        mPresenter.getData(params)
    }

    private fun save() {
        // itemIsMust returns a non-empty message when the required number field is not filled in.
        // That message is shown and nothing is saved.
        val msg = ViewUtil.itemIsMust(mivNo)
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.customToast(msg)
            return
        }

        val productList = mItemStockProductsView.getProductList()
        if (productList != null && productList.size > 0) {
            // j is the product's 1-based position used in messages. For example, a missing
            // category on the third product (i = 2) gives "第3个产品…". Validation stops at the first
            // failing product, and for a bizType other than 537 or 538 it returns without a
            // dialog.
            var i = 0
            val size = productList.size
            var j: Int
            while (i < size) {
                j = i + 1
                val product = productList[i]
                if (TextUtils.isEmpty(product.categoryId)) {
                    if (mBizType == "538") {
                        DialogUtil.showOne(mActivity, "提示", "第" + j + "个产品请选择支出类别")
                    } else if (mBizType == "537") {
                        DialogUtil.showOne(mActivity, "提示", "第" + j + "个产品请选择收入类别")
                    }
                    return
                }

                // A serial-numbered product with an empty sns value is rejected as a mismatch
                // between serial numbers and the counted quantity.
                if (product.isSerialNum() && TextUtils.isEmpty(product.sns)) {
                    DialogUtil.showOne(mActivity, "提示", "第" + j + "个产品序列号数量与盘点数量不相等，请重新填写")
                    return
                }
                i = j
            }
        }

        // Saving runs inside the getProductStockWarn callback. A null paramsMap ends it, and
        // otherwise bizType, the document number and noSeq are added before mPresenter.save.
        getProductStockWarn {
            val paramsMap = paramsMap ?: return@getProductStockWarn
            paramsMap.put("bizType", mBizType)
            if (null != mivNo) {
                paramsMap.put("stockTakingCheckNo", mivNo.centerLeftEditString)
                paramsMap.put("noSeq", mivNo.noSeq)
            }
            mPresenter.save(mBizType, paramsMap)
        }
    }


}
