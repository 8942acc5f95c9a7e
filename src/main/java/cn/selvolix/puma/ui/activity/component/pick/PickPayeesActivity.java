/*
 * Lets the user pick a counterparty from tabbed PickPayeesFragment pages, each page filtered by a
 * payee type code. The showPayeeType value in the launching ParamsBean selects the layout: "3"
 * gives customer and vendor tabs, "5" adds shareholder and staff tabs, and any other value sets
 * only the title. Every page also receives the caller's payee from the same bean. In the four-tab
 * layout, a default payee type can open the pager on its matching tab.
 */
package cn.selvolix.puma.ui.activity.component.pick;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.component.pick.PickPayeesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 往来单位
 */
public class PickPayeesActivity extends BaseViewPagerActivity {

    /**
     * Stores the bean under "paramsBean", the key initData reads back.
     */
    public static Intent newInstance(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, PickPayeesActivity.class);
        intent.putExtra("paramsBean", paramsBean);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        ParamsBean paramsBean = (ParamsBean) getIntent().getSerializableExtra("paramsBean");
        if (paramsBean != null) {
            List<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();
            // A switch on a String throws NullPointerException when the value is null, so callers
            // must set showPayeeType whenever they pass a bean.
            String currType = paramsBean.getShowPayeeType();
            setTitle("选择往来单位");
            switch (currType) {
                case "3":
                    titles.add(getString(R.string.customer));
                    titles.add(getString(R.string.vendor));
                    // Titles and payee type codes are paired by position: customer uses "2",
                    // vendor "1".
                    fragments.add(PickPayeesFragment.newInstance(new ParamsBean().setPayeeType("2").setPayee(paramsBean.getPayee())));

                    fragments.add(PickPayeesFragment.newInstance(new ParamsBean().setPayeeType("1").setPayee(paramsBean.getPayee())));
                    initViewPager(titles, fragments);
                    break;
                case "5":
                    titles.add(getString(R.string.customer));
                    titles.add(getString(R.string.vendor));
                    titles.add(getString(R.string.shareholder));
                    titles.add(getString(R.string.staff));
                    // Same pairing extended to four tabs: customer "2", vendor "1", shareholder
                    // "5", staff "4".
                    fragments.add(PickPayeesFragment.newInstance(new ParamsBean().setPayeeType("2").setPayee(paramsBean.getPayee())));

                    fragments.add(PickPayeesFragment.newInstance(new ParamsBean().setPayeeType("1").setPayee(paramsBean.getPayee())));

                    fragments.add(PickPayeesFragment.newInstance(new ParamsBean().setPayeeType("5").setPayee(paramsBean.getPayee())));
                    fragments.add(PickPayeesFragment.newInstance(new ParamsBean().setPayeeType("4").setPayee(paramsBean.getPayee())));

                    initViewPager(titles, fragments);
                    // 选中tab,若不存在，则不选中
                    String defSelectedPayeeType = paramsBean.getDefSelectedPayeeType();
                    // Tab index follows the fragment order above, so "1" selects 1 (vendor), "5"
                    // selects 2 and "4" selects 3; "2" or any unknown code leaves the current item
                    // unchanged.
                    if (!TextUtils.isEmpty(defSelectedPayeeType)) {
                        switch (defSelectedPayeeType) {
                            case "1":
                                mViewPager.setCurrentItem(1);
                                break;
                            case "5":
                                mViewPager.setCurrentItem(2);
                                break;
                            case "4":
                                mViewPager.setCurrentItem(3);
                                break;
                        }
                    }
                    break;
                // Other display types build no pages, so only the title is shown.
                default:
                    break;
            }
        }
    }
}
