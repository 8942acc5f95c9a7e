/*
 * Shows the change history of one contract as a paged list inside a shell activity. getFragment
 * records the contract id in a static field and returns the list fragment, whose loadData reads
 * the id again from the activity intent for each page request. Each row shows the change time,
 * amount, reason and a colored status. The footer counts how many loaded rows have status "6" or
 * "8". Tapping a row opens the change check screen, and a RESULT_OK from it is passed up to this
 * activity's caller and reloads the list.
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
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.contractHistoryListBean;
import cn.selvolix.puma.contract.ContractHistoryListContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContractHistoryListActivity extends BaseShellContentActivity {

    /**
     * This is static. It holds the id from the most
     * recently opened history screen.
     */
    public static String mContractId;

    /**
     * The caller's contract id is the only extra; both getFragment and the fragment's loadData
     * read it.
     */
    public static Intent newIndexIntent(Context context, String contractId) {
        Intent intent = new Intent(context, ContractHistoryListActivity.class);
        intent.putExtra("contractId", contractId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // Each call overwrites the static id, so it always reflects the history screen whose
        // fragment was built last.
        mContractId = getIntent().getStringExtra("contractId");
        setTitle("变更历史");
        return contractHistoryListFragment.newInstance();
    }

    public static class contractHistoryListFragment extends BaseMvpListFragment<ContractHistoryListContract.P, contractHistoryListBean.ContractAlterListBean> implements ContractHistoryListContract.View {

        private TextView mTvTimes;

        /**
         * The arguments bundle is empty; the fragment takes everything it needs from its host
         * activity's intent.
         */
        public static contractHistoryListFragment newInstance() {
            Bundle args = new Bundle();

            contractHistoryListFragment fragment = new contractHistoryListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            // Looked up here and written in onSuccess, so onSuccess relies on initView having run
            // first.
            mTvTimes = view.findViewById(R.id.tv_times);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_contract_history_list;
        }

        @Override
        protected void loadData(int loadType) {
            // The contractId is added before super.loadData so that every load type, first page or
            // next page, sends it.
            mParams.put("contractId", mActivity.getIntent().getStringExtra("contractId"));
            super.loadData(loadType);
        }

        @Override
        protected BaseQuickAdapter<contractHistoryListBean.ContractAlterListBean, BaseViewHolder> getAdapter() {
            return new QuickAdapter<contractHistoryListBean.ContractAlterListBean>(mList, R.layout.adapter_contract_history_list_item_body) {
                @Override
                protected void convert(BaseViewHolder helper, contractHistoryListBean.ContractAlterListBean item) {
                    SuperMenuItemView miv = helper.itemView.findViewById(R.id.miv);
                    TextView tv = helper.itemView.findViewById(R.id.tv);
                    miv.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getAlterTime()));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));
                    miv.setCenterLeftTextString(DataExtKt.getFilterListTextValue(item.getAlterReason()));
                    // A switch on a null status string throws NullPointerException. Statuses "0",
                    // "2" and "4" are shown in red and all others in blue.
                    switch (item.getStatus()) {
                        case "0":
                        case "2":
                        case "4":
                            tv.setTextColor(ViewUtil.getColor(R.color.text_red));
                            break;
                        default:
                            tv.setTextColor(ViewUtil.getColor(R.color.text_blue));
                            break;
                    }

                    tv.setText(BizTypeStatusUtil.getNameFromStatus(item.getStatus()));
                }
            };
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row at the tapped position supplies both the biz type and the contract
                    // id for the check screen.
                    contractHistoryListBean.ContractAlterListBean alter = mList.get(position);
                    Intent intent = ContractBianGengCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(alter.getBizType(), alter.getContractId()));
                    startActivityForResult(intent, Constants.Request.CONTRACT_BIANGENG);
                }
            });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case Constants.Request.CONTRACT_BIANGENG:
                        // Marks the host activity as changed before reloading, so its caller also
                        // gets RESULT_OK when it closes.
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

        @Override
        public void onSuccess(contractHistoryListBean response, int loadType, int mCurPage) {
            List<contractHistoryListBean.ContractAlterListBean> list = response.getContractAlterList();

            // handleData merges this page into mList according to loadType, using the page info to
            // decide whether loading is finished.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
            // The count covers every row loaded so far, not only this page. For example, statuses
            // 6, 2 and 8 in mList give "合计：2次".
            int count = 0;
            for (contractHistoryListBean.ContractAlterListBean alter : mList) {
                if (TextUtils.equals("6", alter.getStatus()) || TextUtils.equals("8", alter.getStatus())) {
                    count++;
                }
            }
            mTvTimes.setText("合计：" + count + "次");

        }
    }

}
