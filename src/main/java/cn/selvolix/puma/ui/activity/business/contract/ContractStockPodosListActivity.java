/*
 * Shows a paged list of goods records tied to one contract, opened through newIndexIntent with a
 * business type and a contract id. The shell activity reads both extras in getFragment, chooses a
 * title from the type and hands the contract id to the nested list fragment through its arguments
 * bundle. The fragment adds that id to the request parameters on each load and binds each returned
 * record into a menu item row showing its date and a coloured status suffix. Tapping a row opens
 * that record's detail screen for a result. A RESULT_OK reply reloads the list and also marks the
 * host activity RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractStockPodosListBean;
import cn.selvolix.puma.contract.ContractStockPodosListContract;
import cn.selvolix.puma.util.BizIntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContractStockPodosListActivity extends BaseShellContentActivity {
    /**
     * Set from the launch intent in getFragment. Being static,
     * they hold whatever the most recently built screen of this type stored.
     */
    public static String mContractId;
    public static String mBizType;

    /**
     * Both extras are stored under the keys "bizType" and "contractId", which getFragment reads
     * back with getStringExtra, so a key left out comes back as null.
     */
    public static Intent newIndexIntent(Context packageContext, String bizType, String contractId) {
        Intent instance = new Intent(packageContext, ContractStockPodosListActivity.class);
        instance.putExtra("bizType", bizType);
        instance.putExtra("contractId", contractId);
        return instance;
    }

    @Override
    public Fragment getFragment() {
        // Both fields are stored before the fragment is returned, and the contract id is also
        // placed in the fragment's own arguments, which its loadData reads.
        this.mContractId = getIntent().getStringExtra("contractId");
        mBizType = getIntent().getStringExtra("bizType");
        // Only "201" and "202" choose a title here; any other type, null included, sets no title
        // in this method.
        if (TextUtils.equals(mBizType, "201")) {
            setTitle("销货记录");
        } else if (TextUtils.equals(mBizType, "202")) {
            setTitle("购货记录");
        }

        ContractStockPodosListFragment fragment = ContractStockPodosListFragment.newInstance();
        fragment.getArguments().putString("contractId", mContractId);
        return fragment;
    }

    /**
     * List fragment bound to the ContractStockPodosListContract presenter and view; each row is a
     * ContractStockPodosListBean.GoodListBean taken from the response's goods list.
     */
    public static class ContractStockPodosListFragment extends BaseMvpListFragment<ContractStockPodosListContract.P, ContractStockPodosListBean.GoodListBean> implements ContractStockPodosListContract.View {

        /**
         * The arguments bundle starts empty; getFragment adds the contract id to it after this
         * returns.
         */
        public static ContractStockPodosListFragment newInstance() {
            Bundle args = new Bundle();

            ContractStockPodosListFragment fragment = new ContractStockPodosListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_contract_stock_podos_list;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);

        }

        @Override
        protected void loadData(int action) {
            // Put on each call, so every request carries the id; appending "" turns a missing id
            // into the text "null" rather than a null value.
            mParams.put("contractId", getArguments().getString("contractId") + "");
            super.loadData(action);
        }

        @Override
        protected BaseQuickAdapter<ContractStockPodosListBean.GoodListBean, BaseViewHolder> getAdapter() {
            return new QuickAdapter<ContractStockPodosListBean.GoodListBean>(mList, R.layout.adapter_contract_stock_podos_list_item_body) {

                @Override
                protected void convert(BaseViewHolder helper, ContractStockPodosListBean.GoodListBean item) {
                    SuperMenuItemView miv = helper.itemView.findViewById(R.id.miv);

                    // The right-hand text names the record's business type, looked up through
                    // BizTypeStatusUtil, and the bottom line shows its goods number.
                    miv.setCenterRightTextString(BizTypeStatusUtil.getNameFromBizType(item.getBizType()));
                    miv.setBottomLeftTextString(item.getGoodNo());

                    // The centre-left text starts with the formatted trade date; for the eight
                    // listed status codes a space and a status label are appended in the text_org
                    // colour, and any other status leaves only the date.
                    SpannableUtils.Builder builder = SpannableUtils.getBuilder(DateUtil.fmtDefaultDate(item.getTradeTime()));
                    switch (item.getStatus()) {
                        case "60":
                            builder.append(" 待结算待发货").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create();
                            break;
                        case "61":
                            builder.append(" 已结算待发货").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create();
                            break;
                        case "80":
                            builder.append(" 待结算已发货").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create();
                            break;
                        case "81":
                            builder.append(" 已结算已发货").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create();
                            break;
                        case "2":
                            builder.append(" 审批").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create();
                            break;
                        case "4":
                            builder.append(" 已驳回").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create();
                            break;
                        case "5":
                            builder.append(" 停止发货").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create();
                            break;
                        case "9":
                            builder.append(" 关闭").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create();
                            break;
                    }
                    miv.setCenterLeftTextString(builder.create());
                }
            };
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes mList, the same list the adapter was built over, so the
                    // record read is the one on the tapped row.
                    final ContractStockPodosListBean.GoodListBean itemData = mList.get(position);
                    // The record's business type and goods id select the target; the Intent handed
                    // to the callback is started with REFRESH, so the reply comes back to this
                    // fragment's onActivityResult.
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(itemData.getBizType(), itemData.getGoodId()), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent backValue) {
                            startActivityForResult(backValue, Constants.Request.REFRESH);
                        }
                    });
                }
            });
        }

        @Override
        public void onSuccess(ContractStockPodosListBean data, int method, int mCurPage) {
            // handleData gets the current list, the new page, the load method, whether paging is
            // finished for mCurPage and the page size; after it, the adapter is told the whole
            // data set changed.
            List<ContractStockPodosListBean.GoodListBean> goodList = data.getGoodList();

            handleData(mList, goodList, method, data.getPageInfo().loadFinish(mCurPage), data.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only a RESULT_OK reply to a REFRESH request reloads the list; every other case is
            // passed to the base handler.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case Constants.Request.REFRESH:
                        onRefresh();
                        // Marks the host activity's result as RESULT_OK, so a screen that started
                        // it for a result receives that code when it finishes.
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
}
