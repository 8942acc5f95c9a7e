/*
 * Shows a paged list of stock-in or stock-out records for one goods item, with a quantity total
 * above the list. The activity only hosts the fragment. The fragment reads bizId, bizType and
 * stockType from the host activity's intent in onCreate and settles the direction there. That
 * direction then picks the row labels in getAdapter and the titles in initView. loadData adds the
 * goods id to every request, and onSuccess merges each page into mList and writes the total.
 * Tapping a row opens that record for a REFRESH result, and an OK return reloads the list.
 */
package cn.selvolix.puma.ui.activity.business.goods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.GoodScmRecordListBean
import cn.selvolix.puma.bean.StockPodoListBean
import cn.selvolix.puma.contract.GoodScmRecordListContract
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * getFragment copies the launch extras into the companion fields and then builds a fresh fragment
 * whose bundle is empty.
 */
class GoodsScmRecordListActivity : BaseShellContentActivity() {
    override fun getFragment(): Fragment {
        // These extras also go into companion fields. Those are shared by every instance, so the
        // fragment reads its own values from this activity's intent in onCreate instead.
        mGoodId = intent.getStringExtra("bizId")
        mBizType = intent.getStringExtra("bizType")
        mStockType = intent.getStringExtra("stockType")
        return GoodsScmRecordListFragment.newInstance()
    }
    companion object {

        /**
         * These hold the extras of whichever instance most recently built its fragment, whatever
         * task or screen launched it.
         */
        var mGoodId: String? = null
        var mBizType: String? = null
        var mStockType: String? = null

        /**
         * @param bizType 存货出入库记录类型：374:存货采购开单；371：销售出库，373：采购退货单，372：销售退货单
         * @param stockType 出入库类型：stock_out：出库，stock_in：入库
         */
        @JvmStatic
        fun newIndexIntent(context: Context?, bizType: String? = "", stockType: String? = "", bizId: String?): Intent {
            // bizType and stockType default to empty strings. The fragment treats an empty
            // stockType like a missing one and falls back to bizType. bizId may be null and is
            // later sent as the goodId request parameter.
            val intent = Intent(context, GoodsScmRecordListActivity::class.java)
            intent.putExtra("bizType", bizType)
            intent.putExtra("bizId", bizId)
            intent.putExtra("stockType", stockType)
            return intent
        }
    }




