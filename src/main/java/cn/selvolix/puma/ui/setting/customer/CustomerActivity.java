/*
 * Hosts the customer and vendor lists as two tabs of one view pager, each tab a CustomerFragment
 * for its own payee type.
 */
package cn.selvolix.puma.ui.setting.customer;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;

/** 客户|供应商 */
public class CustomerActivity extends BaseViewPagerActivity {

    public static Intent newInstance(Context context){
        return new Intent(context, CustomerActivity.class);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("客户/供应商管理");
        String tabs[] = {getString(R.string.customer), getString(R.string.vendor)};
        // Tab titles and fragments pair by index: the customer tab gets payee type "2" and the
        // vendor tab gets "1".
        initViewPager(tabs, new Fragment[]{CustomerFragment.newInstance("2"), CustomerFragment.newInstance("1")});
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }

}
