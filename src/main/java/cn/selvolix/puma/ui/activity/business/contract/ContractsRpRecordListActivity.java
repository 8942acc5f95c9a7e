/*
 * Shows the settlement records of one contract as a paged list with a totals footer. getFragment
 * reads a business type and a contract id from the launch intent, sets the title and passes both
 * values through the fragment's arguments. The fragment copies them into its own fields in
 * onCreate. Each load sends the contract id, and each row shows the trade date, the signed amount,
 * the record number, the signed paid amount and a status or type tag, with colours chosen by the
 * balance sign. Tapping a row opens its detail screen for a result. A RESULT_OK reply reloads the
 * list and marks the host activity RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractsRpRecordListBean;
import cn.selvolix.puma.contract.ContractsRpRecordListContract;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemFootView;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @描述: 结算记录列表
 */
public class ContractsRpRecordListActivity extends BaseShellContentActivity {
    /**
     * Filled in getFragment from the launch intent and passed to the nested fragment as its
     * arguments. Because they are static, the latest value wins across screens of this type.
     */
    public static String mBizType;
    public static String mContractId;

    /**
     * The keys "bizType" and "contractId" must match the ones getFragment reads back.
     */
    public static Intent newIndexIntent(Context packageContext, String bizType, String contractId) {
        Intent instance = new Intent(packageContext, ContractsRpRecordListActivity.class);
        instance.putExtra("bizType", bizType);
        instance.putExtra("contractId", contractId);
        return instance;
    }

    @Override
    public Fragment getFragment() {
        // These are copied into the fragment arguments, which its loadData and row binding read.
        // Both "201" and "202" get the same title, and any other value
        // keeps the default.
        mContractId = getIntent().getStringExtra("contractId");
        mBizType = getIntent().getStringExtra("bizType");
        if (TextUtils.equals(mBizType, "201")) {
            setTitle("结算记录");
        } else if (TextUtils.equals(mBizType, "202")) {
            setTitle("结算记录");
        }

        ContractsRpRecordListFragment fragment = ContractsRpRecordListFragment.newInstance();
        fragment.getArguments().putString("bizType", mBizType);
        fragment.getArguments().putString("contractId", mContractId);
        return fragment;
    }

    public static class ContractsRpRecordListFragment extends BaseMvpListFragment<ContractsRpRecordListContract.P, ContractsRpRecordListBean.ContractStmtListBean> implements ContractsRpRecordListContract.View {
        /**
         * Found in initView and filled in onSuccess, so a load must not complete before the view
         * is set up.
         */
        private ItemFootView mItemFootView;
        /**
         * These instance fields hide the activity's static fields of the same names within this
         * class, so every mBizType and mContractId read below uses the copy taken from this
         * fragment's arguments.
         */
        private String mBizType;
        private String mContractId;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The arguments are complete by now, because getFragment fills the bundle before
            // returning the fragment and onCreate runs only after the fragment is attached.
            super.onCreate(savedInstanceState);
            mBizType = getArguments().getString("bizType");
            mContractId = getArguments().getString("contractId");
        }

        public static ContractsRpRecordListFragment newInstance() {
            Bundle args = new Bundle();

            ContractsRpRecordListFragment fragment = new ContractsRpRecordListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_contracts_rp_record_list;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            mItemFootView = view.findViewById(R.id.item_foot_view);

        }

        @Override
        protected void loadData(int action) {
            // Appending "" sends a null id as the text "null".
            mParams.put("contractId", mContractId + "");
            super.loadData(action);
        }

