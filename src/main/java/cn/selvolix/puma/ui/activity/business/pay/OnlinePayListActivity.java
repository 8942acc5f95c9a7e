/*
 * Shows online payments in a four-tab pager, one OnlinePayListFragment per tab, each built with a
 * filter argument from "1" to "4". Tabs pair titles with fragments by list position. setData marks
 * every fragment the adapter has already created so it reloads on resume.
 */
package cn.selvolix.puma.ui.activity.business.pay;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.business.pay.OnlinePayListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnlinePayListActivity extends BaseViewPagerActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, OnlinePayListActivity.class);
    }

    /**
     * Titles are matched to fragments by index, so this order must follow the order of the
     * newInstance calls in initView.
     */
    private List<String> mTitles = Arrays.asList("全部", "待审批", "待确认", "付款成功");
    private List<Fragment> mFragments;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ti_bao_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("在线支付");

        mFragments = new ArrayList<>();
        mFragments.add(OnlinePayListFragment.newInstance("1"));
        mFragments.add(OnlinePayListFragment.newInstance("2"));
        mFragments.add(OnlinePayListFragment.newInstance("3"));
        mFragments.add(OnlinePayListFragment.newInstance("4"));
        initViewPager(mTitles, mFragments);
    }

    /**
     * Needs initView to have run first, because mFragments is only assigned there. Pages the
     * adapter has not built yet return null and are skipped.
     */
    public void setData() {
        for (int i=0;i<mFragments.size();i++){
            if (mAdapter.getFragment(i, OnlinePayListFragment.class) != null) {
                mAdapter.getFragment(i, OnlinePayListFragment.class).onResumeLoadData = true;
            }
        }

    }
}
