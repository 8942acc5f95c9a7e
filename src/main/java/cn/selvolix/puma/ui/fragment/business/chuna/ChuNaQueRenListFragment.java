/*
 * Lists ReceiptPresentListBean rows for the cashier, with a single total amount above the list, in
 * one of two modes picked by the page argument. loadData merges the search panel's params, adds
 * forCashier and a status chosen by page, and sets the amount title. onSuccess merges the page
 * into mList and shows getReceiptPresentTotalAmount. Tapping a row opens TiBaoCheckActivity for a
 * result, and a RESULT_OK return reloads the list and marks the host activity's result OK.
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
import cn.selvolix.puma.bean.ChuNaQueRenListBean;
import cn.selvolix.puma.bean.ReceiptPresentListBean;
import cn.selvolix.puma.contract.ChuNaQueRenListContract;
import cn.selvolix.puma.ui.activity.business.tibao.TiBaoCheckActivity;
import cn.selvolix.puma.ui.adapter.ChuNaQueRenListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class ChuNaQueRenListFragment extends BaseSearchListFragment<ChuNaQueRenListContract.P, ReceiptPresentListBean> implements ChuNaQueRenListContract.View {

    private ChuNaQueRenListAdapter mAdapter;
    private String mPage;
    private TextView mTvAmountTitle, mTvAmount;

    /**
     * page is read back in onCreate; "1" and "2" are the only values loadData acts on.
     */
    public static ChuNaQueRenListFragment newInstance(String page) {
        ChuNaQueRenListFragment fragment = new ChuNaQueRenListFragment();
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
                // Copied before the fixed keys, so forCashier and status win over any search key
                // with the same name.
                mParams.putAll(params);
            }
        }
        mParams.put("forCashier", "1");
        switch (mPage) {
            // Page "1" filters on status "6" and page "2" on status "7", each with its own amount
            // title. Any other page value sends no status and leaves the title as it is.
            case "1":
                mTvAmountTitle.setText("提报金额");
                mParams.put("status", "6");
                break;
            case "2":
                mTvAmountTitle.setText("确认金额");
                mParams.put("status", "7");
                break;
        }
        super.loadData(loadType);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvAmountTitle = findViewById(R.id.tv_amount_title);
        mTvAmount = findViewById(R.id.tv_amount);
        initRvView();
    }

    @Override
    public ChuNaQueRenListAdapter getAdapter() {
        // initEvent dereferences mAdapter, which is assigned only here, so this has to run before
        // initEvent.
        mAdapter = new ChuNaQueRenListAdapter(mList, mPage);
        return mAdapter;
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReceiptPresentListBean receiptPresentListBean = mAdapter.getData().get(position);
                // Opens the row by bizType and receiptId, with "2" as the extra argument. A null
                // Intent is skipped, so in that case the tap does nothing.
                Intent intent = TiBaoCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(receiptPresentListBean.getBizType(), receiptPresentListBean.getReceiptId()), "2");
                if (intent != null) {
                    startActivityForResult(intent, Constants.Request.REFRESH);
                }


            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_que_ren_list;
    }


    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getShouKuangQueRen();
    }

    @Override
    public void onSuccess(ChuNaQueRenListBean response, int loadType, int mCurPage) {
        List<ReceiptPresentListBean> list = response.getReceiptPresentList();
        // Merges the page into mList, passing loadFinish(mCurPage) and the page size to
        // handleData, then redraws the whole list.
        handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
        // The total is taken from the response rather than summed from the loaded rows.
        mTvAmount.setText(FmtUtil.fmtAmount(response.getReceiptPresentTotalAmount()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for REFRESH reloads the list and marks the host activity RESULT_OK; every
        // other result goes to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    // 变更状态，数据刷新
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