    class GoodsScmRecordListFragment : BaseMvpListFragment<GoodScmRecordListContract.P, StockPodoListBean>(), GoodScmRecordListContract.View {
        private var mTvAmount: TextView? = null
        private var mTvAmountTitle: TextView? = null
        /**
         * This value stays when the stockType extra is empty and bizType is null or is none of the
         * four codes handled in onCreate.
         */
        private var stockType: String? = "stock_out" // 默认出库记录
        private var goodId: String? = null
        companion object {
            /**
             * The bundle is deliberately empty, because every input comes from the host activity's
             * intent.
             */
            fun newInstance(): GoodsScmRecordListFragment {
                val bundle = Bundle()
                val fragment = GoodsScmRecordListFragment()
                fragment.arguments = bundle
                return fragment
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val extras = activity?.intent
            goodId = extras?.getStringExtra("bizId")
            val mBizType = extras?.getStringExtra("bizType")
            val mStockType = extras?.getStringExtra("stockType")
            // An explicit stockType always wins. Only when it is null or empty is the direction
            // derived from bizType. For example, stockType "" with bizType "373" gives stock_in,
            // while stockType "stock_out" with bizType "372" stays stock_out.
            if (mStockType.isNullOrEmpty()) {
                if (mBizType != null) {
                    when (mBizType) {
                        "371" -> {
                            stockType = "stock_out"
                        }
                        "372" -> {
                            stockType = "stock_in"
                        }
                        "373" -> {
                            stockType = "stock_in"
                        }
                        "374" -> {//存货采购开单
                            stockType = "stock_out"
                        }
                    }
                }
            } else {
                // Any non-empty value is taken as given. Later checks compare only against
                // "stock_out", so every other value gets the inbound labels and titles.
                stockType = mStockType
            }
        }

        override fun getAdapter(): BaseQuickAdapter<StockPodoListBean, BaseViewHolder> {
            // Both adapters bind the same layout and fields and differ only in the date and number
            // prefixes. The choice is made once, so stockType must already be final when this
            // runs.
            return if (stockType == "stock_out") {
                object : QuickAdapter<StockPodoListBean>(mList, R.layout.adapter_good_scm_record_list_item_body) {
                    override fun convert(holder: BaseViewHolder, bean: StockPodoListBean) {
                        holder.setText(R.id.tv_warehouse, bean.warehouseName)
                                .setText(R.id.tv_tradeTime, "出库日期：" + DateUtil.fmtDefaultDate(bean.tradeTime))
                                .setText(R.id.tv_no, "出库单号：" + bean.podoNo.getFilterListTextValue())
                                .setText(R.id.tv_project, "项目：" + bean.projectName.getFilterListTextValue())
                                .setText(R.id.tv_remark, "备注：" + bean.remark.getFilterListTextValue())
                                .setText(R.id.tv_quantity, BizDataUtil.getProductNum(FmtUtil.fmtNum(bean.quantity), bean.unit))
                    }
                }
            } else {
                object : QuickAdapter<StockPodoListBean>(mList, R.layout.adapter_good_scm_record_list_item_body) {
                    override fun convert(holder: BaseViewHolder, bean: StockPodoListBean) {
                        holder.setText(R.id.tv_warehouse, bean.warehouseName)
                                .setText(R.id.tv_tradeTime, "入库日期：" + DateUtil.fmtDefaultDate(bean.tradeTime))
                                .setText(R.id.tv_no, "入库单号：" + bean.podoNo.getFilterListTextValue())
                                .setText(R.id.tv_project, "项目：" + bean.projectName.getFilterListTextValue())
                                .setText(R.id.tv_remark, "备注：" + bean.remark.getFilterListTextValue())
                                .setText(R.id.tv_quantity, BizDataUtil.getProductNum(FmtUtil.fmtNum(bean.quantity), bean.unit))
                    }
                }
            }
        }

        override fun loadData(loadType: Int) {
            // This is set before super.loadData, so every load type, whether first, refresh or
            // next page, sends the same goods id.
            mParams["goodId"] = goodId
            super.loadData(loadType)
        }

        override fun initView(view: View) {
            super.initView(view)
            mTvAmountTitle = findViewById(R.id.tv_amount_title) as TextView?
            mTvAmount = findViewById(R.id.tv_amount) as TextView?

            if (stockType == "stock_out") {
                mActivity.title = "出库记录"
                mTvAmountTitle?.text = "已出库数量"
            } else {
                mActivity.title = "入库记录"
                mTvAmountTitle?.text = "已入库数量"
            }
        }

        override fun initEvent(view: View) {
            super.initEvent(view)
            mQuickAdapter.setOnItemClickListener { adapter, view, position ->
                val bean = mList[position]!!
                // The row's own bizType and podoId form the IntentBean. doCheck's callback
                // receives the Intent to start, and it is launched under REFRESH so that an OK
                // return reloads this list.
                val intentBean = IntentBean.getInstance(bean.bizType, bean.podoId)
                BizIntentUtil.doCheck(mActivity, intentBean) {
                    startActivityForResult(it, Constants.Request.REFRESH)
                }
            }
        }

        override fun getLayoutRes(): Int {
            return R.layout.fragment_goods_chu_ku_tui_huo
        }

        override fun onSuccess(response: GoodScmRecordListBean, loadType: Int, mCurPage: Int) {
            // The page's records are merged into mList according to loadType. The finish flag
            // comes from pageInfo for the current page, and pageSize is passed along with it.
            handleData(mList,
                    response.stockPodoList,
                    loadType,
                    response.pageInfo.loadFinish(mCurPage),
                    response.pageInfo.pageSize
            )
            mQuickAdapter.notifyDataSetChanged()
            //合计
            val total = response.total
            // Both !! throw if the amount view was not found in initView or if the response
            // carries no total. The same sendQuantity field is shown for both directions,
            // formatted as an amount.
            mTvAmount!!.text = FmtUtil.fmtAmount(total!!.sendQuantity)
        }
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Only an OK result for REFRESH is handled here. It marks the host activity's result
            // OK and reloads this list. Every other combination goes to the base class.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == Constants.Request.REFRESH) {
                    mActivity.setResult(Activity.RESULT_OK)
                    onRefresh()
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
