/*
 * Shows the user's expenses as two view-pager tabs. Each tab is a BizExpenseListFragment, built
 * with status "0" or "1" and the caller's "from" extra.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;

public class BizExpenseActivity extends BaseViewPagerActivity {

    public static Intent newInstance(Context context, String from) {
        Intent intent = new Intent(context, BizExpenseActivity.class);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("我的费用");
        String from = getIntent().getStringExtra("from");
        initViewPager(new String[]{"待填报", "已填报"}, new Fragment[]{BizExpenseListFragment.newInstance("0", from), BizExpenseListFragment.newInstance("1", from)});
    }

    /**
     * Sets onResumeLoadData on each BizExpenseListFragment the adapter returns. Tabs for which
     * getFragment returns null are skipped.
     */
    public void setData() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getFragment(i, BizExpenseListFragment.class) != null) {
                mAdapter.getFragment(i, BizExpenseListFragment.class).onResumeLoadData = true;
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }
}
