/*
 * Builds a category picker whose pages are PickCategoryFragment instances, one or two per screen,
 * chosen from the ParamsBean in the launching intent. initData reads categoryType (1 for income, 2
 * for expense), the reimbursement flag and the offset-tab flag. From these it sets the title, the
 * tab titles and a matching fragment list, each fragment carrying the page code it should load.
 * When only one page is built, the tab indicator is hidden. Category list results arriving through
 * the contract view go to the first page and, under the conditions in onSuccess, to the second.
 */
package cn.selvolix.puma.ui.activity.component.pick;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickCategoryContract;
import cn.selvolix.puma.ui.fragment.component.pick.PickCategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class PickCategoryActivity extends BaseViewPagerActivity implements PickCategoryContract.View {

    /**
     * Business type copied from the incoming ParamsBean and forwarded to every fragment except the
     * reimbursement one.
     */
    private String mBizType;
    /**
     * Launch parameters, read once in initData and consulted again by showOffsetCategoryTab and
     * onSuccess.
     */
    private ParamsBean mParamsBean;

    /**
     * Stores the caller's bean under the "paramsBean" key, the same key initData reads back with
     * getSerializableExtra.
     */
    public static Intent newInstance(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, PickCategoryActivity.class);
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
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("paramsBean");
        // Without parameters nothing is built: no title is set and initViewPager is never called,
        // so the pager stays empty.
        if (mParamsBean == null) {
            return;
        }
        mBizType = mParamsBean.getBizType();

        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Only 1 and 2 are handled; any other value leaves the screen with no title and no pages.
        int categoryType = mParamsBean.getCategoryType();
        Department department = mParamsBean.getDepartment();
        switch (categoryType) {
            case 1:
                setTitle("选择收入类别");
                // With the offset tab, page 1 (income categories) comes first and page 2 (offset
                // against expenses) second, the reverse of the two-tab expense layout.
                if (showOffsetCategoryTab()) {
                    titles.add("收入类别");
                    titles.add("冲减费用");
                    fragments.add(PickCategoryFragment.newInstance(new ParamsBean()
                            .setDepartment(department)
                            .setBizType(mBizType)
                            .setPage(1)));
                    fragments.add(PickCategoryFragment.newInstance(new ParamsBean()
                            .setDepartment(department)
                            .setBizType(mBizType)
                            .setPage(2)));
                } else {
                    titles.add("收入类别");
                    fragments.add(PickCategoryFragment.newInstance(new ParamsBean()
                            .setDepartment(department)
                            .setBizType(mBizType)
                            .setPage(1)));
                    // 隐藏 TabLayout View
                    mMagicIndicator.setVisibility(View.GONE);
                }
                // Titles and fragments are appended in step, so tab position i matches pager
                // position i; onSuccess reads fragments at positions 0 and 1 by that order.
                initViewPager(titles, fragments);
                break;
            case 2:
                // Reimbursement mode ("1") always shows a single expense page with no offset tab,
                // and it is the only branch that does not pass the business type to its fragment.
                if (TextUtils.equals("1", mParamsBean.getIsReimburse())) {
                    setTitle("选择费用类别");
                    titles.add("支出类别");
                    fragments.add(PickCategoryFragment.newInstance(new ParamsBean()
                            .setDepartment(department)
                            .setIsReimburse(mParamsBean.getIsReimburse())
                            .setPage(2)));
                    // 隐藏 TabLayout View
                    mMagicIndicator.setVisibility(View.GONE);
                } else {
                    setTitle("选择支出类别");
                    // Here page 2 (expense categories) comes first and page 1, labelled as an
                    // offset against income, second; both fragments carry the reimbursement flag.
                    if (showOffsetCategoryTab()) {
                        titles.add("支出类别");
                        titles.add("冲减收入");
                        fragments.add(PickCategoryFragment.newInstance(new ParamsBean()
                                .setDepartment(department)
                                .setBizType(mBizType)
                                .setIsReimburse(mParamsBean.getIsReimburse())
                                .setPage(2)));
                        fragments.add(PickCategoryFragment.newInstance(new ParamsBean()
                                .setDepartment(department)
                                .setBizType(mBizType)
                                .setIsReimburse(mParamsBean.getIsReimburse())
                                .setPage(1)));
                    } else {
                        // Unlike the two-tab branch, this single page is not given the
                        // reimbursement flag.
                        titles.add("支出类别");
                        fragments.add(PickCategoryFragment.newInstance(new ParamsBean()
                                .setDepartment(department)
                                .setBizType(mBizType)
                                .setPage(2)));
                        // 隐藏 TabLayout View
                        mMagicIndicator.setVisibility(View.GONE);
                    }
                }
                initViewPager(titles, fragments);
                break;
        }
    }

    /**
     * True only when the flag string equals "1"; null or any other value means no offset tab.
     */
    private boolean showOffsetCategoryTab() {
        return TextUtils.equals("1", mParamsBean.getShowOffsetCategoryTab());
    }

    /**
     * The contract's start, failure and error callbacks are accepted with no action.
     */
    @Override
    public void onListStart(int index) {
    }

    @Override
    public void onSuccess(CategoryListBean response, int type, int index) {
        // Position 0 always gets the response; position 1 gets the same response only when the
        // reimbursement flag is not "1" and the offset-tab flag is "1".
        PickCategoryFragment fragment = mAdapter.getFragment(0, PickCategoryFragment.class);
        fragment.onSuccess(response, type, index);
        if (!TextUtils.equals("1", mParamsBean.getIsReimburse())) {
            if (showOffsetCategoryTab()) {
                PickCategoryFragment offsetFragment = mAdapter.getFragment(1, PickCategoryFragment.class);
                offsetFragment.onSuccess(response, type, index);
            }
        }
    }

    @Override
    public void onListFail(int index) {
    }

    @Override
    public void onListError(int index) {
    }
}
