/*
 * Shows receipt reports in four tabs, each a TiBaoListFragment created with code "1" to "4" and
 * paired by position with the four titles given to initViewPager. setData sets onResumeLoadData on
 * every tab fragment the adapter has already created.
 */
package cn.selvolix.puma.ui.activity.business.tibao;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.business.tibao.TiBaoListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TiBaoListActivity  extends BaseViewPagerActivity {


    public static Intent newIndexIntent(Context context) {
        return new Intent(context, TiBaoListActivity.class);
    }

    /**
     * The order must match mFragments: title i labels the fragment created with code i + 1.
     */
    private List<String> mTitles = Arrays.asList("全部", "待审批", "待确认", "已确认");
    private List<Fragment> mFragments;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ti_bao_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("收款提报");
        mFragments = new ArrayList<>();
        mFragments.add(TiBaoListFragment.newInstance("1"));
        mFragments.add(TiBaoListFragment.newInstance("2"));
        mFragments.add(TiBaoListFragment.newInstance("3"));
        mFragments.add(TiBaoListFragment.newInstance("4"));
        initViewPager(mTitles, mFragments);

    }

    public void setData() {
        for (int i = 0; i < mFragments.size(); i++) {
            // Positions whose fragment the adapter has not created yet return null and are
            // skipped.
            if (mAdapter.getFragment(i, TiBaoListFragment.class) != null){
                mAdapter.getFragment(i,TiBaoListFragment.class).onResumeLoadData = true;

            }
        }
    }

}
