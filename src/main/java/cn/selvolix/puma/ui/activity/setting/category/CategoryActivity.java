/*
 * Shows income and expense categories as two pager tabs, each backed by a CategoryFragment. Tab
 * titles come from string resources, and the fragments are built in initView.
 */
package cn.selvolix.puma.ui.activity.setting.category;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.AppData;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.setting.category.CategoryFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryActivity extends BaseViewPagerActivity {

    /**
     * The titles are resolved through the application context when the activity object is
     * constructed, so AppData must already have a context at that point. The income title comes
     * first.
     */
    private List<String> mTitles = Arrays.asList(AppData.getContext().getString(R.string.category_type_income), AppData.getContext().getString(R.string.category_type_expense));

    public static Intent newInstance(Context context) {
        return new Intent(context, CategoryActivity.class);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("收支类别");
        List<Fragment> fragments = new ArrayList<>();
        // The fragment order must match mTitles: type 1 goes with the income tab and type 2 with
        // the expense tab.
        fragments.add(CategoryFragment.newInstance(1));
        fragments.add(CategoryFragment.newInstance(2));
        initViewPager(mTitles, fragments);
    }

}
