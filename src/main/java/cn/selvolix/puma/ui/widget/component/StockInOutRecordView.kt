/*
 * Shows the stock-out and stock-in record rows for one business document and opens a list fragment
 * for the row that is tapped. setStockRecord must run first. It stores the result launcher,
 * business type and id, fills the quantities, sets the title and attaches this view as the click
 * listener. onClick checks a permission for each direction and builds a ParamsBean with the mapped
 * business type, stock type and id. It then launches the fragment intent through the stored
 * launcher, so the caller receives the result.
 */
package cn.selvolix.puma.ui.widget.component

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.fragment.component.StockInOutRecordListFragment
import cn.selvolix.puma.util.FmtUtil

class StockInOutRecordView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener {
    var tvTitle: TextView? = null
    var mivStockIn: SuperMenuItemView? = null
    var mivStockOut: SuperMenuItemView? = null
    var mLauncher: ActivityResultLauncher<Intent>? = null
    var mBizType: String? = null
    var mBizId: String? = null

    init {
        inflate(context, R.layout.widget_stock_in_out_detail_view, this)
        tvTitle = findViewById(R.id.tv_stock_detail_title)
        mivStockIn = findViewById(R.id.miv_stock_in_record)
        mivStockOut = findViewById(R.id.miv_stock_out_record)
    }

    /**
     * A quantity of -1.0 means absent. A null quantity is not equal to -1.0, so it counts as
     * present and goes to fmtNum. When both quantities are -1.0, no branch runs: the title and
     * rows keep their layout defaults and no row gets a listener.
     */
    fun setStockRecord(launcher: ActivityResultLauncher<Intent>, bizType: String? = "", bizId: String? = "", stockOutQuantity: Double? = -1.0, stockInQuantity: Double? = -1.0) {
        mLauncher = launcher
        mBizType = bizType
        mBizId = bizId
        when {
            stockOutQuantity != -1.0 && stockInQuantity != -1.0 -> {
                tvTitle?.text = "出入库详情"
                mivStockOut?.setCenterLeftTextString(FmtUtil.fmtNum(stockOutQuantity))
                mivStockIn?.setCenterLeftTextString(FmtUtil.fmtNum(stockInQuantity))
                mivStockOut?.setOnClickListener(this)
                mivStockIn?.setOnClickListener(this)
            }
            stockOutQuantity != -1.0 -> {
                tvTitle?.text = "出库详情"
                mivStockOut?.setCenterLeftTextString(FmtUtil.fmtNum(stockOutQuantity))
                mivStockOut?.setOnClickListener(this)
                // A hidden row gets no listener. Rows hidden by an earlier call stay GONE, because
                // nothing here makes them visible again.
                mivStockIn?.visibility = View.GONE
            }
            stockInQuantity != -1.0 -> {
                tvTitle?.text = "入库详情"
                mivStockIn?.setCenterLeftTextString(FmtUtil.fmtNum(stockInQuantity))
                mivStockIn?.setOnClickListener(this)
                mivStockOut?.visibility = View.GONE
            }
        }
    }

    /**
     * The rows are told apart by view id. A click does nothing if noAuth returns true, or if no
     * launcher has been stored yet because mLauncher is still null.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.miv_stock_out_record -> {
                if (OperateAuthUtil.noAuth(context, 1207, 1)) {
                    return
                }
                val paramsBean = ParamsBean()
                // The business type is mapped per direction. For example, business type "539"
                // becomes "542" for stock out.
                paramsBean.bizType = getBizTypeData(mBizType, "stock_out")
                paramsBean.stockType = "stock_out"
                paramsBean.bizId = mBizId
                val fragmentIntent = IntentUtil.getFragmentIntent(context, StockInOutRecordListFragment::class.java, paramsBean)
                mLauncher?.launch(fragmentIntent)
            }
            R.id.miv_stock_in_record -> {
                if (OperateAuthUtil.noAuth(context, 1205, 1)) {
                    return
                }
                val paramsBean = ParamsBean()
                paramsBean.bizType = getBizTypeData(mBizType, "stock_in")
                paramsBean.stockType = "stock_in"
                paramsBean.bizId = mBizId
                val fragmentIntent = IntentUtil.getFragmentIntent(context, StockInOutRecordListFragment::class.java, paramsBean)
                mLauncher?.launch(fragmentIntent)
            }
        }
    }

    /**
     * Only business type "539" is remapped. With "stock_out" it yields "542", with "stock_in" it
     * yields "543", and any other stock type yields an empty string. Every other business type,
     * including null, is returned unchanged.
     */
    private fun getBizTypeData(bizType: String?, stockType: String?): String? {
        return when (bizType) {
            "539" -> {
                when (stockType) {
                    "stock_out" -> {
                        "542"
                    }
                    "stock_in" -> {
                        "543"
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> {
                bizType
            }
        }
    }
}
