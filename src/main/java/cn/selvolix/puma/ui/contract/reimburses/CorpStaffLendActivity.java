/*
 * Hosts two CorpStaffLendFragment pages in a view pager titled "员工借款". The first tab is created
 * with isOffset "0" and the second with "1", so one fragment class shows both loan states.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;

/**
 * 员工借款
 */
public class CorpStaffLendActivity extends BaseViewPagerActivity {

    public static Intent newInstance(Context context) {
        return new Intent(context,CorpStaffLendActivity.class);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("员工借款");
        initViewPager(new String[]{"待核销", "已核销"},
                new Fragment[]{CorpStaffLendFragment.newInstance("0"), CorpStaffLendFragment.newInstance("1")});
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }
}
