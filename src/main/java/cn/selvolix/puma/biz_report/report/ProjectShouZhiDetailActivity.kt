/*
 * Shows the detail of one project on two ProjectShouZhiDetailFragment tabs. It must be started
 * with newIndexIntent, which puts the BY_* type key and a ParamsBean into the intent. initView
 * reads both extras and builds the title from the project name plus a suffix for the type. It also
 * picks the two tab titles and creates pages "1" and "2" with the same type and params.
 */
package cn.selvolix.puma.biz_report.report

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity
import cn.selvolix.commonbiz.ui.adapter.CommonNavigatorAdapter

/**
 * 项目收支明细
 */
class ProjectShouZhiDetailActivity : BaseViewPagerActivity() {
    lateinit var mParamsBean: ParamsBean

    var mType: String? = null
    companion object {

        fun newIndexIntent(context: Context?, type: String, paramsBean: ParamsBean): Intent {
            val intent = Intent(context, ProjectShouZhiDetailActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("paramsBean", paramsBean)
            return intent
        }
    }

    override fun initView() {
        super.initView()
        mType = intent.getStringExtra("type")
        mParamsBean = intent.getSerializableExtra("paramsBean") as ParamsBean
        // mTitles is assigned only in these three branches, so the type must be one of the BY_*
        // keys. Otherwise initViewPager reads an unassigned lateinit field and throws.
        when (mType) {
            ProjectShouZhiActivity.BY_CONTRACT -> {
                setTitle(mParamsBean.project?.projectName+"-合同明细")
                mTitles = listOf("销售", "采购")
            }
            ProjectShouZhiActivity.BY_SHOU_FU -> {
                setTitle(mParamsBean.project?.projectName+"-收支明细")
                mTitles = listOf("收款", "付款")
            }
            ProjectShouZhiActivity.BY_PROFIT -> {
                setTitle(mParamsBean.project?.projectName+"-单据明细")
                mTitles = listOf("收入", "支出")
            }
        }
        // Page "1" matches the first tab title and page "2" the second, for example 销售 and 采购 for
        // BY_CONTRACT.
        mFragments.add(ProjectShouZhiDetailFragment.newInstance(mType, "1", mParamsBean))
        mFragments.add(ProjectShouZhiDetailFragment.newInstance(mType, "2", mParamsBean))
        initViewPager(mTitles, mFragments, CommonNavigatorAdapter.TYPE_BG_TRANS)
    }
    lateinit var mTitles: List<String>
    var mFragments: MutableList<Fragment> = ArrayList()
}
