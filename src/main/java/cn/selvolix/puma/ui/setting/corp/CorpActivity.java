/*
 * Builds a two-tab screen: the account-set info editor and the branch list. The titles and
 * fragments lists are filled in the same order, so each title labels the fragment at its index.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class CorpActivity extends BaseViewPagerActivity {

    public static Intent newInstance(Context context) {
        return new Intent(context, CorpActivity.class);
    }

    @Override
    protected void initData() {
        super.initData();
        List<String> titles = new ArrayList<>();
        setTitle("账套/分公司");
        titles.add("账套信息");
        titles.add("分公司");

        List<Fragment> fragments = new ArrayList<>();
        CorpEditFragment corpEditFragment = CorpEditFragment.newInstance("");
        BranchListFragment branchListFragment = BranchListFragment.newInstance();

        fragments.add(corpEditFragment);
        fragments.add(branchListFragment);
        // Both lists must be the same length and order here; adding a tab means adding to both.
        initViewPager(titles, fragments);

    }
}
