/*
 * Payment-request screen with two tabs, to pay and paid, each a ChuNaFKSQListFragment given a
 * status code.
 */
package cn.selvolix.puma.ui.activity.business.chuna;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.business.chuna.ChuNaFKSQListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChuNaFKSQListActivity extends BaseViewPagerActivity {
    /**
     * The order must match the fragments added in initView, because the titles and fragments are
     * paired by position.
     */
    private List<String> mTitles = Arrays.asList("待付款", "已付款");

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ChuNaFKSQListActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("付款申请");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ChuNaFKSQListFragment.newInstance("1")); // 待付款
        fragments.add(ChuNaFKSQListFragment.newInstance("2")); // 已付款
        initViewPager(mTitles, fragments);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_chu_na_que_ren_list;
    }
}
