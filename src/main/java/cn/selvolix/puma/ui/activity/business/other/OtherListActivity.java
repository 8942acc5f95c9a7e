/*
 * Hosts a tabbed list of other records for the bizType passed in the intent. "363" sets the income
 * tab titles and screen title, and "352" sets the expense titles plus the amount headings. Both
 * get four OtherListFragment pages, built with the codes "1" to "4" in tab order. setData sets
 * onResumeLoadData on every page the adapter already holds.
 */
package cn.selvolix.puma.ui.activity.business.other;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.business.other.OtherListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OtherListActivity extends BaseViewPagerActivity {
    public static Intent newIndexIntent(Context context, String bizType) {
        Intent intent = new Intent(context, OtherListActivity.class);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    /**
     * These views are looked up in initView from activity_jie_suan_list. For "363" their titles
     * keep the text from the layout.
     */
    public TextView mTvAmountTitle;
    public TextView mTvAmount;

    public TextView mTvPaidAmountTitle;
    public TextView mTvPaidAmount;
    private List<String> mTitles;
    private String mBizType;
    private List<Fragment> mFragments;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_jie_suan_list;
    }

    @Override
    protected void initView() {
        mTvAmountTitle = findViewById(R.id.tv_amount_title);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvPaidAmountTitle = findViewById(R.id.tv_paid_amount_title);
        mTvPaidAmount = findViewById(R.id.tv_paid_amount);
        // The views and mBizType are read before super.initView runs. mTitles is chosen after it
        // and must be set before initViewPager.
        mBizType = getIntent().getStringExtra("bizType");
        super.initView();
        if (TextUtils.equals(mBizType, "363")) {
            mTitles = Arrays.asList("全部", "待审批", "待收款", "已完成");
            setTitle("其他收入");
        } else if (TextUtils.equals(mBizType, "352")) {
            mTitles = Arrays.asList("全部", "待审批", "待付款", "已完成");
            mTvAmountTitle.setText("待付款");
            mTvPaidAmountTitle.setText("本月已付款");
            setTitle("其他支出");
        }
        // Any bizType other than the two above leaves mTitles null and the screen title unset, yet
        // the four pages are still built.
        mFragments = new ArrayList<>();
        mFragments.add(OtherListFragment.newInstance(mBizType, "1"));
        mFragments.add(OtherListFragment.newInstance(mBizType, "2"));
        mFragments.add(OtherListFragment.newInstance(mBizType, "3"));
        mFragments.add(OtherListFragment.newInstance(mBizType, "4"));
        initViewPager(mTitles, mFragments);
    }

    public void setData() {
        // getFragment is called twice per index, and an index for which it returns null is
        // skipped.
        for (int i = 0; i < mFragments.size(); i++) {
            if (mAdapter.getFragment(i, OtherListFragment.class) != null)
                mAdapter.getFragment(i, OtherListFragment.class).onResumeLoadData = true;
        }
    }

}
