/*
 * Shows settlements of one type in four tabs, each a JieSuanListFragment given the type and a tab
 * key from "1" to "4", above a header with two amount labels and values. The public header text
 * views can be set from outside this class. setData marks each fragment the adapter has created,
 * so that fragment reloads its data on its next resume.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JieSuanListActivity extends BaseViewPagerActivity {

    private List<String> mTitles;
    private List<Fragment> mFragments;
    private String mBizType;
    public TextView mTvAmountTitle;
    public TextView mTvAmount;
    public TextView mTvPaidAmountTitle;
    public TextView mTvPaidAmount;

    public static Intent newIndexIntent(Context context, String bizType) {
        Intent intent = new Intent(context, JieSuanListActivity.class);
        intent.putExtra("bizType", bizType);
        return intent;
    }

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
        // The header views and the type are read before super.initView runs, and the tabs are
        // built only after it.
        mBizType = getIntent().getStringExtra("bizType");
        super.initView();
        // Only "302" (income) and "305" (expense) set tab titles, the screen title and the header
        // labels. For any other type, mTitles stays null when it is passed to initViewPager.
        if (TextUtils.equals(mBizType, "302")) {
            mTitles = Arrays.asList("全部", "待审批", "待收款", "已完成");
            mTvAmountTitle.setText("待收款");
            mTvPaidAmountTitle.setText("本月已收款");
            setTitle("收入结算");
        } else if (TextUtils.equals(mBizType, "305")) {
            mTitles = Arrays.asList("全部", "待审批", "待付款", "已完成");
            setTitle("支出结算");
            mTvAmountTitle.setText("待付款");
            mTvPaidAmountTitle.setText("本月已付款");
        }

        mFragments = new ArrayList<>();
        // Tab keys "1" to "4" follow the title order: all, pending approval, pending receipt or
        // payment, and completed.
        mFragments.add(JieSuanListFragment.newInstance(mBizType, "1"));
        mFragments.add(JieSuanListFragment.newInstance(mBizType, "2"));
        mFragments.add(JieSuanListFragment.newInstance(mBizType, "3"));
        mFragments.add(JieSuanListFragment.newInstance(mBizType, "4"));

        initViewPager(mTitles, mFragments);
    }


    public void setData() {
        for (int i = 0; i < mFragments.size(); i++) {
            // Tabs the adapter has not created return null and are skipped, so only existing
            // fragments get the reload flag.
            if (mAdapter.getFragment(i, JieSuanListFragment.class) != null) {
                mAdapter.getFragment(i, JieSuanListFragment.class).onResumeLoadData = true;
            }
        }
    }

}
