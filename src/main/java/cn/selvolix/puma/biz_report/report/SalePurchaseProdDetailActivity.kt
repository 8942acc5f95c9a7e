/*
 * Shows the product detail ledger for sales or purchases as two tabbed pages, by contract and by
 * statement. newIndexIntent puts the type in the launch intent, and initView reads it back, sets
 * the title and builds both pages from the same fragment with that type.
 */
package cn.selvolix.puma.biz_report.report

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity
import cn.selvolix.commonbiz.ui.adapter.CommonNavigatorAdapter

class SalePurchaseProdDetailActivity : BaseViewPagerActivity() {

    companion object {
        /**
         *   type = "01",代表销售产品明细账
         *   type = "02",代表采购产品明细账
         */
        fun newIndexIntent(context: Context?, type: String?): Intent {
            val intent = Intent(context, SalePurchaseProdDetailActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }
    }

    var mType: String? = null

    /**
     * Titles pair with mFragments by index, so contract is first and stmt second in both.
     */
    val mTitles = listOf("按合同", "按结算单")
    var mFragments: MutableList<Fragment> = mutableListOf()


    override fun initView() {
        super.initView()
        mType = intent.getStringExtra("type")
        // Any other type leaves the title unset.
        when (mType) {
            "01" -> {
                title = "销售产品明细账"
            }
            "02" -> {
                title = "采购产品明细账"
            }
        }
        mFragments.add(ReportSalePurchaseProductDetailFragment.newInstance(mType, "contract"))
        mFragments.add(ReportSalePurchaseProductDetailFragment.newInstance(mType, "stmt"))
        initViewPager(mTitles, mFragments, CommonNavigatorAdapter.TYPE_BG_TRANS)
    }


    override fun initEvent() {
        super.initEvent()
    }

}
