/*
 * Lists the payment records of one payroll page by page, under a header labelled as the payment
 * total. The header amount comes from the response's totalAmount. The payroll id is read from the
 * "paramsBean" argument in onCreate and added as "payrollId" before each load. onSuccess merges
 * the page into mList and updates only the header amount. A RESULT_OK returned for the REFRESH
 * request code reloads the list and passes RESULT_OK to the host activity.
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
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.payrolls.PayrollPaymentListBean;
import cn.selvolix.puma.ui.business.payrolls.contract.PayrollPaymentListContract;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

@Deprecated
public class PayrollPaymentListFragment extends BaseMvpListFragment<PayrollPaymentListContract.P, PayrollPaymentListBean.PayrollPaymentItem>
        implements PayrollPaymentListContract.View {
    /**
     * Header views bound in initRvView. Only the total view changes after a load.
     */
    private TextView mTvPayrollTotal;
    private TextView mTvName;
    /**
     * Payroll id from the arguments; null when the bundle or its "paramsBean" entry is missing.
     */
    private String mBizId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        mActivity.setTitle("付款记录");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        View headerView = ViewUtil.getContentView(mActivity, R.layout.header_payroll_history);
        mTvPayrollTotal = headerView.findViewById(R.id.tv_payrollTotal);
        mTvName = headerView.findViewById(R.id.tv_name);
        // The label is fixed, so it is set once here, while onSuccess rewrites only the amount.
        mTvName.setText("付款合计");
        mQuickAdapter.addHeaderView(headerView);
    }

    @Override
    protected void loadData(int loadType) {
        // Added before super.loadData so that first loads, refreshes and next-page loads all
        // request the same payroll.
        mParams.put("payrollId", mBizId);
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<PayrollPaymentListBean.PayrollPaymentItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<PayrollPaymentListBean.PayrollPaymentItem>(mList, R.layout.item_payroll_payment) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PayrollPaymentListBean.PayrollPaymentItem item) {
                // The row layout's root view is itself a SuperMenuItemView, so itemView is cast
                // directly instead of being looked up by id.
                SuperMenuItemView smivView = (SuperMenuItemView) baseViewHolder.itemView;
                // The trade time is formatted by fmtDefaultDate and placed at centre left, the
                // document number below it, and the formatted amount on the right.
                smivView.setCenterLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
                smivView.setBottomLeftTextString(item.getDocuNo());
                smivView.setRightTextViewString(FmtUtil.fmtAmount(item.getAmount()));
            }
        };
    }

    @Override
    protected void initEvent(View v) {
        super.initEvent(v);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                PayrollPaymentListBean.PayrollPaymentItem item = mList.get(i);
                ParamsBean paramsBean = new ParamsBean();
            }
        });
    }

    @Override
    public void onSuccess(PayrollPaymentListBean response, int loadType, int currentPage) {
        // The page is merged together with its last-page flag and page size, then the whole
        // adapter is redrawn.
        handleData(mList, response.paymentList, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
        mTvPayrollTotal.setText(FmtUtil.fmtAmount(response.totalAmount));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with REFRESH triggers a reload and marks the host activity's result OK.
        // RESULT_OK with another request code does not reach super.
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
