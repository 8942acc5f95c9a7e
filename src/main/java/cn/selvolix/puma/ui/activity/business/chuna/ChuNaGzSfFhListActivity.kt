/*
 * Shows a two-tab pager screen, each tab a ChuNaGzSfFhListFragment, where both tabs get the same
 * type from the launching intent. getLayoutRes reads that type into mType, and initView then uses
 * it for the title and the fragments, so getLayoutRes must run before initView.
 */
package cn.selvolix.puma.ui.activity.business.chuna

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity
import cn.selvolix.customlib.util.apm.UploadEventManager
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.fragment.business.chuna.ChuNaGzSfFhListFragment

class ChuNaGzSfFhListActivity : BaseViewPagerActivity() {
    private var mType: String? = null
    private val mTitles: List<String> = listOf("待付款", "已付款")
    private val mFragments: MutableList<Fragment> = mutableListOf()
    override fun getLayoutRes(): Int {
        mType = intent.getStringExtra("type")
        // A missing or empty type reports an error and finishes the activity, but the layout id is
        // still returned.
        if (mType == null || mType!!.isEmpty()) {
            UploadEventManager.reportError(mActivity, "工资、税费、分红、社金个税付款列表——mType为nll")
            finish()
        }
        return R.layout.activity_chu_na_que_ren_list
    }

    override fun initView() {
        super.initView()
        // Types "1" to "4" each pick a title; any other value leaves the title as it was.
        if (mType != null) when (mType) {
            "1" -> title = "发工资"
            "2" -> title = "税费付款"
            "3" -> title = "分红"
            "4" -> title = "社金个税付款"
        }
        // The order of the fragments must match mTitles: index 0 gets "1" and pairs with the first
        // title, index 1 gets "2" and pairs with the second.
        mFragments.add(ChuNaGzSfFhListFragment.newInstance("1", mType))
        mFragments.add(ChuNaGzSfFhListFragment.newInstance("2", mType))
        initViewPager(mTitles, mFragments)
    }

    fun setData() {
        // Pages the adapter has not created come back null and are skipped; the other pages are
        // flagged so they reload on their next resume.
        for (i in 0 until mFragments.size) {
            if (mAdapter.getFragment(i, ChuNaGzSfFhListFragment::class.java) != null) mAdapter.getFragment(i, ChuNaGzSfFhListFragment::class.java)!!.onResumeLoadData = true
        }
    }

    companion object {
        fun newIndexIntent(context: Context?, type: String?): Intent {
            val intent = Intent(context, ChuNaGzSfFhListActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }
    }
}
