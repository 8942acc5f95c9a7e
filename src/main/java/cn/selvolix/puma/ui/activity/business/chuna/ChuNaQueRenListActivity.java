/*
 * Payment-confirmation screen with two tabs, pending and handled, each a ChuNaQueRenListFragment
 * given status "1" or "2".
 */
package cn.selvolix.puma.ui.activity.business.chuna;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.business.chuna.ChuNaQueRenListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChuNaQueRenListActivity extends BaseViewPagerActivity {
    /**
     * Paired by position with the fragments added in initView, so the two lists must stay in the
     * same order.
     */
    private List<String> mTitles = Arrays.asList("待确认", "已处理");

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ChuNaQueRenListActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("收款确认");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ChuNaQueRenListFragment.newInstance("1")); // 待确认
        fragments.add(ChuNaQueRenListFragment.newInstance("2")); // 已处理
        initViewPager(mTitles, fragments);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_chu_na_que_ren_list;
    }
}
