/*
 * Shows receipt or payment plans as three swipeable tabs, each a SFKPlanListFragment. The
 * launching intent carries a ParamsBean under "paramsBean". Its rpType picks the title and is
 * passed to every tab, while only the first tab also receives the date range.
 */
package cn.selvolix.puma.ui.activity.business.account.shoufujh;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.business.sfkjh.SFKPlanListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SFKPlanListActivity extends BaseViewPagerActivity {

    /**
     * Build the launch intent here so the extra key matches the one read back in getLayoutRes.
     */
    public static Intent newIndexIntent(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, SFKPlanListActivity.class);
        intent.putExtra("paramsBean", paramsBean);
        return intent;
    }

    private List<String> mTitles = Arrays.asList("全部", "待核销", "已完成");

    private ParamsBean mParamsBean;

    @Override
    protected int getLayoutRes() {
        // initView reads mParamsBean, and this is the only place it is assigned.
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("paramsBean");
        return R.layout.activity_chu_na_que_ren_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // rpType "1" is a receipt plan, "2" a payment plan
        switch (mParamsBean.getRpType()) {
            case "1":
                setTitle("收款计划");
                break;
            case "2":
                setTitle("付款计划");
                break;
        }
        List<Fragment> list = new ArrayList<>();
        // Pages 1, 2 and 3 follow the order of mTitles, and only this first tab keeps the caller's
        // dateFrom and dateTo.
        list.add(SFKPlanListFragment.newInstance(new ParamsBean().setRpType(mParamsBean.getRpType()).setPage(1)
                .setDateFrom(mParamsBean.getDateFrom()).setDateTo(mParamsBean.getDateTo())));
        list.add(SFKPlanListFragment.newInstance(new ParamsBean().setRpType(mParamsBean.getRpType()).setPage(2)));
        list.add(SFKPlanListFragment.newInstance(new ParamsBean().setRpType(mParamsBean.getRpType()).setPage(3)));
        initViewPager(mTitles, list);
    }
}
