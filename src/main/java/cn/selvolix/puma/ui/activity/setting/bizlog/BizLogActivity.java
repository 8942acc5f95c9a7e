/*
 * Hosts a two-tab pager of business logs, with one BizLogFragment per tab.
 */
package cn.selvolix.puma.ui.activity.setting.bizlog;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.setting.BizLogFragment;

public class BizLogActivity extends BaseViewPagerActivity {

    /**
     * Builds only the explicit intent; callers are responsible for starting it.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, BizLogActivity.class);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }


    @Override
    protected void initData() {
        super.initData();
        setTitle("业务日志");
        // Titles and fragments are paired by index, so type "1" belongs to the first tab and type
        // "2" to the second.
        initViewPager(new String[]{"操作日志", "登录日志"}, new Fragment[]{BizLogFragment.newInstance("1"), BizLogFragment.newInstance("2")});
    }
}
