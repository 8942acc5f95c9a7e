/*
 * Shows the records in five tabs, each a ShenQingListFragment given its own query code. setData
 * asks the fragments that exist to reload when they next resume.
 */
package cn.selvolix.puma.ui.activity.business.shenqing;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.business.shenqing.ShenQingListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShenQingListActivity extends BaseViewPagerActivity {

    /**
     * The titles are matched to mFragments by position, so the two lists must keep the same order
     * and length.
     */
    private List<String> mTitles = Arrays.asList(new String[]{"全部", "待审批", "待付款", "已完成", "停止付款"});
    private List<Fragment> mFragments;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ShenQingListActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("付款申请");
        mFragments = new ArrayList<>();
        // Each code, "1" to "5", selects the query for the title at the same index.
        mFragments.add(ShenQingListFragment.newInstance("1")); //查询全部
        mFragments.add(ShenQingListFragment.newInstance("2")); //查询待审批
        mFragments.add(ShenQingListFragment.newInstance("3")); //查询待付款
        mFragments.add(ShenQingListFragment.newInstance("4")); //查询已完成
        mFragments.add(ShenQingListFragment.newInstance("5")); //查询停止付款
        initViewPager(mTitles, mFragments);
    }

    public void setData() {
        for (int i = 0; i < mFragments.size(); i++) {
            // getFragment can return null for a page the pager has not created yet. Only existing
            // fragments get the flag.
            if (mAdapter.getFragment(i, ShenQingListFragment.class) != null) {
                mAdapter.getFragment(i, ShenQingListFragment.class).onResumeLoadData = true;
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }
}
