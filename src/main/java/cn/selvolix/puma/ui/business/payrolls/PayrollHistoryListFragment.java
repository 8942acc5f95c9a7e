/*
 * Lists a year's payroll slips in pages, with the year's total in a header row. The year comes
 * from the date selector each time a load runs, and the arrow buttons start a refresh. Picking a
 * row returns it to the calling activity as "data" and closes the screen.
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
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.payrolls.PayrollsHistoryListBean;
import cn.selvolix.puma.bean.payrolls.PayrollsItem;
import cn.selvolix.puma.ui.business.payrolls.contract.PayrollHistoryListContract;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PayrollHistoryListFragment extends BaseMvpListFragment<PayrollHistoryListContract.P, PayrollsItem> implements PayrollHistoryListContract.View {

    /**
     * Holds the year filter that loadData reads.
     */
    private DateSelectView mDateSelectView;
    /**
     * Lives in the list header, which is created in initRvView.
     */
    private TextView mTvPayrollTotal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");//获取封装了一些筛选条件的值，目前流程并没有被使用
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_payroll_history;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("历史工资条");
        mDateSelectView = (DateSelectView) findViewById(R.id.date_select_view);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // The header is inflated separately and added to the adapter, so it scrolls with the list.
        View mHeadView = ViewUtil.getContentView(mActivity, R.layout.header_payroll_history);
        mTvPayrollTotal = (TextView) mHeadView.findViewById(R.id.tv_payrollTotal);
        mQuickAdapter.addHeaderView(mHeadView);
    }

    @Override
    protected void loadData(int type) {
        // Overwrites "year" on every load, including page loads, so each request uses the year
        // shown at that moment.
        mParams.put("year", mDateSelectView.getYear());
        super.loadData(type);
    }

    @Override
    protected BaseQuickAdapter<PayrollsItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<PayrollsItem>(mList, R.layout.item_line_two_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, PayrollsItem item) {
                SuperMenuItemView mivItem = (SuperMenuItemView) helper.itemView;
                // For example, a period whose month is 3 shows "3月". Both amounts must be numeric
                // strings, or Double.valueOf throws.
                mivItem.setCenterLeftTextString(PeriodUtil.getMonthByPeriod(Integer.valueOf(item.getPeriod())) + "月");
                mivItem.setCenterRightTextString("实发：" + FmtUtil.fmtAmount(Double.valueOf(item.getPayrollActual())));
                mivItem.setBottomLeftTextString("应发：" + FmtUtil.fmtAmount(Double.valueOf(item.getPayrollTotal())));
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PayrollsItem payrollsItem = mList.get(position);
                //将选中的数据带到上一级
                Intent intent = new Intent();
                intent.putExtra("data", payrollsItem);
                // The item travels as the "data" extra with RESULT_OK, and the activity finishes
                // at once.
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });

        mDateSelectView.setOnArrowClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View v, int code) {
                // Called after the arrow changes the year. Because loadData reads the year again,
                // the refresh requests the new year.
                onRefresh();
            }
        });

    }

    @Override
    public void onSuccess(PayrollsHistoryListBean response, int loadType, int totalPage) {
        // handleData merges the page into mList according to loadType. The page info decides from
        // totalPage whether more pages remain.
        handleData(mList, response.list, loadType, response.getPageInfo().loadFinish(totalPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
        // The header total comes from the response, not from summing the rows loaded so far.
        mTvPayrollTotal.setText(FmtUtil.fmtAmount(Double.valueOf(response.payrollTotal)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result with the REFRESH code reloads the list and sets RESULT_OK on the host
        // activity so its caller can refresh too. An OK result with any other code is consumed
        // here, and only non-OK results reach the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
