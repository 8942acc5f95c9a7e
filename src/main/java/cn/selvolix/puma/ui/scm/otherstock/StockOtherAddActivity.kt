/*
 * Creates a new other stock-in or stock-out document. onCreate forces ADD mode, and initData asks
 * the presenter for a default warehouse. The warehouse callback fills both the warehouse field and
 * the product list view. A bottom button first validates the fields, then sends the product IDs to
 * checkSeri. The check callback either saves at once or asks the user to confirm. The progress
 * dialog opens before the check, closes on failure or on a warning, and reopens when the user
 * confirms.
 */
package cn.selvolix.puma.ui.scm.otherstock

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.scm.otherstock.contract.StockOtherInAddContract

import com.google.gson.JsonArray

import java.io.Serializable

//新增 其他入库、其他出库
class StockOtherAddActivity : BaseStockOtherAddEditActivity<StockOtherInAddContract.P>(),
StockOtherInAddContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOperateType = Constants.Operate.ADD
        setContent(R.layout.activity_stock_other_in_add_edit)

    }

    override fun initView() {
        super.initView()
        // This repeats the base title logic, except that any bizType other than "535" gets the
        // outbound title here.
        setTitle(if (mBizType == "535") "新增其他入库" else "新增其他出库")
    }

    override fun initData() {
        super.initData()
        mPresenter.getWarehouse()
    }

    override fun warehouseCallBack(warehouseItem: WarehouseItem?) {
        warehouseItem?.let {
            // A null warehouse leaves the field and the product view untouched.
            mivWarehouse.value = it
            mItemStockProductsView.setWarehouseItem(it)
        }
    }

    override fun onFail() {
        hideDialog()
    }

    override fun bottomBtnClick(status: Int) {
        // itemIsIntercept returns true when a field blocks saving. The approval container is
        // passed true only for status 0, the draft button.
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivWarehouse, mivTradeTime,
                        mivProject, mivUser, mItemStockProductsView, mApprovalRecipientContainer.setStatus
                (status == Integer.parseInt("0")))) {
            return
        }
        val map = HashMap<String, Any?>()
        map["bizType"] = mBizType
        // A null product list omits productIds, while an empty list sends an empty array.
        mItemStockProductsView.getProductList()?.let {
            val array = JsonArray()
            it.forEach {
                array.add(it.productId)
            }
            map["productIds"] = array
        }
        showDialog()
        mPresenter.checkSeri(map, status)

    }
    override fun onCheckResultCallBack(msg: String?, status: Int) {
        // A null or empty message means the check found nothing, so the save goes ahead with the
        // same status.
        if (msg.isNullOrEmpty()) {
            save(status)
        } else {
            hideDialog()
            DialogUtil.showTwo(mActivity, getString(R.string.tips), msg, "保存", "取消",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        showDialog()
                        save(status)
                    }
                })
        }
    }

    private fun save(status: Int) {
        val parMap = paramsMap
        // The number fields are added only when the number view exists, and status is always set.
        if (mivNo != null) {
            parMap["stockApplyNo"] = mivNo.centerLeftEditString
            parMap["noSeq"] = mivNo.noSeq
        }
        parMap["status"] = status
        // The base class hides the dialog in onAddSuccess and in onAddError.
        mPresenter.add(mBizType, parMap)
    }

    companion object {
        /**
         * Puts the bean under the "intentBean" key, which is the key the base onCreate reads.
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            val intent = Intent(context, StockOtherAddActivity::class.java)
            intent.putExtra("intentBean", intentBean as Serializable?)
            return intent
        }
    }
}
