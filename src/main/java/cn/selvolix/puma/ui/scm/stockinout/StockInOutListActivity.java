/*
 * Shows stock-in or stock-out documents in two tabs, pending and completed, chosen by the "type"
 * extra. initView reads the type, sets the title and tab names, and gives the pager one
 * UnStockListFragment and one StockedListFragment. setData marks both pages to reload on their
 * next resume.
 */
package cn.selvolix.puma.ui.scm.stockinout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StockInOutListActivity extends BaseViewPagerActivity {
    private String mType;
    private List<String> mTitles;
    private List<Fragment> mFragments;

    public static Intent newIndexIntent(Context context, String type) {
        Intent intent = new Intent(context, StockInOutListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void initView() {
        mType = getIntent().getStringExtra("type");
        super.initView();
        // For any type other than "stock_in" or "stock_out", no title is set and mTitles stays
        // null when it is passed to initViewPager.
        if (TextUtils.equals(mType, "stock_in")) {
            setTitle("入库单");
            mTitles = Arrays.asList("待入库", "已入库");
        } else if (TextUtils.equals(mType, "stock_out")) {
            setTitle("出库单");
            mTitles = Arrays.asList("待出库", "已出库");
        }

        // The fragments are added in the same order as the titles: pending first, completed
        // second.
        mFragments = new ArrayList<>();
        mFragments.add(UnStockListFragment.newInstance(mType));
        mFragments.add(StockedListFragment.newInstance(mType));
        initViewPager(mTitles, mFragments);
    }


    public void setData() {
        // Indexes 0 and 1 follow the order the fragments were added. Each page is checked for null
        // before its flag is set, since the adapter may not hold it.
        if (mAdapter.getFragment(0, UnStockListFragment.class) != null) {
            mAdapter.getFragment(0, UnStockListFragment.class).onResumeLoadData = true;
        }
        if (mAdapter.getFragment(1, StockedListFragment.class) != null) {
            mAdapter.getFragment(1, StockedListFragment.class).onResumeLoadData = true;
        }
    }
}
