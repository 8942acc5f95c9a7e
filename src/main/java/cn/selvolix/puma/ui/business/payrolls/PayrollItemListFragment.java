/*
 * Shows the line items of one payroll as a paged list, under a header with the total amount due
 * and the item count. onCreate reads the payroll id from the "paramsBean" argument, and loadData
 * adds it to the request parameters before every load. onSuccess merges each page into mList,
 * redraws the adapter and fills the header. Tapping a row opens UserPayrollCheckActivity for that
 * item. When that screen returns RESULT_OK the list reloads and RESULT_OK is passed on to the host
 * activity.
 */
package cn.selvolix.puma.ui.business.payrolls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.payrolls.PayrollsItem;
import cn.selvolix.puma.bean.payrolls.PayrollsItemListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.business.payrolls.contract.PayrollItemListContract;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;

public class PayrollItemListFragment extends BaseMvpListFragment<PayrollItemListContract.P, PayrollsItem>
        implements PayrollItemListContract.View {
    /**
     * Header views, kept from initRvView so that onSuccess can rewrite them after every load.
     */
    private TextView mTvPayrollTotal;
    private TextView mTvName;
    /**
     * Payroll id taken from the arguments; it stays null when no "paramsBean" was passed, and null
     * is then sent as "payrollId".
     */
    private String mBizId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or a missing "paramsBean" entry both leave mBizId unset instead of
        // throwing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mBizId = paramsBean.getBizId();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("工资明细");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // The header is inflated once and added to the adapter, so it scrolls with the rows rather
        // than staying fixed above them.
        View headerView = ViewUtil.getContentView(mActivity, R.layout.header_payroll_history);
        mTvPayrollTotal = headerView.findViewById(R.id.tv_payrollTotal);
        mTvName = headerView.findViewById(R.id.tv_name);
        mQuickAdapter.addHeaderView(headerView);
    }

    @Override
    protected void loadData(int loadType) {
        // Set before super.loadData so that the request for every load type (first, refresh or
        // next page) carries the payroll id.
        mParams.put("payrollId", mBizId);
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<PayrollsItem, BaseViewHolder> getAdapter() {
        // Each row shows the name, department, project and the due, actual and balance amounts.
        // Department and project go through getFilterListTextValue before their label is prefixed.
        return new QuickAdapter<PayrollsItem>(mList, R.layout.item_payroll_item) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PayrollsItem item) {
                baseViewHolder.setText(R.id.tv_user_name, item.getUserName());
                baseViewHolder.setText(R.id.tv_payroll_total, "应发工资：" + FmtUtil.fmtAmount(item.getPayrollTotal()));
                baseViewHolder.setText(R.id.tv_dept, "部门：" + DataExtKt.getFilterListTextValue(item.getDeptName()));
                baseViewHolder.setText(R.id.tv_project, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));
                baseViewHolder.setText(R.id.tv_payroll_actual, "实发工资：" + FmtUtil.fmtAmount(item.getPayrollActual()));
                baseViewHolder.setText(R.id.tv_bal_amount, "应付余额：" + FmtUtil.fmtAmount(item.getBalAmount()));
                baseViewHolder.setText(R.id.tv_payroll_total, "应发工资：" + FmtUtil.fmtAmount(item.getPayrollTotal()));
            }
        };
    }

    @Override
    protected void initEvent(View v) {
        super.initEvent(v);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                PayrollsItem item = mList.get(i);
                Intent intent = UserPayrollCheckActivity.newInstance(mActivity, item);
                // The REFRESH request code is what onActivityResult matches to reload after the
                // check screen reports a change.
                startActivityForResult(intent, Constants.Request.REFRESH);
            }
        });
    }

    @Override
    public void onSuccess(PayrollsItemListBean response, int loadType, int currentPage) {
        // handleData gets the page, a last-page flag from loadFinish(currentPage) and the page
        // size. The adapter is then told to redraw.
        handleData(mList, response.payrollItemList, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
        PayrollsItemListBean.TotalMap totalMap = response.totalMap;
        mTvPayrollTotal.setText(FmtUtil.fmtAmount(totalMap.getTotalPayrollTotal()));
        // MessageFormat puts totalCount into {0}; a count of 12 gives the label followed by (12).
        mTvName.setText(MessageFormat.format("应发工资合计（{0}）", totalMap.getTotalCount()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with REFRESH reloads and passes RESULT_OK up to this fragment's activity
        // for its own caller. RESULT_OK with any other request code is not forwarded to super.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }
}
