/*
 * Shows the payslips of one pay period as swipeable pages, one page per PayrollsItem, with a
 * PageSwitchView bound to the ViewPager. initData starts at the current period. loadData sets the
 * title from that period's month, passes the period to the presenter and starts a first load.
 * onSuccess refills the list shared with the pager adapter, sets the loading layout to EMPTY or
 * SUCCESS and refreshes the pager and the switch view. The history menu opens
 * PayrollHistoryListFragment, and an item returned from it switches the period and reloads.
 */
package cn.selvolix.puma.ui.business.payrolls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.payrolls.PayrollsItem;
import cn.selvolix.puma.bean.payrolls.PayrollsListBean;
import cn.selvolix.puma.ui.business.payrolls.contract.PayRollsListContract;
import cn.selvolix.puma.ui.widget.PageSwitchView;
import cn.selvolix.puma.ui.widget.PayrollCustomFieldView;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayrollsActivity extends BaseMvpActivity<PayRollsListContract.P> implements PayRollsListContract.View {
    private LoadingLayout mLoadingLayout;
    /**
     * The same list object is held by PayrollsAdapter, so loads clear and refill it in place.
     * Assigning a new list here would leave the pager showing the old data.
     */
    private List<PayrollsItem> mItemList = new ArrayList<>();
    protected ViewPager mViewPager;
    private PayrollsAdapter mAdapter;
    private PageSwitchView mPageSwitchView;
    /**
     * Period in PeriodUtil's int form. Its month feeds the title, and its string form is sent as
     * the "period" parameter.
     */
    private int mPeriod;

    public static Intent newInstance(Context context) {
        return new Intent(context, PayrollsActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            // The history screen starts from the current month. Request code 1 is what
            // onActivityResult matches to read the chosen item back.
            Intent intent = IntentUtil.getFragmentIntent(mActivity, PayrollHistoryListFragment.class,
                    new ParamsBean().setPeriod(DateUtil.getToMonth()));
            startActivityForResult(intent, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        super.initView();
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter is created empty and fills when onSuccess adds items to mItemList and
        // notifies it.
        mViewPager.setAdapter(mAdapter = new PayrollsAdapter(mItemList));
        mPageSwitchView = (PageSwitchView) findViewById(R.id.page_switch_view);
        // Binding is done once here. The switch view gets the page count later from onSuccess and
        // onPageSelected.
        mPageSwitchView.bindView(mViewPager);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The item count is passed to the switch view again each time a page is selected,
                // not only after a load.
                mPageSwitchView.initData(mItemList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPeriod = PeriodUtil.getCurrentPeriod();
        loadData();
    }

    private void loadData() {
        // The title uses the period's month; if getMonthByPeriod returns 3, the title is "3月工资条".
        String m = String.valueOf(PeriodUtil.getMonthByPeriod(mPeriod));
        setTitle(m + "月工资条");
        HashMap<String, Object> params = new HashMap<>();
        // The period is sent as a string built by concatenation, so a period of 202403 becomes
        // "202403".
        params.put("period", mPeriod + "");
        // Parameters must be set before loadData so the request uses this period. FIRST_IN marks
        // it as an initial load, which onListStart answers with the LOADING status.
        mPresenter.setParams(params);
        mPresenter.loadData(Constants.FIRST_IN);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_payrolls;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_history;
    }

    @Override
    public void onSuccess(PayrollsListBean response, int loadType, int currentPage) {
        // Clear then addAll replaces the previous period's pages. An empty response gives zero
        // pages and the EMPTY status.
        mItemList.clear();
        mItemList.addAll(response.list);
        if (mItemList.isEmpty()) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
        } else {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        // Because getItemPosition returns POSITION_NONE, this redraw makes the ViewPager destroy
        // and rebuild every page, so existing pages also show the new period.
        mAdapter.notifyDataSetChanged();
        mPageSwitchView.initData(mItemList.size());
    }

    @Override
    public void onListStart(int loadType) {
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
    }

    @Override
    public void onListFail(int loadType) {
        mLoadingLayout.setStatus(LoadingLayout.ERROR);
    }

    @Override
    public void onListError(int loadType) {
        mLoadingLayout.setStatus(LoadingLayout.ERROR);
    }

    private class PayrollsAdapter extends PagerAdapter {
        /**
         * Same instance as the activity's mItemList, which is why getCount follows each reload.
         */
        private List<PayrollsItem> mItemList;

        public PayrollsAdapter(List<PayrollsItem> itemList) {
            mItemList = itemList;
        }

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page's key object is its own root view, so it is removed directly here and
            // matched by identity in isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is added to the container before binding. A null item still yields an empty
            // page, so the page count stays equal to the list size.
            View payrollsView = ViewUtil.getContentView(mActivity, R.layout.item_page_payrolls);
            container.addView(payrollsView);
            PayrollsItem item = mItemList.get(position);
            if (item != null) {
                TextView tvPayrollTotal = (TextView) payrollsView.findViewById(R.id.tv_payroll_total);
                PayrollCustomFieldView pcfvView = (PayrollCustomFieldView) payrollsView.findViewById(R.id.pcfv);
                pcfvView.addData(item);
                SuperMenuItemView mivDept = (SuperMenuItemView) payrollsView.findViewById(R.id.miv_dept);
                SuperMenuItemView mivProject = (SuperMenuItemView) payrollsView.findViewById(R.id.miv_project);
                SuperMenuItemView mivSocialInsurancePerson = (SuperMenuItemView) payrollsView.findViewById(R.id.miv_socialInsurancePerson);
                SuperMenuItemView mivAccumulationFundPerson = (SuperMenuItemView) payrollsView.findViewById(R.id.miv_accumulationFundPerson);
                SuperMenuItemView mivIncomeTax = (SuperMenuItemView) payrollsView.findViewById(R.id.miv_incomeTax);
                SuperMenuItemView mivPayrollActual = (SuperMenuItemView) payrollsView.findViewById(R.id.miv_payrollActual);
                SuperMenuItemView mivSocialInsuranceCorp = (SuperMenuItemView) payrollsView.findViewById(R.id.miv_socialInsuranceCorp);
                SuperMenuItemView mivAccumulationFundCorp = (SuperMenuItemView) payrollsView.findViewById(R.id.miv_accumulationFundCorp);
                SuperMenuItemView mivRemark = (SuperMenuItemView) payrollsView.findViewById(R.id.miv_remark);
                tvPayrollTotal.setText(FmtUtil.fmtAmount(item.getPayrollTotal()));
                mivSocialInsurancePerson.setCenterRightTextString(FmtUtil.fmtAmount(item.getSocialInsurancePerson()));
                mivAccumulationFundPerson.setCenterRightTextString(FmtUtil.fmtAmount(item.getAccumulationFundPerson()));
                mivIncomeTax.setCenterRightTextString(FmtUtil.fmtAmount(item.getIncomeTax()));
                mivPayrollActual.setCenterRightTextString(FmtUtil.fmtAmount(item.getPayrollActual()));
                mivSocialInsuranceCorp.setCenterRightTextString(FmtUtil.fmtAmount(item.getSocialInsuranceCorp()));
                mivAccumulationFundCorp.setCenterRightTextString(FmtUtil.fmtAmount(item.getAccumulationFundCorp()));
                // Department, project and remark are shown as given, while the money fields all go
                // through fmtAmount.
                mivDept.setCenterRightTextString(item.getDeptName());
                mivProject.setCenterRightTextString(item.getProjectName());
                mivRemark.setCenterLeftTextString(item.getRemark());
            }
            return payrollsView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that no existing page is still valid, which forces
            // a full rebuild on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 1 is handled here. The "data" extra should hold the
        // PayrollsItem chosen in history, and its period replaces mPeriod before reloading. A null
        // item leaves the current period shown, and all other results go to super.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                PayrollsItem item = (PayrollsItem) data.getSerializableExtra("data");
                if (item != null) {
                    mPeriod = item.getPeriod();
                    loadData();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
