/*
 * Hosts a paged list of the contracts related to one contract id and opens the check screen of a
 * tapped row. getFragment stores the id and type in static fields, sets the title and returns the
 * nested fragment. The fragment's loadData puts the contract id from the host intent into mParams
 * before the base class loads. onSuccess merges each page into mList. When a check screen returns
 * RESULT_OK for REFRESH, the fragment marks the host's result OK and reloads from the first page.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractRelatedListBean;
import cn.selvolix.puma.contract.ContractRelatedListContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;
import cn.selvolix.puma.util.FuncDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shell that hosts the related-contracts list. The nested fragment reads contractId from the
 * intent of its host activity, not from its own arguments.
 */
public class ContractRelatedListActivity extends BaseShellContentActivity {
    /**
     * These fields are static, so all instances share them and they hold the values of the last
     * screen opened.
     */
    public static String mBizType;
    public static String mContractId;

    /**
     * The two keys set here are read back by getFragment and, for contractId, by the fragment's
     * loadData.
     */
    public static Intent newIndexIntent(Context context, String bizType, String contractId) {
        Intent intent = new Intent(context, ContractRelatedListActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("contractId", contractId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // The static fields are overwritten each time getFragment runs; the fragment below reads
        // the intent, not these fields.
        mContractId = getIntent().getStringExtra("contractId");
        mBizType = getIntent().getStringExtra("bizType");
        // Neither branch does anything, so the title below is the same for both type codes.
        if (TextUtils.equals(mBizType, "201")) {

        } else if (TextUtils.equals(mBizType, "202")) {

        }
        setTitle("相关" + FuncDataUtil.getSaleContractName());
        return ContractRelatedListFragment.newInstance();
    }

    public static class ContractRelatedListFragment extends BaseMvpListFragment<ContractRelatedListContract.P, ContractRelatedListBean.CreditProjectContractListBean> implements ContractRelatedListContract.View {
        public static ContractRelatedListFragment newInstance() {
            Bundle args = new Bundle();
            ContractRelatedListFragment fragment = new ContractRelatedListFragment();
            // The arguments bundle stays empty; inputs come from the host activity's intent.
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_contract_related_list;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
        }

        @Override
        protected void loadData(int loadType) {
            // The id is put into mParams before super.loadData, so every load, whether a refresh
            // or the next page, carries it. A missing extra becomes the text "null".
            mParams.put("contractId", mActivity.getIntent().getStringExtra("contractId") + "");
            super.loadData(loadType);
        }

        @Override
        protected BaseQuickAdapter<ContractRelatedListBean.CreditProjectContractListBean, BaseViewHolder> getAdapter() {
            return new QuickAdapter<ContractRelatedListBean.CreditProjectContractListBean>(mList, R.layout.adapter_contract_related_list_item_body) {
                @Override
                protected void convert(BaseViewHolder helper, ContractRelatedListBean.CreditProjectContractListBean bean) {
                    SuperMenuItemView miv = (SuperMenuItemView) helper.itemView.findViewById(R.id.miv);
                    // The trade time is shown with DateUtil.fmtDefaultDate and the amount with
                    // FmtUtil.fmtAmount.
                    miv.setTopLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    // Double.valueOf parses the amount string and throws if the string is null or
                    // not a number.
                    miv.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(bean.getAmount())));
                    miv.setCenterLeftTextString(bean.getContractNo());
                }
            };
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The position indexes mList, the same list the adapter displays.
                    ContractRelatedListBean.CreditProjectContractListBean bean = mList.get(position);
                    // doCheck builds the check-screen intent from the row's own biz type and
                    // contract id and hands it to the callback.
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getContractId()), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent intent) {
                            // Calling the fragment's startActivityForResult sends the result back
                            // to this fragment's onActivityResult below.
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                    });
                }
            });
        }

        @Override
        public void onSuccess(ContractRelatedListBean data, int loadType, int mCurPage) {
            List<ContractRelatedListBean.CreditProjectContractListBean> list = data.getCreditProjectContractList();
            // handleData receives the new page, the load type, whether pageInfo reports loading
            // finished for mCurPage, and the page size.
            handleData(mList, list, loadType, data.getPageInfo().loadFinish(mCurPage), data.getPageInfo().getPageSize());
            // The adapter is notified only after mList has been updated.
            mQuickAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case Constants.Request.REFRESH:
                        // Setting RESULT_OK on the host passes the change on to the screen that
                        // opened this list.
                        mActivity.setResult(Activity.RESULT_OK);
                        loadData(Constants.REFRESH);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            } else {
                // Any result other than RESULT_OK goes straight to the base handling.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
