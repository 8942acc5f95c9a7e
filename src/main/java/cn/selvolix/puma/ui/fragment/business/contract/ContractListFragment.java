/*
 * Lists the contracts of one biz type for one tab page, grouped under pinned headers, and routes
 * taps and the add menu to the right screen. onCreate reads a ParamsBean argument for the biz type
 * and page. loadData then adds any search parameters, a status filter chosen by the page and a
 * contract type chosen by the biz type before the base class loads. The presenter turns each
 * response into header and item entries in onSuccess. Screens opened from here use the REFRESH
 * request code, and an OK result from them is passed up to the host ContractListActivity so it
 * reloads.
 */
package cn.selvolix.puma.ui.fragment.business.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ItemClickProxy;
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractListB;
import cn.selvolix.puma.contract.ContractListContract;
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengCheckActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengEditActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractExpenseAddActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractExpenseCheckActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractExpenseEditActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractIncomeAddActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractIncomeCheckActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractIncomeEditActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractListActivity;
import cn.selvolix.puma.ui.adapter.ContractAllListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContractListFragment extends BaseSearchListFragment<ContractListContract.P, PinnedHeaderEntity<ContractListBean>> implements ContractListContract.View {
    private ParamsBean mParamsBean;
    /**
     * mPage holds the page number as text; both fields are set only when a ParamsBean argument is
     * present.
     */
    private String mBizType, mPage;
    /**
     * Kept in a field because initEvent attaches the click listener to it and onSuccess notifies
     * it.
     */
    private ContractAllListAdapter mAdapter;

    /**
     * @param paramsBean 合同 paramsBean
     */
    public static ContractListFragment newInstance(ParamsBean paramsBean) {
        ContractListFragment fragment = new ContractListFragment();
        Bundle args = new Bundle();
        args.putSerializable("paramsBean", paramsBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_contract_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mParamsBean = (ParamsBean) args.getSerializable("paramsBean");
            if (mParamsBean != null) {
                // The page number is turned into text for the string switches below, so page 4
                // becomes "4".
                mPage = mParamsBean.getPage() + "";
                mBizType = mParamsBean.getBizType();
                //只搜索  date 时  特殊处理
                if (!TextUtils.isEmpty(mParamsBean.getEndTimeTo())) {
                    // A search bean is built at once from the default search items, so the first
                    // load already carries the date filter.
                    mItemSearchBean = ListSearchHelper.getDefSearchBean(getDefaultSearchDataList());
                }
            }
        }
    }

    @Override
    protected void loadData(int loadType) {
        // Search parameters are copied in first, so the status put below overwrites any status key
        // the search supplied.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        // The page maps to a status as 2 to "2", 3 to "3", 4 to "5" and 5 to "4"; pages 1 and 6,
        // and any other value, add no status.
        switch (mPage) {
            case "1":
                break;
            case "2":
                mParams.put("status", "2");
                break;
            case "3":
                mParams.put("status", "3");
                break;
            case "4":
                mParams.put("status", "5");
                break;
            case "5":
                mParams.put("status", "4");
                break;
            case "6":
                break;
        }
        // Biz type "201" asks for contract type "01" and "202" asks for "02"; any other biz type
        // adds no contract type.
        if (TextUtils.equals("201", mBizType)) {
            mParams.put("contractType", "01");
        } else if (TextUtils.equals("202", mBizType)) {
            mParams.put("contractType", "02");
        }
        super.loadData(loadType);
    }

    @Override
    protected void initView(View parent) {
        super.initView(parent);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // Only pages 2 to 5 get the extra top decoration.
        switch (mPage) {
            case "1":
                break;
            case "2":
            case "3":
            case "4":
            case "5":
                mRecyclerView.addItemDecoration(new ItemRvTopDecoration(mActivity));
                break;
            case "6":
                break;
        }
    }

    @Override
    public ContractAllListAdapter getAdapter() {
        mAdapter = new ContractAllListAdapter(mList, mBizType, mPage);
        // The pinned decoration is built for view type 1, the same type the click handler treats
        // as a header, so those rows stick at the top while scrolling.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.background_app).enableDivider(true).create());
        return mAdapter;
    }

    @Override
    protected void initEvent(View parent) {
        super.initEvent(parent);
        mAdapter.setOnItemClickListener(new ItemClickProxy(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 0 is a contract row and type 1 is a header; tapping a header opens nothing.
                int itemType = adapter.getItemViewType(position);
                switch (itemType) {
                    case 0:
                        Intent mIntent = null;
                        ContractListBean contractListBean = mAdapter.getData().get(position).getData();
                        // Biz type "201" routes to the income screens and every other biz type to
                        // the expense screens, with the same branching in both.
                        if (TextUtils.equals(mBizType, "201")) {
                            // Status "0" opens an edit screen, and isAlter "1" picks the BianGeng
                            // edit screen; any other status opens a check screen with no
                            // permission test.
                            if (TextUtils.equals(contractListBean.getStatus(), "0")) {
                                if (TextUtils.equals(contractListBean.getIsAlter(), "1")) {
                                    // Each edit path first asks OperateAuthUtil.noAuth with action
                                    // 3, using code 102 or 101 here and 104 or 103 in the expense
                                    // branch; if permission is missing, the tap does nothing.
                                    if (OperateAuthUtil.noAuth(mActivity, 102, 3)) {
                                        return;
                                    }
                                    mIntent = ContractBianGengEditActivity.newIndexIntent(mActivity, mBizType, contractListBean.getContractId());
                                } else {
                                    if (OperateAuthUtil.noAuth(mActivity, 101, 3)) {
                                        return;
                                    }
                                    mIntent = ContractIncomeEditActivity.newIndexIntent(mActivity, contractListBean.getContractId(), contractListBean.getIsAlter());
                                }
                            } else {
                                if (TextUtils.equals(contractListBean.getIsAlter(), "1")) {
                                    mIntent = ContractBianGengCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(mBizType, contractListBean.getContractId()));
                                } else {
                                    mIntent = ContractIncomeCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(contractListBean.getContractId()));
                                }
                            }
                        } else {
                            if (TextUtils.equals(contractListBean.getStatus(), "0")) {
                                if (TextUtils.equals(contractListBean.getIsAlter(), "1")) {
                                    if (OperateAuthUtil.noAuth(mActivity, 104, 3)) {
                                        return;
                                    }
                                    mIntent = ContractBianGengEditActivity.newIndexIntent(mActivity, mBizType, contractListBean.getContractId());
                                } else {
                                    if (OperateAuthUtil.noAuth(mActivity, 103, 3)) {
                                        return;
                                    }
                                    mIntent = ContractExpenseEditActivity.newIndexIntent(mActivity, contractListBean.getContractId(), contractListBean.getIsAlter());
                                }
                            } else {
                                if (TextUtils.equals(contractListBean.getIsAlter(), "1")) {
                                    mIntent = ContractBianGengCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(mBizType, contractListBean.getContractId()));
                                } else {
                                    mIntent = ContractExpenseCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(contractListBean.getContractId()));
                                }
                            }
                        }
                        // Every branch that leaves mIntent unset has already returned, so an
                        // intent always reaches this call.
                        startActivityForResult(mIntent, Constants.Request.REFRESH);
                        break;
                    case 1:
                        PinnedHeaderEntity headerEntity = mAdapter.getData().get(position);
                        break;
                }
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_add) {
            Intent mIntent = null;
            // Adding uses the same codes as the plain edit screens, 101 or 103, but with action 2;
            // true is returned even when permission is missing, so the tap counts as handled and
            // goes no further.
            if (TextUtils.equals(mBizType, "201")) {
                if (OperateAuthUtil.noAuth(mActivity, 101, 2)) {
                    return true;
                }
                mIntent = ContractIncomeAddActivity.newIndexIntent(mActivity);
            } else {
                if (OperateAuthUtil.noAuth(mActivity, 103, 2)) {
                    return true;
                }
                mIntent = ContractExpenseAddActivity.newIndexIntent(mActivity);
            }
            startActivityForResult(mIntent, Constants.Request.REFRESH);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // "201" takes the income search items and every other biz type the expense ones, both
        // built from the ParamsBean and the page.
        if (TextUtils.equals(mBizType, "201")) {
            return ListSearchHelper.getContractIncome(mParamsBean, mPage);
        }
        return ListSearchHelper.getContractExpense(mParamsBean, mPage);
    }

    @Override
    public void onSuccess(ContractListB response, int loadType, int mCurPage) {
        // The presenter receives mList before it is cleared; mList is then emptied, so afterward
        // it holds only what handleData adds from the returned entries.
        ArrayList<PinnedHeaderEntity<ContractListBean>> data = mPresenter.setData(response, loadType, mPage, mList);
        mList.clear();
        handleData(mList, data, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REFRESH marks the host's result as OK and makes it reload through
        // setData, so the host must be a ContractListActivity for the cast; every other result
        // goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    mActivity.setResult(Activity.RESULT_OK);
                    ((ContractListActivity) mActivity).setData();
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
