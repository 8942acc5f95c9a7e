/*
 * Lists the rows that a payment record wrote off against one source document, under a header
 * showing their summed amount and the document's month. The Activity is only a shell:
 * newIndexIntent stores bizType, rpId and the tapped RPMXBean as extras, and getFragment copies
 * them into the fragment's arguments. The fragment reads those arguments back on every load and
 * every row bind. Before the base class pages, loadData adds the record and document ids to
 * mParams. onSuccess merges each page into mList, rebinds rows by bizType and recomputes the
 * header.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.RPMXBean;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.bean.TaxBoundsWageHXMXListBean;
import cn.selvolix.puma.contract.TaxBoundsWageHXMXListContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * description：核销明细：收款/付款单：根据不同的业务类型显示出不同的内容和名称
 */
public class TaxBoundsWageHXMXListActivity extends BaseShellContentActivity {
    /**
     * These three extra keys must match the ones getFragment reads. rpmxBean is read back with
     * getSerializableExtra, so the bean must stay Serializable.
     */
    public static Intent newIndexIntent(Context context, String bizType, String rpId, RPMXBean bean) {
        Intent intent = new Intent(context, TaxBoundsWageHXMXListActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("rpmxBean", bean);
        intent.putExtra("rpId", rpId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // Builds the fragment from the launching Intent's extras. If the rpmxBean extra is
        // missing, a null argument reaches loadData, which needs a non-null bean.
        return TaxBoundsWageHXMXListFragment.newInstance(getIntent().getStringExtra("bizType"),
                getIntent().getStringExtra("rpId"), (RPMXBean) getIntent().getSerializableExtra("rpmxBean"));
    }

    public static class TaxBoundsWageHXMXListFragment extends BaseMvpListFragment<TaxBoundsWageHXMXListContract.P, ListBean> implements TaxBoundsWageHXMXListContract.View{

        /**
         * The header text views stay null until initEvent inflates the header. onSuccess writes to
         * them, so it relies on initEvent having run first.
         */
        private TextView mTvTotalAmount;
        private TextView mTvPeriod;

        public static TaxBoundsWageHXMXListFragment newInstance(String bizType, String rpId, RPMXBean rpmxBean) {
            // All inputs reach the fragment through its arguments.
            Bundle bundle = new Bundle();
            bundle.putString("bizType", bizType);
            bundle.putString("rpId", rpId);
            bundle.putSerializable("rpmxBean", rpmxBean);
            TaxBoundsWageHXMXListFragment fragment = new TaxBoundsWageHXMXListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            // Only the four handled types get a title; any other bizType leaves it unset.
            switch (getArguments().getString("bizType")){
                case "350":
                    //工资单
                    setTitle("核销明细-发工资");
                    break;
                case "351":
                    //纳税申报
                    setTitle("核销明细-税费付款");
                    break;
                case "375":
                    //社保个税
                    setTitle("核销明细-社金个税付款");
                    break;
                case "359":
                    //资本-分红
                    setTitle("核销明细-分红");
                    break;
            }
        }

        @Override
        protected void loadData(int loadType) {
            // These keys are put again on every load, overwriting earlier values. rpmxBean must
            // be non-null here.
            RPMXBean rpmxBean = (RPMXBean) getArguments().getSerializable("rpmxBean");
            mParams.put("rpId", getArguments().getString("rpId"));
            // refBizId and refBizType come from the tapped write-off row. They go alongside rpId,
            // so the request names both the record and the one source document.
            mParams.put("refBizId", rpmxBean.getRefBizId());
            mParams.put("refBizType", rpmxBean.getRefBizType());
            super.loadData(loadType);
        }

        @Override
        protected BaseQuickAdapter<ListBean, BaseViewHolder> getAdapter() {
            // Every row uses one layout whose optional status, category, account and reason views
            // are shown or hidden by bizType. Each handled branch sets all four, because recycled
            // holders would otherwise keep a previous row's visibility.
            return new QuickAdapter<ListBean>(mList, R.layout.adapter_tax_bounds_wage_hxmx_body) {
                @Override
                protected void convert(BaseViewHolder helper, ListBean item) {
                    // The bizType argument is read again for each row. An unhandled code binds
                    // nothing, so the row keeps whatever its layout or a recycled holder held.
                    switch (getArguments().getString("bizType")){
                        case "350":
                            //工资单
                            helper.setText(R.id.tv_title, DataExtKt.getFilterListTextValue(item.getUserName()));
                            helper.setText(R.id.tv_dept, "部门：" + DataExtKt.getFilterListTextValue(item.getDeptName()));
                            helper.setText(R.id.tv_project, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));
                            helper.setText(R.id.tv_category, "费用类别：" + DataExtKt.getFilterListTextValue(item.getCategoryName()));
                            helper.setText(R.id.tv_account, "收款账户：" + DataExtKt.getFilterListTextValue(item.getAccountName()));
                            helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
                            // isShow is always true, and BaseViewHolder.setGone(id, true) makes
                            // the view visible, so payroll rows always show category and account.
                            boolean isShow = true;
                            helper.setGone(R.id.tv_category, isShow);
                            helper.setGone(R.id.tv_account, isShow);
                            // Status "0" shows the online payment status text and colour, both
                            // looked up with type "6", and hides the reason.
                            if (TextUtils.equals("0", item.getOnlinePaymentStatus())) {
                                TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
                                tv_status.setText(BizTypeStatusUtil.getNameFromOnlinePayStatus("6", item.getOnlinePaymentStatus()));
                                tv_status.setTextColor(BizTypeStatusUtil.getColorFromOnlinePayStatus("6", item.getOnlinePaymentStatus()));
                                helper.setGone(R.id.tv_status, true);
                                helper.setGone(R.id.tv_reason, false);
                            } else if (TextUtils.equals("4",item.getOnlinePaymentStatus())) {
                                TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
                                tv_status.setText(BizTypeStatusUtil.getNameFromOnlinePayStatus("6", item.getOnlinePaymentStatus()));
                                tv_status.setTextColor(BizTypeStatusUtil.getColorFromOnlinePayStatus("6", item.getOnlinePaymentStatus()));
                                helper.setText(R.id.tv_reason, "失败原因：" + DataExtKt.getFilterListTextValue(item.getReason()));
                                helper.setGone(R.id.tv_status, true);
                                helper.setGone(R.id.tv_reason, true);
                            } else {
                                // Any other status, null included, hides both the status and the
                                // reason.
                                helper.setGone(R.id.tv_status, false);
                                helper.setGone(R.id.tv_reason, false);
                            }
                            break;
                        case "351":
                            //纳税申报
                            helper.setText(R.id.tv_title, DataExtKt.getFilterListTextValue(item.getTaxType()));
                            helper.setText(R.id.tv_dept, "部门：" + DataExtKt.getFilterListTextValue(item.getDeptName()));
                            helper.setText(R.id.tv_project, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));
                            helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
                            helper.setGone(R.id.tv_status, false);
                            helper.setGone(R.id.tv_category, false);
                            helper.setGone(R.id.tv_account, false);
                            helper.setGone(R.id.tv_reason, false);
                            break;
                        case "375":
                            //社保个税
                            helper.setText(R.id.tv_title, DataExtKt.getFilterListTextValue(item.getUserName()));
                            helper.setText(R.id.tv_dept, "部门：" + DataExtKt.getFilterListTextValue(item.getDeptName()));
                            helper.setText(R.id.tv_project, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));
                            // The type label is not stored on the row. The row's payrollTaxType
                            // code is looked up in LocalModelUtil's payroll tax type map, and the
                            // result is cast to CharSequence before filtering.
                            helper.setText(R.id.tv_category, "类型：" + DataExtKt.getFilterListTextValue((CharSequence) LocalModelUtil.getInstance().getPayrollTaxTypeMap().get(item.getPayrollTaxType())));
                            helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
                            helper.setGone(R.id.tv_status, false);
                            helper.setGone(R.id.tv_category, true);
                            helper.setGone(R.id.tv_account, false);
                            helper.setGone(R.id.tv_reason, false);
                            break;
                        case "359":
                            //资本-分红
                            helper.setText(R.id.tv_title, DataExtKt.getFilterListTextValue(item.getPayeeName()));
                            helper.setText(R.id.tv_dept, "部门：" + DataExtKt.getFilterListTextValue(item.getDeptName()));
                            helper.setText(R.id.tv_project, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));
                            helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
                            helper.setGone(R.id.tv_status, false);
                            helper.setGone(R.id.tv_category, false);
                            helper.setGone(R.id.tv_account, false);
                            helper.setGone(R.id.tv_reason, false);
                            break;
                    }
                }
            };
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            // The header is inflated once and added to the adapter. Its two text views are kept
            // for onSuccess to fill.
            View headView = ViewUtil.getContentView(mActivity, R.layout.adapter_tax_bounds_wage_hxmx_head);
            mTvTotalAmount = headView.findViewById(R.id.tv_total_amount);
            mTvPeriod = headView.findViewById(R.id.tv_period);
            mQuickAdapter.addHeaderView(headView);
            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    //核销明细列表不做点击事件
                }
            });
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_tax_bounds_wage_list;
        }

        @Override
        public void onSuccess(TaxBoundsWageHXMXListBean response, int loadType, int mCurPage) {
            List<ListBean> list = response.getList();
            // handleData gets the new page, loadType, the page info's loadFinish result and the
            // page size, and updates mList. The whole adapter is then refreshed.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
            // The total is rebuilt from every row mList holds after handleData, not only this
            // page. For example, rows of 120.5 and 79.5 give 200.0, which fmtAmount formats for
            // the header.
            double total = 0.0;
            for (ListBean bean:mList) {
                total = MathUtil.add(total,bean.getAmount());
            }
            mTvTotalAmount.setText(FmtUtil.fmtAmount(total));
            // The month comes from the tapped write-off row in the arguments, not from the
            // response. Its period must parse as an integer, since Integer.valueOf otherwise
            // throws NumberFormatException. PeriodUtil then splits it into the year and month
            // shown.
            RPMXBean rpmxBean = (RPMXBean) getArguments().getSerializable("rpmxBean");
            mTvPeriod.setText("月份："+PeriodUtil.getYearByPeriod(Integer.valueOf(rpmxBean.getPeriod()))+"-"+PeriodUtil.getMonthByPeriod(Integer.valueOf(rpmxBean.getPeriod())));
        }
    }
}
