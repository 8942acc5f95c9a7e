/*
 * Hosts two tabs of issued-invoice lists for one project. Each tab is a ProjectInvoiceOutFragment
 * with the same project id and a different type code.
 */
package cn.selvolix.puma.ui.project;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;

public class ProjectInvoiceOutActivity extends BaseViewPagerActivity {

    /**
     * The projectId extra set here is read back in initData.
     */
    public static Intent newInstance(Context context, String projectId) {
        Intent intent = new Intent(context, ProjectInvoiceOutActivity.class);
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
        setTitle("开票记录");
        String projectId = getIntent().getStringExtra("projectId");
        // Titles and fragments are paired by index: the first tab passes type "0" and the second
        // passes "1".
        initViewPager(new String[]{"合同已开票", "收入单据已开票"}, new Fragment[]{ProjectInvoiceOutFragment.newInstance(projectId, "0"), ProjectInvoiceOutFragment.newInstance(projectId, "1")});
    }
}
