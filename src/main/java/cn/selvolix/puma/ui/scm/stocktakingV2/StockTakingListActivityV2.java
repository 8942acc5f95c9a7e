/*
 * Hosts the stock-taking list as four pager tabs. Three tabs share one list fragment told apart by
 * the page value in ParamsBean; the fourth, handled tab uses a different fragment class. setData
 * marks every tab fragment that exists so that it reloads when it resumes.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StockTakingListActivityV2 extends BaseViewPagerActivity {

    private List<String> mTitles;
    private List<Fragment> mFragments;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, StockTakingListActivityV2.class);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("库存盘点");
        // The titles must stay in the same order as the fragments added below, because
        // initViewPager pairs them by index.
        mTitles = Arrays.asList("全部", "待审批", "待处理", "已处理");
        mFragments = new ArrayList<>();

        // 全部
        mFragments.add(StockTakingListFragmentV2.newInstance(new ParamsBean().setPage(1)));
        // 待审批
        mFragments.add(StockTakingListFragmentV2.newInstance(new ParamsBean().setPage(2)));
        // 待处理
        mFragments.add(StockTakingListFragmentV2.newInstance(new ParamsBean().setPage(3)));
        // 已处理
        mFragments.add(StockTakingHandleListFragmentV2.newInstance(new ParamsBean()));

        initViewPager(mTitles, mFragments);
    }

    /**
     * Index 3 is the handled tab, so it is looked up as StockTakingHandleListFragmentV2; the
     * others are looked up as the list class. Any null from getFragment is skipped, and that tab
     * gets no flag.
     */
    public void setData() {
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == 3) {
                if (null != mAdapter.getFragment(i, StockTakingHandleListFragmentV2.class)) {
                    mAdapter.getFragment(i, StockTakingHandleListFragmentV2.class).onResumeLoadData = true;
                }
            } else {
                if (null != mAdapter.getFragment(i, StockTakingListFragmentV2.class)) {
                    mAdapter.getFragment(i, StockTakingListFragmentV2.class).onResumeLoadData = true;
                }
            }
        }
    }

}
