/*
 * Lists staff loans for one offset state, chosen by the isOffset argument. Paging and search come
 * from the base class, and amount totals come with each list response. The argument is read in
 * onCreate and added to every request in loadData. It also decides whether the balance header row,
 * each row's balance and the balance total are shown. Tapping a row lets BizIntentUtil resolve the
 * target screen, which is started for a result. An OK result with request code 12 or REFRESH
 * reloads the list and marks the host activity OK.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.CorpLendListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.contract.reimburses.contract.CorpLendListContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 员工借款
 */
public class CorpStaffLendFragment extends BaseSearchListFragment<CorpLendListContract.P,CorpLendListBean.CorpLendItem> implements CorpLendListContract.View {

    /**
     * Stays null when no arguments were set. isOffset() then returns false, so the fragment
     * behaves as in the "0" case.
     */
    private String mIsOffset;
    private TextView mTvPayrollTotal;
    private TextView mTvBalAmount;

    public static CorpStaffLendFragment newInstance(String isOffset) {
        Bundle args = new Bundle();
        // The key "isOffset" must match the one read in onCreate.
        args.putString("isOffset", isOffset);
        CorpStaffLendFragment fragment = new CorpStaffLendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsOffset = bundle.getString("isOffset");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_staff_lend_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

    }

    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemRvBottomDecoration(mActivity));

        // These views are looked up here rather than in initView. onSuccess writes to them, so
        // initRvView must run before the first response.
        mTvPayrollTotal = (TextView) findViewById(R.id.tv_payrollTotal);
        mTvBalAmount = (TextView) findViewById(R.id.tv_bal_amount);
        LinearLayout LlYe = (LinearLayout) findViewById(R.id.ll_ye);

        // The balance header row is shown only when the value is not "1". This matches the per-row
        // balance in convert and the balance total in onSuccess.
        if (!isOffset()) {
            LlYe.setVisibility(View.VISIBLE);
        } else {
            LlYe.setVisibility(View.GONE);
        }
    }

    private boolean isOffset() {
        // TextUtils.equals accepts null, so a missing argument gives false instead of throwing.
        return TextUtils.equals("1",mIsOffset);
    }


    /**
     * Search parameters are merged first and isOffset is put last. It therefore overrides any
     * isOffset key a search might supply.
     */
    protected void loadData(int loadType) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null){
                mParams.putAll(params);
            }
        }
        mParams.put("isOffset", mIsOffset);
        super.loadData(loadType);

    }

    protected BaseQuickAdapter<CorpLendListBean.CorpLendItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<CorpLendListBean.CorpLendItem>(mList, R.layout.item_staff_lend) {
            @Override
            protected void convert(BaseViewHolder helper, CorpLendListBean.CorpLendItem item) {
                // Text fields pass through getFilterListTextValue. remark is read as a public
                // field rather than through a getter.
                helper.setText(R.id.tv_name, DataExtKt.getFilterListTextValue(item.getPayeeName()))
                        .setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()))
                        .setText(R.id.tv_date, "付款日期：" + DateUtil.fmtDefaultDate(item.getTradeTime()))
                        .setText(R.id.tv_user, "申请人：" + DataExtKt.getFilterListTextValue(item.getUserName()))
                        .setText(R.id.tv_dept, "部门：" + DataExtKt.getFilterListTextValue(item.getDeptName()))
                        .setText(R.id.tv_project, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()))
                        .setText(R.id.tv_remark, "备注：" + DataExtKt.getFilterListTextValue(item.remark));
                TextView tvBal = helper.getView(R.id.tv_bal_amount);
                // Both branches set visibility because row views are recycled. A row reused from
                // the other state would otherwise keep the wrong visibility.
                if (isOffset()) {
                    tvBal.setVisibility(View.GONE);
                } else {
                    tvBal.setVisibility(View.VISIBLE);
                    tvBal.setText("余额：" + FmtUtil.fmtAmount(item.getBalAmount()));
                }
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is captured as final so the callback below can use it after the click
                // returns.
                final CorpLendListBean.CorpLendItem item = CorpStaffLendFragment.this.mList.get(position);
                // The IntentBean carries bizType, bizId and arapId. doCheck hands the resolved
                // Intent to the callback.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(item.getBizType(), item.getBizId()).setArapId(item.getArapId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        // REFRESH is the request code that onActivityResult below reacts to.
                        startActivityForResult(intent, Constants.Request.REFRESH);
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(CorpLendListBean response, int loadType, int currentPage) {
        // The rows come from response.lendList. Whether more pages exist is decided by
        // loadFinish(currentPage).
        handleData(mList, response.lendList, loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();

        CorpLendListBean.TotalAmount totalAmount = response.totalAmount;
        // A missing totalAmount shows zero, formatted by fmtAmount(0.0), instead of the previous
        // totals. The balance total is only written when the balance row is visible.
        if (totalAmount != null) {
            mTvPayrollTotal.setText(FmtUtil.fmtAmount(totalAmount.getAmount()));
            if (!isOffset()) {
                mTvBalAmount.setText(FmtUtil.fmtAmount(totalAmount.getBalAmount()));
            }
        } else {
            mTvPayrollTotal.setText(FmtUtil.fmtAmount(0.0));
            if (!isOffset()) {
                mTvBalAmount.setText(FmtUtil.fmtAmount(0.0));
            }
        }
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // The default search filters depend on the offset state, so each tab builds its own filter
        // set.
        return ListSearchHelper.getStaffLend(isOffset());
    }

    @Override
    protected void doActionSearch() {
        doSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 12 and REFRESH are treated alike. Both reload the list, then set OK
                // on the host activity so its caller can refresh too.
                case 12:
                case Constants.Request.REFRESH:
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
