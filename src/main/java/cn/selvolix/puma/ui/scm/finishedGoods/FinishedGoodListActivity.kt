/*
 * Tabbed list of finished goods. initView builds four list fragments and four tab titles in
 * matching order and passes both to initViewPager. setData marks each fragment the adapter holds
 * so that it reloads when resumed. The companion object provides the launch intent and toProduct,
 * which the edit screen uses to show a record as a Product.
 */
package cn.selvolix.puma.ui.scm.finishedGoods

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.support.listener.UpdateLoadFlag
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity
import cn.selvolix.puma.bean.scm.finishedGood.FinishedGood

import java.util.Arrays

class FinishedGoodListActivity : BaseViewPagerActivity(), UpdateLoadFlag {
    private var mTitles: List<String> = ArrayList()
    private lateinit var mFragments: MutableList<Fragment>
    override fun initView() {
        super.initView()
        title = "产成品"
        mTitles = Arrays.asList("全部", "待审批", "待入库", "已入库")
        mFragments = ArrayList()
        // Tab index i gets page value i + 1, from 1 for the first tab up to 4 for the last.
        mFragments.add(FinishedGoodListFragment.newInstance(ParamsBean().setPage(1)))
        mFragments.add(FinishedGoodListFragment.newInstance(ParamsBean().setPage(2)))
        mFragments.add(FinishedGoodListFragment.newInstance(ParamsBean().setPage(3)))
        mFragments.add(FinishedGoodListFragment.newInstance(ParamsBean().setPage(4)))
        initViewPager(mTitles, mFragments)
    }

    override fun setData() {
        var i = 0
        // Visits indices 0 to size - 1. Indices where the adapter returns null for a fragment are
        // skipped.
        while (i <= mFragments.size - 1) {
            if (mAdapter.getFragment(i, FinishedGoodListFragment::class.java) != null) {
                mAdapter.getFragment<FinishedGoodListFragment>(i, FinishedGoodListFragment::class.java)
                    .onResumeLoadData = true
            }
            i++
        }
    }

    companion object {
        fun newInstance(context: Context?): Intent {
            return Intent(context, FinishedGoodListActivity::class.java)
        }

        /**
         * Copies nine fields, with productRemark becoming remark. Any other Product fields keep
         * the values Product() gives them.
         */
        fun toProduct(it: FinishedGood): Product {
            val product = Product()
            product.amount = it.amount
            product.quantity = it.quantity
            product.costPrice = it.costPrice
            product.remark = it.productRemark
            product.unit = it.unit
            product.productName = it.productName
            product.spec = it.spec
            product.productId = it.productId
            product.productCode = it.productCode
            return product
        }
    }
}