        @Override
        protected BaseQuickAdapter<ContractsRpRecordListBean.ContractStmtListBean, BaseViewHolder> getAdapter() {
            return new QuickAdapter<ContractsRpRecordListBean.ContractStmtListBean>(mList, R.layout.adapter_contracts_rp_record_list_item_body) {

                @Override
                protected void convert(BaseViewHolder helper, ContractsRpRecordListBean.ContractStmtListBean item) {
                    SuperMenuItemView miv = helper.itemView.findViewById(R.id.miv);
                    TextView tv = helper.itemView.findViewById(R.id.tv);

                    miv.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
                    // The sign multiplies the amount before formatting, so an amount of 100 with
                    // balSign -1 is formatted from -100; the paid amount below uses paidSign the
                    // same way.
                    miv.setTopRightTextString(FmtUtil.fmtAmount(item.getAmount() * item.getBalSign()));

                    miv.setCenterLeftTextString(item.getStmtNo());
                    // Only "201" and "202" set the centre-right text, with a receipt or payment
                    // prefix; any other type sets nothing there.
                    if (TextUtils.equals(mBizType, "201")) {
                        miv.setCenterRightTextString("实收" + FmtUtil.fmtAmount(item.getPaidAmount() * item.getPaidSign()));
                    } else if (TextUtils.equals(mBizType, "202")) {
                        miv.setCenterRightTextString("实付" + FmtUtil.fmtAmount(item.getPaidAmount() * item.getPaidSign()));
                    }

                    // A balSign of exactly 1 keeps the normal colours; any other value, such as -1
                    // or 0, turns both amounts red.
                    if (item.getBalSign() == 1) {
                        miv.setTopRightTextColor(R.color.tv_color_main_text);
                        miv.setCenterRightTextColor(R.color.gray_8);
                    } else {
                        miv.setTopRightTextColor(R.color.text_red);
                        miv.setCenterRightTextColor(R.color.text_red);
                    }

                    // Statuses "0", "2" and "4" show the status name in red; any other status
                    // shows the business type name in blue.
                    switch (item.getStatus()) {
                        case "0":
                        case "2":
                        case "4":
                            tv.setText(BizTypeStatusUtil.getNameFromStatus(item.getStatus()));
                            tv.setTextColor(ViewUtil.getColor(R.color.text_red));
                            break;
                        default:
                            tv.setText(BizTypeStatusUtil.getNameFromBizType(item.getBizType()));
                            tv.setTextColor(ViewUtil.getColor(R.color.text_blue));
                            break;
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
                    final ContractsRpRecordListBean.ContractStmtListBean itemData = mList.get(position);
                    // The target is chosen by the statement id rather than a goods id; the
                    // returned Intent is started with REFRESH, so its reply reaches
                    // onActivityResult here.
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(itemData.getBizType(), itemData.getStmtId()), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent backValue) {
                            startActivityForResult(backValue, Constants.Request.REFRESH);
                        }
                    });
                }
            });
        }

        @Override
        public void onSuccess(ContractsRpRecordListBean data, int method, int mCurPage) {
            List<ContractsRpRecordListBean.ContractStmtListBean> contractStmtList = data.getContractStmtList();
            ContractsRpRecordListBean.ContractStmtTotalBean contractStmtTotal = data.getContractStmtTotal();

            // handleData gets the current list, the new page, the load method, the paging-finished
            // flag for mCurPage and the page size, and then the whole adapter is refreshed.
            handleData(mList, contractStmtList, method, data.getPageInfo().loadFinish(mCurPage), data.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();

            // Insertion order is kept, so the settlement total always comes first; for a type
            // other than "201" or "202", setData receives only that one entry.
            LinkedHashMap<String, Double> additionalParams = new LinkedHashMap<>();
            additionalParams.put("结算金额合计", contractStmtTotal.getTotalStmtAmount());
            if (TextUtils.equals(mBizType, "201")) {
                additionalParams.put("实收金额合计", contractStmtTotal.getTotalPaidAmount());
            } else if (TextUtils.equals(mBizType, "202")) {
                additionalParams.put("实付金额合计", contractStmtTotal.getTotalPaidAmount());
            }
            mItemFootView.setData(additionalParams);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only a RESULT_OK reply to a REFRESH request is handled here; everything else goes to
            // the base handler.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case Constants.Request.REFRESH:
                        // Marks the host activity's result as RESULT_OK before the list reloads,
                        // so a screen that started it for a result receives that code.
                        mActivity.setResult(Activity.RESULT_OK);
                        onRefresh();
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
}
