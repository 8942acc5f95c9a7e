/*
 * Hosts three tabs of received-invoice lists for one project. Each tab is a
 * ProjectInvoiceInListFragment with the same project id and a different type code.
 */
package cn.selvolix.puma.ui.project;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;

public class ProjectInvoiceInActivity extends BaseViewPagerActivity {

    /**
     * Builds the intent that opens this screen. The projectId extra is read back in initData.
     */
    public static Intent newInstance(Context context, String projectId) {
        Intent intent = new Intent(context, ProjectInvoiceInActivity.class);
        intent.putExtra("projectId", projectId);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("收票记录");
        String projectId = getIntent().getStringExtra("projectId");
        // Tab titles and fragments are matched by index, so the titles at 0, 1 and 2 go with type
        // codes "0", "1" and "2".
        initViewPager(new String[]{"合同已收票", "支出单据已收票", "费用报销已收票"}, new Fragment[]{ProjectInvoiceInListFragment.newInstance(projectId, "0"), ProjectInvoiceInListFragment.newInstance(projectId, "1"), ProjectInvoiceInListFragment.newInstance(projectId, "2")});
    }
}
