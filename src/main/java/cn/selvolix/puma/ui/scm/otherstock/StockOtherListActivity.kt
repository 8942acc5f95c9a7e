/*
 * Hosts four StockOtherInListFragment tabs for the business type in the "data" ParamsBean extra,
 * one each for pages 1 to 4. Types "535" and "536" set the screen title and tab labels; any other
 * type leaves mTitles empty. setData flags every tab's fragment to reload on resume, and the
 * fragment calls it after a child screen reports a refresh.
 */
package cn.selvolix.puma.ui.scm.otherstock

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity

/**
 * 其他入库/其他出库列表
 */
class StockOtherListActivity : BaseViewPagerActivity() {

    private var mTitles: List<String> = ArrayList()
    private lateinit var mFragments: MutableList<Fragment>

    override fun initView() {
        super.initView()
        // The cast fails when the extra is absent, so the activity should be started through
        // newInstance.
        var data = intent.getSerializableExtra("data") as ParamsBean
        when (data.bizType) {
            "535" -> {
                title = "其他入库"
                mTitles = listOf<String>("全部", "待审批", "待入库", "已入库")
            }
            "536" -> {
                title = "其他出库"
                mTitles = listOf<String>("全部", "待审批", "待出库", "已出库")
            }
        }
        mFragments = ArrayList()
        // Each page number reaches its fragment as the string mPage "1" to "4".
        mFragments.add(StockOtherInListFragment.newInstance(ParamsBean().setBizType(data.bizType).setPage(1)))
        mFragments.add(StockOtherInListFragment.newInstance(ParamsBean().setBizType(data.bizType).setPage(2)))
        mFragments.add(StockOtherInListFragment.newInstance(ParamsBean().setBizType(data.bizType).setPage(3)))
        mFragments.add(StockOtherInListFragment.newInstance(ParamsBean().setBizType(data.bizType).setPage(4)))
        initViewPager(mTitles, mFragments)
    }

    fun setData() {
        for (i in 0 until mFragments.size){
            (mAdapter.getFragment(i,StockOtherInListFragment::class.java))?.onResumeLoadData = true
        }
    }

    companion object {
        fun newInstance(context: Context?, paramsBean: ParamsBean): Intent {
            val intent: Intent = Intent(context, StockOtherListActivity::class.java)
            // The key must match the one initView reads.
            intent.putExtra("data", paramsBean)
            return intent
        }
    }

}
