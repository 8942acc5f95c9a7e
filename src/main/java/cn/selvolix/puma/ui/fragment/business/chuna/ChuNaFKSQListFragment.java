/*
 * Lists ChuNaFKSQ records for the cashier, with amount totals above the list, in one of two modes
 * picked by the page argument. loadData merges the search panel's params into mParams, adds
 * forCashier and a status chosen by page, sets the header titles, and then hands off to the base
 * class. onSuccess merges the returned page into mList and shows the totals. Tapping a row opens
 * ShenQingCheckActivity for a result, and a RESULT_OK return refreshes the list and marks the host
 * activity's result OK.
 */
package cn.selvolix.puma.ui.fragment.business.chuna;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ChuNaFKSQListBean;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.contract.ChuNaFKSQListContract;
import cn.selvolix.puma.ui.activity.business.shenqing.ShenQingCheckActivity;
import cn.selvolix.puma.ui.adapter.ChuNaFKSQListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class ChuNaFKSQListFragment extends BaseSearchListFragment<ChuNaFKSQListContract.P, cn.selvolix.puma.bean.ListBean> implements ChuNaFKSQListContract.View {

    private ChuNaFKSQListAdapter mAdapter;
    private String mPage;
    public TextView mTvAmountTitle;
    public TextView mTvAmount;
    public TextView mTvPaidAmountTitle;
    public TextView mTvPaidAmount;

    /**
     * page is read back in onCreate and picks the mode, "1" or "2".
     */
    public static ChuNaFKSQListFragment newInstance(String page) {
        ChuNaFKSQListFragment fragment = new ChuNaFKSQListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPage = arguments.getString("page");
        }
    }

    @Override
    protected void loadData(int loadType) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                // Search params go in first, so forCashier and status below override any key with
                // the same name. This list sends forCashier, whereas the capital list sends
                // isCashier.
                mParams.putAll(params);
            }
        }
        mParams.put("forCashier", "1");
        // 对应不同跳转的参数处理
        switch (mPage) {
            // Page "1" filters on status "6" and labels both totals.
            case "1":
                mTvAmountTitle.setText("申请金额");
                mTvPaidAmountTitle.setText("待付余额");
                mParams.put("status", "6");
                break;
            // Page "2" filters on status "8" and hides the balance total and its title; any other
            // page value sends no status.
            case "2":
                mTvAmountTitle.setText("金额");
                mTvPaidAmountTitle.setVisibility(View.GONE);
                mTvPaidAmount.setVisibility(View.GONE);
                mParams.put("status", "8");
                break;
        }
        super.loadData(loadType);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvAmountTitle = findViewById(R.id.tv_amount_title);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvPaidAmountTitle = findViewById(R.id.tv_paid_amount_title);
        mTvPaidAmount = findViewById(R.id.tv_paid_amount);
        initRvView();
    }

    @Override
    public ChuNaFKSQListAdapter getAdapter() {
        // mAdapter is assigned only here and initEvent dereferences it, so this must have run
        // before initEvent.
        mAdapter = new ChuNaFKSQListAdapter(mList, mPage);
        return mAdapter;
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the row from the adapter's data and opens it by bizType and gdId with flag
                // "2"; REFRESH lets onActivityResult recognize the return.
                ListBean capitalListBean = mAdapter.getData().get(position);
                IntentBean intentBean = IntentBean.getInstance(capitalListBean.getBizType(), capitalListBean.getGdId());
                intentBean.setFlag("2");
                Intent intent = ShenQingCheckActivity.newIndexIntent(mActivity, intentBean);
                startActivityForResult(intent, Constants.Request.REFRESH);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_chu_na_fk_sq;
    }


    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getChuNaFKSQ();
    }

    @Override
    public void onSuccess(ChuNaFKSQListBean listResult, int loadType, int mCurPage) {
        List<ListBean> list = listResult.getList();
        // Merges the page into mList using loadFinish(mCurPage) and the page size, then redraws
        // the adapter in full.
        handleData(mList, list, loadType, listResult.getPageInfo().loadFinish(mCurPage), listResult.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
        ChuNaFKSQListBean.TotalBean totalBean = listResult.getTotal();
        // Both totals are set on every load, including page "2", where the balance view is hidden.
        mTvAmount.setText(FmtUtil.fmtAmount(totalBean.getTotalAmount()));
        mTvPaidAmount.setText(FmtUtil.fmtAmount(totalBean.getTotalBalAmount()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for REFRESH marks the host activity RESULT_OK and then reloads the list;
        // every other result goes to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    // 变更状态，数据刷新
                    mActivity.setResult(Activity.RESULT_OK);
                    onRefresh();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
