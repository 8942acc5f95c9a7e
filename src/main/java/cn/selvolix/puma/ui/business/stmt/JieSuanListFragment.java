/*
 * Shows one tab of a settlement list, grouped under pinned headers and set by a business type and
 * a page tab passed as fragment arguments. Each load merges the custom search params into mParams,
 * adds a status filter for tabs "2" to "4", points the presenter at the business type and then
 * hands off to the base loader. onSuccess has the presenter build header and row entities,
 * refreshes the adapter and writes the totals into the host JieSuanListActivity. Tapping a row
 * opens an edit screen for drafts or goes through BizIntentUtil.doCheck. The add menu offers
 * options that depend on the business type, and any REFRESH result of RESULT_OK reloads the host.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.StmtListBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.JieSuanListBean;
import cn.selvolix.puma.contract.JieSuanListContract;
import cn.selvolix.puma.ui.adapter.JieSuanListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JieSuanListFragment extends BaseSearchListFragment<JieSuanListContract.P, PinnedHeaderEntity<StmtListBean>> implements JieSuanListContract.View {
    private String mPage;
    private String mBizType;
    private JieSuanListAdapter mAdapter;
    /**
     * Options for the add dialog, rebuilt in initView; each item's id ("1", "2" or "3") selects a
     * case in mMoreDialogItemListener, and for business types other than "302" and "305" the list
     * stays empty.
     */
    protected ArrayList<BuildDialogItem> mDialogList = new ArrayList<>();

    /**
     * Stores both values in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back into mPage and mBizType.
     */
    public static JieSuanListFragment newInstance(String bizType, String page) {
        JieSuanListFragment fragment = new JieSuanListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bizType", bizType);
        bundle.putString("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances should come from newInstance: loadData and initRvView switch on mPage, and a
        // switch on a null String throws NullPointerException.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPage = arguments.getString("page");
            mBizType = arguments.getString("bizType");
        }
    }

    @Override
    protected void loadData(int loadType) {
        //添加自定义查询条件
        if (mItemSearchBean != null) {
            // putAll adds the user's search conditions on top of mParams, so a key already present
            // is overwritten by the search value.
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        // Tabs "2", "3" and "4" send their own page value as the status filter, e.g. page "3" puts
        // status = "3"; any other page adds no status here.
        switch (mPage) {
            case "2":
            case "3":
            case "4":
                mParams.put("status", mPage);
                break;
        }
        // The presenter's URL follows mBizType and is set on every load, before the base class
        // runs the request flow.
        mPresenter.setUrl(mBizType);
        super.loadData(loadType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_jiesuan_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Clearing first keeps the options from doubling if initView runs again for a recreated
        // view.
        mDialogList.clear();
        if (TextUtils.equals("302", mBizType)) {
            mDialogList.add(new BuildDialogItem("收入结算", "1"));
            mDialogList.add(new BuildDialogItem("退款结算", "2"));
            mDialogList.add(new BuildDialogItem("按客户批量结算", "3"));
        } else if (TextUtils.equals("305", mBizType)) {
            mDialogList.add(new BuildDialogItem("支出结算", "1"));
            mDialogList.add(new BuildDialogItem("退款结算", "2"));
            mDialogList.add(new BuildDialogItem("按供应商批量结算", "3"));
        }
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // Only the status tabs "2" to "4" get the extra top decoration; other pages keep only the
        // decorations the base and getAdapter add.
        switch (mPage) {
            case "2":
            case "3":
            case "4":
                mRecyclerView.addItemDecoration(new ItemRvTopDecoration(mActivity));
                break;
            default:
                break;
        }
    }

    @Override
    public JieSuanListAdapter getAdapter() {
        // mAdapter is assigned here and later read by initEvent and onSuccess; it shares mList as
        // its data, so changes to mList show after notifyDataSetChanged.
        mAdapter = new JieSuanListAdapter(mList, mBizType, mPage);
        // The pinned-header decoration pins items of view type 1, while the click handler treats
        // type 0 as data rows.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.background_app).enableDivider(true).create();
        mRecyclerView.addItemDecoration(decoration);
        return mAdapter;
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // only data rows (view type 0) are clickable
                if (mAdapter.getItemViewType(position) != 0) {
                    return;
                }
                // The position indexes the adapter data directly, because headers and rows sit in
                // one list in display order.
                PinnedHeaderEntity<StmtListBean> entity = mAdapter.getData().get(position);
                StmtListBean bean = entity.getData();
                Intent intent = null;
                // "305", "308" and "309" use the expense edit screen with permission 203, and
                // "301", "302" and "304" use the income edit screen with permission 201. A draft
                // (status "0") opens the edit screen after the permission check with 3. Any other
                // status goes through doCheck with flag "1", and other business types go through
                // doCheck with no flag.
                switch (bean.getBizType()) {
                    case "305":
                    case "308":
                    case "309":
                        if (TextUtils.equals(bean.getStatus(), "0")) { //草稿编辑
                            if (OperateAuthUtil.noAuth(mActivity, 203, 3))
                                return;
                            intent = JieSuanExpenseEditActivity.newIndexIntent(mActivity, bean.getBizType(), bean.getStmtId());
                        } else {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getStmtId()).setFlag("1"), new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent intent) {
                                    startActivityForResult(intent, Constants.Request.REFRESH);
                                }
                            });

                        }
                        break;
                    case "302":
                    case "304":
                    case "301":
                        if (TextUtils.equals(bean.getStatus(), "0")) { //草稿编辑
                            if (OperateAuthUtil.noAuth(mActivity, 201, 3))
                                return;
                            intent = JieSuanIncomeEditActivity.newIndexIntent(mActivity, bean.getBizType(), bean.getStmtId());
                        } else {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getStmtId()).setFlag("1"), new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent intent) {
                                    startActivityForResult(intent, Constants.Request.REFRESH);
                                }
                            });

                        }
                        break;
                    default:
                        BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getStmtId()), new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent intent) {
                                startActivityForResult(intent, Constants.Request.REFRESH);
                            }
                        });
                        break;
                }
                // intent is set only on the draft branches; the doCheck branches start their
                // activity inside their own callback, so they leave intent null.
                if (intent != null) {
                    startActivityForResult(intent, Constants.Request.REFRESH);
                }
            }
        });
    }

    /**
     * Maps the chosen dialog id to an add screen for mBizType, checking permission 201 ("302") or
     * 203 ("305") with 2 before launching. The dialog only has items when mBizType is "302" or
     * "305", so one of the two branches sets intent.
     */
    protected CustomOnItemClickListener mMoreDialogItemListener = new CustomOnItemClickListener() {
        @Override
        public void onItemClick(int position, View view, int what) {
            Intent intent = null;

            switch (mDialogList.get(position).getId()) {
                case "1"://收入/支出结算
                    if (TextUtils.equals(mBizType, "302")) {
                        if (OperateAuthUtil.noAuth(mActivity, 201, 2))
                            return;
                        intent = JieSuanIncomeAddActivity.newIndexIntent(mActivity);
                    } else if (TextUtils.equals(mBizType, "305")) {
                        if (OperateAuthUtil.noAuth(mActivity, 203, 2))
                            return;
                        intent = JieSuanExpenseAddActivity.newIndexIntent(mActivity);
                    }
                    startActivityForResult(intent, Constants.Request.REFRESH);
                    break;
                case "2": //退款结算
                    if (TextUtils.equals(mBizType, "302")) {
                        if (OperateAuthUtil.noAuth(mActivity, 201, 2))
                            return;
                        intent = JieSuanTuiIncomeAddActivity.newIndexIntent(mActivity);
                    } else if (TextUtils.equals(mBizType, "305")) {
                        if (OperateAuthUtil.noAuth(mActivity, 203, 2))
                            return;
                        intent = JieSuanTuiExpenseAddActivity.newIndexIntent(mActivity);
                    }
                    startActivityForResult(intent, Constants.Request.REFRESH);
                    break;
                case "3"://按客户/供应商批量结算
                    if (TextUtils.equals(mBizType, "302")) {
                        if (OperateAuthUtil.noAuth(mActivity, 201, 2))
                            return;
                        intent = JieSuanIncomeBatchAddActivity.Companion.newIndexIntent(mActivity);
                    } else if (TextUtils.equals(mBizType, "305")) {
                        if (OperateAuthUtil.noAuth(mActivity, 203, 2))
                            return;
                        intent = JieSuanExpenseBatchAddActivity.Companion.newIndexIntent(mActivity);
                    }
                    startActivityForResult(intent, Constants.Request.REFRESH);
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // Opens the add-options dialog built in initView, with mMoreDialogItemListener
            // handling the choice.
            DialogUtil.show(mActivity, mDialogList, mMoreDialogItemListener);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // Every business type other than "302", not only "305", gets the expense search fields.
        if (TextUtils.equals("302", mBizType)) {
            return ListSearchHelper.getJieSuanIncome();
        } else {
            return ListSearchHelper.getJieSuanExpense();
        }
    }

    @Override
    public void onSuccess(JieSuanListBean response, int loadType, int mCurPage) {
        // setData receives mList before it is cleared. handleData then refills mList from the
        // returned list, using the page info to tell whether more pages remain.
        ArrayList<PinnedHeaderEntity<StmtListBean>> list = mPresenter.setData(response, loadType, mPage, mBizType, mList);
        mList.clear();
        handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
        // The total amounts come as strings, are parsed with Double.valueOf and are formatted into
        // the host activity's two amount views; when stmtTotal is absent, the views keep their
        // previous text.
        JieSuanListBean.StmtTotalBean stmtTotalBean = response.getStmtTotal();
        if (stmtTotalBean != null) {
            ((JieSuanListActivity) mActivity).mTvAmount.setText(FmtUtil.fmtAmount(Double.valueOf(stmtTotalBean.getAmount())));
            ((JieSuanListActivity) mActivity).mTvPaidAmount.setText(FmtUtil.fmtAmount(Double.valueOf(stmtTotalBean.getPaidAmount())));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from any screen started with REFRESH makes the host reload its data and sets
        // RESULT_OK on the host, so its own caller also sees a change; other results go to the
        // base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    ((JieSuanListActivity) mActivity).setData();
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
