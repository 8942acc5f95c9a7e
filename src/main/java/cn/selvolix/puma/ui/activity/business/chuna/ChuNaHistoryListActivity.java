/*
 * Receipt or payment history list. The activity reads the rpType extra, sets the title and hosts a
 * search-list fragment that stores rpType in its arguments. The fragment merges the current search
 * parameters with rpType before each load. It draws each row with amount, account, date, type,
 * counterparty and the collect-for and online labels, and opens the record's detail on tap. When a
 * detail screen returns RESULT_OK, it reloads and reports RESULT_OK to its own host.
 */
package cn.selvolix.puma.ui.activity.business.chuna;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ChuNaHistoryListBean;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.contract.ChuNaHistoryListContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class ChuNaHistoryListActivity extends BaseShellContentActivity {
    /**
     * rpType is read once in getFragment and handed to the fragment, which keeps it in its
     * arguments.
     */
    public static Intent newIndexIntent(Context context, String rpType) {
        Intent intent = new Intent(context, ChuNaHistoryListActivity.class);
        intent.putExtra("rpType", rpType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // "1" means receipts; anything else means payments.
        String rpType = getIntent().getStringExtra("rpType");
        if (TextUtils.equals(rpType, "1")) {
            setTitle("收款历史");
        } else {
            setTitle("付款历史");
        }
        // The same rpType, null included, goes into the fragment arguments.
        return ChuNaHistoryListFragment.newInstance(rpType);
    }

    /**
     * Every use of rpType here reads it back from getArguments, so the arguments must be set
     * through newInstance.
     */
    public static class ChuNaHistoryListFragment extends BaseSearchListFragment<ChuNaHistoryListContract.P, ListBean>
            implements ChuNaHistoryListContract.View {
        public static ChuNaHistoryListFragment newInstance(String rpType) {
            Bundle args = new Bundle();
            args.putString("rpType", rpType);
            ChuNaHistoryListFragment fragment = new ChuNaHistoryListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_list_to_top_ten;
        }

        @Override
        protected int getOptionMenuRes() {
            return R.menu.menu_search_jump;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
        }

        /**
         * Search parameters are merged into mParams first and rpType is put last, so a search
         * value can never override it; the inherited loadData then runs the request.
         */
        @Override
        protected void loadData(int loadType) {
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            mParams.put("rpType", getArguments().getString("rpType"));
            super.loadData(loadType);
        }

        @Override
        protected BaseQuickAdapter<ListBean, BaseViewHolder> getAdapter() {
            // Each row is built from the inherited mList, which onSuccess fills.
            return new QuickAdapter<ListBean>(mList, R.layout.chuna_history_list_adapter_item_body) {
                @Override
                protected void convert(BaseViewHolder helper, ListBean item) {
                    // The amount is parsed with Double.valueOf and formatted with
                    // FmtUtil.fmtAmount.
                    helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(Double.valueOf(item.getAmount()))); // 金额
                    helper.setText(R.id.tv_account, item.getRpAccountName()); // 账户
                    helper.setText(R.id.tv_tradeTime, "创建日期：" + DateUtil.fmtDefaultDate(item.getTradeTime())); // 创建时间
                    helper.setText(R.id.tv_biz_name, "类型：" + BizTypeStatusUtil.getNameFromBizType(item.getBizType())); // 类型
                    helper.setText(R.id.tv_payee_name, "往来单位：" + DataExtKt.getFilterListTextValue(item.getPayeeName())); // 往来单位
                    TextView tvBranchCompanyRp = helper.itemView.findViewById(R.id.tv_mainBranchRp);
                    // A mainBranchRp of "0" shows the label, reading 代收 in the receipt list
                    // (rpType "1") and 代付 otherwise; any other value hides it.
                    if (TextUtils.equals("0", item.getMainBranchRp())) {
                        if (TextUtils.equals("1", getArguments().getString("rpType"))) {
                            tvBranchCompanyRp.setText("代收");
                        } else {
                            tvBranchCompanyRp.setText("代付");
                        }
                        tvBranchCompanyRp.setVisibility(View.VISIBLE); // 非本公司才有“代收代付” 标示
                    } else {
                        tvBranchCompanyRp.setVisibility(View.GONE);
                    }
                    //线上
                    if (TextUtils.equals("1", item.getOnlinePayment())) {
                        // In this adapter library setGone(id, true) makes the view visible, so the
                        // online label is shown only when onlinePayment is "1" and hidden
                        // otherwise.
                        helper.setGone(R.id.tv_online_lab, true);
                    } else {
                        helper.setGone(R.id.tv_online_lab, false);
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
                    // Opens the detail using the row's rpId as the biz id, with flag "1" and
                    // fromHistory "1"; the resolved intent is started for REFRESH.
                    ListBean backListBean = mList.get(position);
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean
                                    .getInstance(backListBean.getBizType(), backListBean.getRpId())
                                    .setFlag("1").setFromHistory("1"),
                            new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent intent) {
                                    startActivityForResult(intent, Constants.Request.REFRESH);
                                }
                            });
                }
            });
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Adds nothing; it defers to the base handling of the search menu.
            return super.onOptionsItemSelected(item);
        }

        @Override
        protected List<SearchDataItem> getDefaultSearchDataList() {
            // Receipt history ("1") and payment history each get their own default search fields.
            if (TextUtils.equals(getArguments().getString("rpType"), "1")) {
                return ListSearchHelper.getShouKuangHistory();
            } else {
                return ListSearchHelper.getFuKuangHistory();
            }
        }

        @Override
        public void onSuccess(ChuNaHistoryListBean response, int loadType, int mCurPage) {
            List<ListBean> list = response.getList();
            // handleData merges the page into mList according to loadType, using
            // loadFinish(mCurPage) to know whether more pages remain; the adapter is then told to
            // redraw.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case Constants.Request.REFRESH:
                        // Passes RESULT_OK on to the host activity so that its own caller can
                        // refresh too, then reloads this list.
                        mActivity.setResult(Activity.RESULT_OK);
                        onRefresh();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                // Request codes other than REFRESH, and results that are not OK, go to the base
                // handling.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
