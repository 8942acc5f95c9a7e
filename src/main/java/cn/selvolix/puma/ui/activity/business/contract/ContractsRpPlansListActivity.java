/*
 * Shows the receipt or payment plans of one contract as a paged list with a totals footer.
 * newIndexIntent packs a business type and a contract id, and getFragment copies both into the
 * nested fragment's arguments. The fragment chooses its title from the type in initView and adds
 * the contract id to each load request. It binds each plan into a row showing the date, amount,
 * auto-settle state, paid amount, period and description. After each successful load it rebuilds
 * the footer totals from the same response.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.RpPlanListBean;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractRpPlanListBean;
import cn.selvolix.puma.contract.ContractsRpPlansListContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemFootView;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @描述: 结算计划
 */
public class ContractsRpPlansListActivity extends BaseShellContentActivity {

    /**
     * Filled in getFragment from the launch intent; the nested fragment reads its own arguments
     * instead. Because they are static, the latest value wins across screens of this type.
     */
    public static String mBizType;
    public static String mContractId;

    /**
     * The keys "bizType" and "contractId" must match the ones getFragment reads back.
     */
    public static Intent newIndexIntent(Context packageContext, String bizType, String contractId) {
        Intent instance = new Intent(packageContext, ContractsRpPlansListActivity.class);
        instance.putExtra("bizType", bizType);
        instance.putExtra("contractId", contractId);
        return instance;
    }

    @Override
    public Fragment getFragment() {
        // These are also copied into the fragment's arguments, which its initView and loadData
        // read.
        mBizType = getIntent().getStringExtra("bizType");
        mContractId = getIntent().getStringExtra("contractId");
        ContractsRpPlansListFragment fragment = ContractsRpPlansListFragment.newInstance();
        fragment.getArguments().putString("bizType", mBizType);
        fragment.getArguments().putString("contractId", mContractId);
        return fragment;
    }

    /**
     * Rows are RpPlanListBean items taken from the response's plan list, and the response's total
     * block feeds the footer view.
     */
    public static class ContractsRpPlansListFragment extends BaseMvpListFragment<ContractsRpPlansListContract.P, RpPlanListBean> implements ContractsRpPlansListContract.View {
        /**
         * Found in initView and filled in onSuccess, so onSuccess relies on initView having
         * already run.
         */
        private ItemFootView mItemFootView;

        /**
         * The arguments start empty; getFragment adds "bizType" and "contractId" to this same
         * bundle after it returns.
         */
        public static ContractsRpPlansListFragment newInstance() {
            Bundle args = new Bundle();

            ContractsRpPlansListFragment fragment = new ContractsRpPlansListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_contracts_rp_plans_list;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);

            // Type "201" gets the receipt-plan title, and every other value, null included, gets
            // the payment-plan title.
            if (TextUtils.equals(getArguments().getString("bizType"), "201")) {
                setTitle("收款计划");
            } else {
                setTitle("付款计划");
            }

            mItemFootView = view.findViewById(R.id.item_foot_view);
        }

        @Override
        protected void loadData(int action) {
            // The id is read from the arguments on each call; appending "" sends a missing id as
            // the text "null".
            mParams.put("contractId", getArguments().getString("contractId") + "");
            super.loadData(action);
        }

        @Override
        protected BaseQuickAdapter<RpPlanListBean, BaseViewHolder> getAdapter() {
            return new QuickAdapter<RpPlanListBean>(mList, R.layout.adapter_contracts_rp_plans_list_item_body) {

                @Override
                protected void convert(BaseViewHolder helper, RpPlanListBean item) {
                    SuperMenuItemView miv = helper.itemView.findViewById(R.id.miv);
                    TextView tv = helper.itemView.findViewById(R.id.tv);

                    miv.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getPlanTime()));
                    // The amount is formatted exactly as given, with no sign applied.
                    miv.setTopRightTextString(FmtUtil.fmtAmount(item.getAmount()));

                    // Auto-settlement state is shown only for rows whose autoSettle is "1", and
                    // all other rows show "--". String.valueOf makes the comparison textual.
                    // Values outside the listed cases clear the text.
                    if (TextUtils.equals("1",item.getAutoSettle())){
                        switch (String.valueOf(item.getAutoSettled())) {
                            case "1":
                                miv.setCenterLeftTextString("成功");
                                break;
                            case "2":
                                miv.setCenterLeftTextString("失败");
                                break;
                            case "3":
                                miv.setCenterLeftTextString("终止");
                                break;
                            case "4":
                                miv.setCenterLeftTextString("手动关闭并结算");
                                break;
                            case "0":
                                miv.setCenterLeftTextString("未自动结算");
                                break;
                            default:
                                miv.setCenterLeftTextString("");
                                break;
                        }
                    }else {
                        miv.setCenterLeftTextString("--");
                    }

                    // A paid amount of exactly 0 leaves the centre-right text empty; any other
                    // value, negative included, is shown with the prefix.
                    if (item.getPaidAmount() != 0){
                        miv.setCenterRightTextString("实收：" + FmtUtil.fmtAmount(item.getPaidAmount()));
                    }else {
                        miv.setCenterRightTextString("");
                    }

                    // The period number sits between the two fixed characters, so period 3 gives
                    // 第3期.
                    tv.setText("第" + item.getPeriod() + "期");
                    // The description is passed through DataExtKt.getFilterListTextValue before
                    // the fixed prefix is added.
                    miv.setBottomLeftTextString("计划说明：" + DataExtKt.getFilterListTextValue(item.getDescription()));
                }
            };
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        }

        @Override
        public void onSuccess(ContractRpPlanListBean data, int method, int mCurPage) {
            List<RpPlanListBean> rpPlanList = data.getRpPlanList();
            // The totals come from the same response as the page, so the footer follows the latest
            // successful load.
            ContractRpPlanListBean.RpPlanTotalBean rpPlanTotal = data.getRpPlanTotal();

            handleData(mList, rpPlanList, method, data.getPageInfo().loadFinish(mCurPage), data.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();

            // A LinkedHashMap keeps insertion order, so setData receives the plan total, the paid
            // total and the balance total in that order; only the paid label depends on whether
            // bizType is "201".
            LinkedHashMap<String, Double> additionalParams = new LinkedHashMap<>();
            additionalParams.put("计划金额合计", rpPlanTotal.getTotalAmount());
            if (TextUtils.equals(getArguments().getString("bizType"), "201")) {
                additionalParams.put("实收金额合计", rpPlanTotal.getTotalPaidAmount());
            } else {
                additionalParams.put("实付金额合计", rpPlanTotal.getTotalPaidAmount());
            }
            additionalParams.put("计划余额合计", rpPlanTotal.getTotalBalAmount());
            mItemFootView.setData(additionalParams);
        }
    }
}
