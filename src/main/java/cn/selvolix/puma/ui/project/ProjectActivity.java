/*
 * Opens the project management screen. newInstance builds the launching intent, and initView sets
 * the title and replaces the fl_content container with a ProjectFragment created with the argument
 * "1".
 */
package cn.selvolix.puma.ui.project;

import android.content.Context;
import android.content.Intent;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;

public class ProjectActivity extends BaseViewPagerActivity {

    public static Intent newInstance(Context context) {
        return new Intent(context, ProjectActivity.class);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_fragment_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("项目管理");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, ProjectFragment.newInstance("1")).commit();

    }
}
