/*
 * Shows the receivable or payable records of one type in a two-tab pager. It reads the ParamsBean
 * extra, picks a title from its arap type, and builds two list fragments. Page 1, the detail tab,
 * gets the incoming date range, and page 2, the summary tab, does not. setData sets a
 * reload-on-resume flag on each fragment the pager adapter has already created.
 */
package cn.selvolix.puma.ui.activity.business.wanglai;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.wanglai.ArApYsYfListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArApYsYfListActivity extends BaseViewPagerActivity {
    private ParamsBean mParamsBean;
    /**
     * Tab titles are matched to mFragments by index: "明细" goes with the page-1 fragment and "汇总"
     * with the page-2 fragment.
     */
    private List<String> mTitles = Arrays.asList("明细", "汇总");
    private List<Fragment> mFragments;

    public static Intent newInstance(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, ArApYsYfListActivity.class);
        intent.putExtra("paramsBean", paramsBean);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("paramsBean");

        if (mParamsBean != null) {
            mArapType = mParamsBean.getArapType();
        }

        // A null type is switched as "" so the switch does not throw, and an unrecognised type
        // leaves the title as it is.
        switch (mArapType == null ? "" : mArapType) {
            case "1":
                setTitle("应收款");
                break;
            case "2":
                setTitle("应付款");
                break;
            case "3":
                setTitle("预收款");
                break;
            case "4":
                setTitle("预付款");
                break;
        }
        mFragments = new ArrayList<>();
        // Only the detail fragment gets the date range, so the incoming mParamsBean is read here
        // as well as for its type.
        mFragments.add(ArApYsYfListFragment.newInstance(new ParamsBean().setArapType(mArapType).setPage(1).setDateTo(mParamsBean.getDateTo()).setDateFrom(mParamsBean.getDateFrom())));
        mFragments.add(ArApYsYfListFragment.newInstance(new ParamsBean().setArapType(mArapType).setPage(2)));
        initViewPager(mTitles, mFragments);
    }

    //应收应付类型， 1.应收款，2.应付款，3.预收款，4.预付款
    private String mArapType;

    public void setData() {
        for (int i = 0; i < mFragments.size(); i++) {
            // getFragment can return null for a page the adapter has not instantiated, so only
            // existing fragments get the flag.
            if (mAdapter.getFragment(i, ArApYsYfListFragment.class) != null) {
                mAdapter.getFragment(i, ArApYsYfListFragment.class).onResumeLoadData = true;
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_wang_lai_list;
    }
}
