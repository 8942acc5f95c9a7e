/*
 * Shows one stock balance item: a header card summarising the product, then a ViewPager of list
 * pages below it. newIndexIntent stores the item under the "balanceItem" extra, and onCreate reads
 * it back before setContent. initView reads mBalanceItem, so it must run after onCreate has
 * assigned it. initView fills mTitles and mFragments in step, then hands both lists to
 * FragmentAdapter and MagicIndicatorHelper, which pair each title with its page by index. The tab
 * indicator is shown only when there is more than one page.
 */
package cn.selvolix.puma.ui.scm.stockbalance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.support.manager.MagicIndicatorHelper
import cn.selvolix.commonbiz.ui.activity.base.BaseLoadingActivity
import cn.selvolix.commonbiz.ui.adapter.CommonNavigatorAdapter
import cn.selvolix.commonbiz.ui.adapter.FragmentAdapter
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockBalanceListBean
import cn.selvolix.puma.ui.scm.stockbalance.contract.StockBalanceCheckContract
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import net.lucode.hackware.magicindicator.MagicIndicator

class StockBalanceCheckActivity : BaseLoadingActivity<StockBalanceCheckContract.P>(), StockBalanceCheckContract.View {

    private lateinit var mItemBusinessHeadView: ItemBusinessHeadView
    private lateinit var mMagicIndicator: MagicIndicator
    private lateinit var mViewPager: ViewPager

    /**
     * Parallel to mFragments: entry i is the tab title of page i, so both lists must always be
     * added to together.
     */
    private val mTitles: MutableList<String> = ArrayList()
    private val mFragments: MutableList<Fragment> = ArrayList()

    private lateinit var mBalanceItem: StockBalanceListBean.StockBalanceItem

    private var mAdapter: FragmentAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setTitle("当前库存")
        // A missing extra yields null, and this cast to a non-null type then throws, so the
        // activity cannot start without an item.
        mBalanceItem = intent.getSerializableExtra("balanceItem") as StockBalanceListBean.StockBalanceItem
        setContent(R.layout.activity_stock_balance_check)
    }

    override fun initView() {
        super.initView()
        mItemBusinessHeadView = findViewById(R.id.item_business_head)
        mMagicIndicator = findViewById(R.id.magic_indicator)
        mViewPager = findViewById(R.id.view_pager)

        // Header rows render in list order: the product name as title, then code, quantity with
        // unit, and cost amount as label/value rows.
        val businessHeadBeanList = ArrayList<BusinessHeadBean>()
        businessHeadBeanList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBalanceItem.productName))
        businessHeadBeanList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "编号", mBalanceItem.productCode))
        // The quantity is formatted first and then joined with the item's unit, so the header
        // shows a number together with its unit.
        businessHeadBeanList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "库存数量", BizDataUtil.getProductNum(FmtUtil.fmtNum(mBalanceItem.quantity), mBalanceItem.unit)))
        businessHeadBeanList.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "库存金额", FmtUtil.fmtAmountWithCostFuncs(mBalanceItem.cost)))
        mItemBusinessHeadView.setData(businessHeadBeanList, "")
        // Serial-numbered products get a second tab listing their serial numbers
        if (TextUtils.equals(mBalanceItem.isSerialNum, "1")) {
            // The titles and fragments are added in matching order: index 0 is the distribution
            // list and index 1 is the serial-number list.
            mTitles.add("库存分布")
            mTitles.add("序列号")
            mFragments.add(cn.selvolix.puma.ui.scm.allocation.StockBalanceDetailListFragment.newInstance(mBalanceItem))
            mFragments.add(cn.selvolix.puma.ui.scm.allocation.StockBalanceSerNumListFragment.newInstance(mBalanceItem))
            // With two pages, the indicator is needed to switch between them.
            mMagicIndicator.setVisibility(View.VISIBLE)
        } else {
            mTitles.add("库存分布")
            mFragments.add(cn.selvolix.puma.ui.scm.allocation.StockBalanceDetailListFragment.newInstance(mBalanceItem))
            // With a single page, tabs would be pointless, so the indicator is hidden; the
            // ViewPager still holds that one page.
            mMagicIndicator.setVisibility(View.GONE)
        }
        val fragmentManager = this.supportFragmentManager
        mAdapter = FragmentAdapter(fragmentManager, mFragments, mTitles)
        mViewPager.setAdapter(mAdapter)
        // Keeps every page alive: two pages give a limit of 1. One page gives 0, which ViewPager
        // raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(mTitles.size - 1)
        MagicIndicatorHelper.setMagicIndicator(mActivity, mMagicIndicator, mViewPager, mTitles, CommonNavigatorAdapter.TYPE_BG_WHITE, true)
    }

    public companion object {
        /**
         * This is the intended way to open the activity, because onCreate expects the item under
         * exactly this extra key.
         */
        fun newIndexIntent(context: Context, balanceItem: StockBalanceListBean.StockBalanceItem): Intent {
            val intent = Intent(context, StockBalanceCheckActivity::class.java)
            intent.putExtra("balanceItem", balanceItem)
            return intent
        }
    }
}
