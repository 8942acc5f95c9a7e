/*
 * Lists cashier capital records for one bizType, with totals shown above the list, in one of two
 * modes picked by the page argument. Each load merges the search panel's params into mParams, adds
 * bizType, isCashier and a status chosen by page, and sets the header titles before the base class
 * runs the request. onSuccess then merges the returned page into mList and fills in the totals.
 * Tapping a row goes through BizIntentUtil.doCheck to open the record for a result, and a
 * RESULT_OK return refreshes the list and marks the host activity's result OK.
 */
package cn.selvolix.puma.ui.fragment.business.chuna;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.CapitalListBean;
import cn.selvolix.puma.bean.ChuNaCapitalListBean;
import cn.selvolix.puma.contract.ChuNaCapitalListContract;
import cn.selvolix.puma.ui.adapter.ChuNaCapitalListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class ChuNaCapitalListFragment extends BaseSearchListFragment<ChuNaCapitalListContract.P, CapitalListBean> implements ChuNaCapitalListContract.View {

    private ChuNaCapitalListAdapter mAdapter;
    private String mPage;
    private String mBizType;
    public TextView mTvAmountTitle;
    public TextView mTvAmount;
    public TextView mTvPaidAmountTitle;
    public TextView mTvPaidAmount;

    /**
     * Both values are read back in onCreate. page selects the mode ("1" or "2"), and bizType is
     * sent with every request and decides both the totals and the titles.
     */
    public static ChuNaCapitalListFragment newInstance(String page, String bizType) {
        ChuNaCapitalListFragment fragment = new ChuNaCapitalListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("bizType", bizType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPage = arguments.getString("page");
            mBizType = arguments.getString("bizType");
        }
    }

    @Override
    protected void loadData(int loadType) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                // Search params are copied first, so the fixed keys put below overwrite any search
                // key with the same name.
                mParams.putAll(params);
            }
        }
        mParams.put("bizType", mBizType);
        mParams.put("isCashier", "1");
        // 对应不同跳转的参数处理
        switch (mPage) {
            // On page "1", bizType "408" gets the first pair of titles and any other bizType gets
            // the second pair; the request filters on status "6".
            case "1":
                if (TextUtils.equals("408", mBizType)) {
                    mTvAmountTitle.setText("应收金额");
                    mTvPaidAmountTitle.setText("应收余额");
                } else {
                    mTvAmountTitle.setText("应付金额");
                    mTvPaidAmountTitle.setText("应付余额");
                }
                mParams.put("status", "6");
                break;
            // Page "2" filters on status "8" and hides the second total along with its title,
            // leaving a single amount. Any other page value adds no status and changes no titles.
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

    /**
     * Builds the adapter over the shared mList, passing page and bizType. mAdapter is assigned
     * only here and initEvent dereferences it, so this must run before initEvent.
     */
    @Override
    public ChuNaCapitalListAdapter getAdapter() {
        mAdapter = new ChuNaCapitalListAdapter(mList, mPage, mBizType);
        return mAdapter;
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped record by its bizType and capitalId with flag "2". doCheck
                // hands back the Intent to start, and REFRESH tags the result for
                // onActivityResult.
                CapitalListBean capitalListBean = mList.get(position);
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(capitalListBean.getBizType(),
                        capitalListBean.getCapitalId()).setFlag("2"), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent bean) {
                        startActivityForResult(bean, Constants.Request.REFRESH);
                    }
                });
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_chu_na_capital_list;
    }


    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // bizType "408" uses one preset search list; every other bizType uses the other.
        if (TextUtils.equals("408", mBizType)) {
            return ListSearchHelper.getCapitalShouKuang();
        } else {
            return ListSearchHelper.getCapitalFuKuang();
        }
    }

    @Override
    public void onSuccess(BaseData<ChuNaCapitalListBean> response, int loadType, int mCurPage) {
        ChuNaCapitalListBean listResult = response.getReturnData();
        List<CapitalListBean> list = listResult.getList();
        // handleData merges the page into mList, receiving loadFinish(mCurPage) and the page size;
        // the adapter is then redrawn in full.
        handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
        ChuNaCapitalListBean.TotalMapBean totalMapBean = listResult.getTotal();
        // The totals follow the same "408" split as the titles: "408" shows the Plus amount and
        // Plus balance, and any other bizType shows the Minus ones. On page "2" the balance text
        // is still set, but its view is hidden.
        if (TextUtils.equals(mBizType, "408")) {
            mTvAmount.setText(FmtUtil.fmtAmount(totalMapBean.getCapitalPlusAmount()));
            mTvPaidAmount.setText(FmtUtil.fmtAmount(totalMapBean.getCapitalPlusBalAmount()));
        } else {
            mTvAmount.setText(FmtUtil.fmtAmount(totalMapBean.getCapitalMinusAmount()));
            mTvPaidAmount.setText(FmtUtil.fmtAmount(totalMapBean.getCapitalMinusBalAmount()));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the REFRESH request means the opened record changed. The host activity
        // is marked RESULT_OK so its own caller sees the change, then the list reloads. Any other
        // result goes to the base class.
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
