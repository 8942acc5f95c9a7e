/*
 * Hosts a tabbed pager of HeXiaoHistoryListFragment pages for one business record, identified by
 * bizType and bizId from the launching Intent. The two newIndexIntent factories build that Intent,
 * and the second also carries arapType. initView reads the extras and picks tab titles and
 * fragments from bizType. A recognised arapType then replaces that choice, and the requested tab
 * is opened last. Each fragment gets a page key of "1", "2" or "3", which decides the list it
 * loads.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeXiaoHistoryListActivity extends BaseViewPagerActivity {


    private String mBizType;
    private String mArapType;
    private List<String> mTitles;
    private int mSelectPage;
    
    private String mBizId;

    /**
     * Builds a launch Intent without arapType, so the tabs depend on bizType alone; selectPage is
     * 1-based.
     */
    public static Intent newIndexIntent(Context context, String bizType, String bizId, int selectPage) {
        Intent intent = new Intent(context, HeXiaoHistoryListActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("bizId", bizId);
        intent.putExtra("selectPage", selectPage);
        return intent;
    }
    public static Intent newIndexIntent(Context context, String bizType, String bizId, String arapType, int selectPage) {
        Intent intent = new Intent(context, HeXiaoHistoryListActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("bizId", bizId);
        intent.putExtra("arapType", arapType);
        intent.putExtra("selectPage", selectPage);
        return intent;
    }

    @Override
    protected void initView() {
        // The extras are copied into fields before super.initView() is called.
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("bizId");
        mArapType = getIntent().getStringExtra("arapType");
        mSelectPage = getIntent().getIntExtra("selectPage", 1);
        super.initView();
        setTitle("核销历史");
        List<Fragment> listFragment = null;
        // The recognised bizType codes form two groups. Each group gets three tabs with page keys
        // "1", "2" and "3", and the groups differ only in titles. Any other code leaves
        // listFragment and mTitles unset here.
        switch (mBizType) {
            case "302":
            case "309":
            case "363":
            case "432":
                listFragment = new ArrayList<>();
                mTitles = Arrays.asList("收款记录", "待确认", "核销记录");
                listFragment.add(HeXiaoHistoryListFragment.newInstance(mBizType, mBizId, "1"));
                listFragment.add(HeXiaoHistoryListFragment.newInstance(mBizType, mBizId, "2"));
                listFragment.add(HeXiaoHistoryListFragment.newInstance(mBizType, mBizId, "3"));
                break;
            case "304":
            case "305":
            case "316":
            case "352":
                listFragment = new ArrayList<>();
                mTitles = Arrays.asList("付款记录", "付款申请", "核销记录");
                listFragment.add(HeXiaoHistoryListFragment.newInstance(mBizType, mBizId, "1"));
                listFragment.add(HeXiaoHistoryListFragment.newInstance(mBizType, mBizId, "2"));
                listFragment.add(HeXiaoHistoryListFragment.newInstance(mBizType, mBizId, "3"));
                break;
        }
        // An explicit arap type overrides the tabs chosen by biz type
        switch (mArapType != null ? mArapType : "") {
            case "1":
                // arapType "1" and "2" both drop the page "2" tab, keeping pages "1" and "3" under
                // different first titles.
                listFragment = new ArrayList<>();
                mTitles = Arrays.asList("收款记录", "核销记录");
                listFragment.add(HeXiaoHistoryListFragment.newInstance(mBizType, mBizId, "1"));
                listFragment.add(HeXiaoHistoryListFragment.newInstance(mBizType, mBizId, "3"));
                break;
            case "2":
                listFragment = new ArrayList<>();
                mTitles = Arrays.asList("付款记录", "核销记录");
                listFragment.add(HeXiaoHistoryListFragment.newInstance(mBizType, mBizId, "1"));
                listFragment.add(HeXiaoHistoryListFragment.newInstance(mBizType, mBizId, "3"));
                break;
            case "3":
            case "4":
                listFragment = new ArrayList<>();
                mTitles = Arrays.asList("核销记录");
                listFragment.add(HeXiaoHistoryListFragment.newInstance(mBizType, mBizId, "3"));
                break;
        }
        // When neither switch matched, mTitles is still null, so the pager is never set up.
        if (mTitles == null || mTitles.size() == 0) {
            return;
        }
        initViewPager(mTitles, listFragment);
        // Converts the 1-based selectPage to a pager index: the default of 1 selects index 0, and
        // selectPage 3 selects the third tab, index 2.
        mViewPager.setCurrentItem(mSelectPage - 1);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }
}
