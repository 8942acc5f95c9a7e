package cn.selvolix.puma.ui.fragment.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.approval.ApprovalItem;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.approval.ApprovalListBean;
import cn.selvolix.puma.contract.approval.ApprovalListContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.support.thirdpay.ThirdPayUtil;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalAgreeActivity;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalRejectActivity;
import cn.selvolix.puma.ui.adapter.approval.ApprovalCopy2MeListAdapter;
import cn.selvolix.puma.ui.adapter.approval.ApprovalListAdapter;
import cn.selvolix.puma.ui.fragment.ApprovalFragment;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickBizTypeFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;
import cn.selvolix.puma.util.FuncDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待审批列表、已审批列表、抄送给我的列表
 */
public class ApprovalListFragment extends BaseSearchListFragment<ApprovalListContract.P, ApprovalItem> implements ApprovalListContract.View {

    private TextView mTvPickGroup;
    /**
     * Raw values from paramsBean. They are also sent with every request in loadData, so they
     * select both the mode and the server-side list.
     */
    private String todoType;
    private String status;
    private boolean isDaiShenPi;// 待审批
    private boolean isYiShenPi;// 已审批
    private boolean isCopyToMe;// 抄送给我的
    private ConstraintLayout mClBottomView;
    private CheckBox mCheckbox;

    private Button mBtnReject;
    private Button mBtnPass;
    /**
     * Pending-mode selection. Each row's checkbox is drawn from contains() on this list, and both
     * the reject and pass screens receive it.
     */
    private ArrayList<ApprovalItem> mSelectItems = new ArrayList<>();
    /**
     * Biz type filter returned by PickBizTypeFragment. While it is null, loadData sends no
     * bizType.
     */
    private BuildDialogItem mBizTypeBean;
    /**
     * Kept in a field so switchItem can detach it and attach the same instance again around a
     * programmatic setChecked.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            pickAll(isChecked);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (paramsBean != null) {
                todoType = paramsBean.getTodoType();
                status = paramsBean.getStatus();
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        switch (String.valueOf(todoType)) {
            case "1":
                switch (status) {
                    case "0":
                        isDaiShenPi = true;
                        break;
                    case "1":
                        isYiShenPi = true;
                        break;
                }
                break;
            case "2":
                isCopyToMe = true;
                break;
        }
        return R.layout.fragment_approval_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mTvPickGroup = (TextView) findViewById(R.id.tv_pick_group);
        mTvPickGroup.setOnClickListener(this);

        mClBottomView = (ConstraintLayout) findViewById(R.id.cl_bottom_view);
        mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        mBtnReject = (Button) findViewById(R.id.btn_reject);
        mBtnReject.setOnClickListener(this);
        mBtnPass = (Button) findViewById(R.id.btn_pass);
        mBtnPass.setOnClickListener(this);

        // changeUI runs here with an empty selection, so reject and pass start disabled.
        mLoadingLayout.setEmptyImage(R.drawable.bg_no_data_approve);
        changeUI();
        String title = "";
        if (isDaiShenPi) {
            // Only pending mode shows the bottom bar and its own empty-list text.
            mClBottomView.setVisibility(View.VISIBLE);
            mLoadingLayout.setEmptyText("暂无待审批的单据");
            title = "待审批";
        } else if (isYiShenPi) {
            title = "已审批";
        } else if (isCopyToMe) {
            title = "抄送给我的";
        }
        mActivity.setTitle(title);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemRvBottomDecoration(mActivity));
    }

    @Override
    protected BaseQuickAdapter<ApprovalItem, BaseViewHolder> getAdapter() {
        // Assigns mQuickAdapter as well as returning it, because initEvent and the selection
        // methods read the field. It stays null when no mode flag is set.
        if (isDaiShenPi) {
            mQuickAdapter = getPendingApprovalAdapter();
        } else if (isYiShenPi) {
            mQuickAdapter = new ApprovalListAdapter(mList, false);
        } else if (isCopyToMe) {
            mQuickAdapter = new ApprovalCopy2MeListAdapter(mList);
        }
        return mQuickAdapter;
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mCheckbox.setOnCheckedChangeListener(mCheckedChangeListener);
        // Guards the case where getAdapter found no mode and returned null.
        if (mQuickAdapter != null) {
            if (isDaiShenPi) {
                // In pending mode, only a tap on the rl_content child opens the document; convert
                // registers that child. The row checkbox therefore toggles selection without
                // opening the detail.
                mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.rl_content) {
                            final ApprovalItem approvalItem = mList.get(position);
                            // The detail screen opens only if doApproveCenterClick calls back. It
                            // is started with REFRESH, so coming back with OK reloads the list in
                            // onActivityResult.
                            BizIntentUtil.Companion.doApproveCenterClick(approvalItem, new CommonCallBack<String>() {
                                @Override
                                public void callBack(String data) {
                                    IntentBean bean = IntentBean.getInstance(approvalItem.getBizType(), approvalItem.getBizId())
                                            .setFlag("1")
                                            .setIsAlter(approvalItem.getIsAlter());
                                    bean.setPermissionValid(3);
                                    bean.setFromHistory("3");
                                    Intent intent = BizIntentUtil.Companion.getIntent(mActivity, bean);
                                    // startPreCheck decides whether the built intent is launched
                                    // at all.
                                    if (BizIntentUtil.startPreCheck(mActivity, bean, intent)) {
                                        startActivityForResult(intent, Constants.Request.REFRESH);
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                // The other modes have no selection, so a tap anywhere on the row opens the same
                // detail intent as in pending mode.
                mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        final ApprovalItem approvalItem = mList.get(position);
                        BizIntentUtil.Companion.doApproveCenterClick(approvalItem, new CommonCallBack<String>() {
                            @Override
                            public void callBack(String data) {
                                IntentBean bean = IntentBean.getInstance(approvalItem.getBizType(), approvalItem.getBizId())
                                        .setFlag("1")
                                        .setIsAlter(approvalItem.getIsAlter());
                                bean.setFromHistory("3");
                                bean.setPermissionValid(3);
                                Intent intent = BizIntentUtil.Companion.getIntent(mActivity, bean);
                                if (BizIntentUtil.startPreCheck(mActivity, bean, intent)) {
                                    startActivityForResult(intent, Constants.Request.REFRESH);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // Each mode gets its own preset filter list from ListSearchHelper. With no mode the result
        // is null.
        if (isDaiShenPi) {
            return ListSearchHelper.getPendingApproval();
        } else if (isYiShenPi) {
            return ListSearchHelper.getHasApproval();
        } else if (isCopyToMe) {
            return ListSearchHelper.getCopyToMeApproval();
        }
        return null;
    }

    @Override
    protected void doActionSearch() {
        doSearch();
    }

    @Override
    protected void loadData(int loadType) {
        // 查询条件
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        mParams.put("status", status);
        mParams.put("todoType", todoType);
        if (mBizTypeBean != null) {
            mParams.put("bizType", mBizTypeBean.getId());
        }
        super.loadData(loadType);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        ParamsBean paramsBean = new ParamsBean();
        if (i == R.id.btn_reject) {
            paramsBean.setApprovalItems(mSelectItems);
            // Reject and pass both hand over the current selection and use request code 28, which
            // onActivityResult handles by clearing the selection and refreshing.
            startActivityForResult(ApprovalRejectActivity.newInstance(mActivity, paramsBean), 28);
        } else if (i == R.id.btn_pass) {
            paramsBean.setApprovalItems(mSelectItems);
            startActivityForResult(ApprovalAgreeActivity.newInstance(mActivity, paramsBean), 28);
        } else if (i == R.id.tv_pick_group) {
            // setBuildDialogItem returns the ParamsBean, so the current pick and the biz type name
            // map travel to the picker in the same object.
            ParamsBean pickParamsBean = paramsBean.setBuildDialogItem(mBizTypeBean);
            pickParamsBean.setBizTypeNameMap(ApprovalFragment.getBizTypeNameMap());
            IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickBizTypeFragment.class, pickParamsBean), Constants.Request.BIZ_TYPE);
        } else {
            super.onClick(v);
        }
    }

    //********************************************* 待审批列表 ************************************************//

    /**
     * 选择全部
     */
    private void pickAll(boolean isPick) {
        // Example: with A, B and C loaded and only A selected, true gives {A,B,C}. false then
        // removes every loaded row, giving {}. Selected items that are not in mList survive a
        // false.
        if (isPick) {
            mSelectItems.clear();
            mSelectItems.addAll(mList);
        } else {
            for (Object bean : mList) {
                mSelectItems.remove(bean);
            }
        }
        // Rebinding all rows redraws every row checkbox from mSelectItems. changeUI then enables
        // the buttons only if something is selected.
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    /**
     * 选择item
     */
    private void switchItem(boolean change, ApprovalItem returnStateItem) {
        if (change) {
            mSelectItems.add(returnStateItem);
        } else {
            mSelectItems.remove(returnStateItem);
        }
        mQuickAdapter.notifyDataSetChanged();
        // Detaching the listener stops the programmatic setChecked from calling pickAll, which
        // would select or clear every row. Example: with 3 rows and 2 selected, checking the third
        // gives 3 == 3, so select-all turns on silently. The isEmpty test keeps 0 == 0 from
        // checking it on an empty list.
        mCheckbox.setOnCheckedChangeListener(null);
        mCheckbox.setChecked(mSelectItems.size() == mList.size() && !mList.isEmpty());
        mCheckbox.setOnCheckedChangeListener(mCheckedChangeListener);
        changeUI();
    }

    /**
     * 更新UI
     */
    private void changeUI() {
        // 设置是否可点击
        mBtnReject.setEnabled(!mSelectItems.isEmpty());
        mBtnPass.setEnabled(!mSelectItems.isEmpty());
    }

    private BaseQuickAdapter<ApprovalItem, BaseViewHolder> getPendingApprovalAdapter() {
        // Row binder for pending mode only. The other modes use ApprovalListAdapter or
        // ApprovalCopy2MeListAdapter.
        return new QuickAdapter<ApprovalItem>(mList, R.layout.item_approval_list) {
            @Override
            protected void convert(final BaseViewHolder helper, final ApprovalItem item) {
                helper.setText(R.id.tv_biz_name, getBizTypeName(item));
                helper.setText(R.id.tv_payeeName, getPayeeName(item));

                helper.setText(R.id.tv_apply_name, "发起人：" + item.getApplyUserName());
                helper.setText(R.id.tv_status, SpannableUtils.getBuilder("").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create());
                helper.setText(R.id.tv_apply_date, "发起时间：" + DateUtil.fmtDefaultDate(item.getApplyTime()));
                helper.setText(R.id.tv_remark, "备注：" + DataExtKt.getFilterListTextValue(item.getDescs()));
                // The formatted amount may come back null, and it is then shown as an empty string
                // after the label.
                CharSequence amount = DataExtKt.getFilterListTextValue(FmtUtil.fmtAmount(item.getAmount()));
                helper.setText(R.id.tv_amount, SpannableUtils.getBuilder("金额：")
                        .append(amount != null ? amount : "")
                        .setForegroundColor(ViewUtil.getColor(R.color.text_blue))
                        .setBold()
                        .create());
                CheckBox checkbox = helper.getView(R.id.checkbox);
                // Recycled rows still hold the previous item's listener. Clearing it before
                // setChecked stops the rebind from calling switchItem for whichever item the row
                // showed before.
                checkbox.setOnCheckedChangeListener(null);
                checkbox.setChecked(mSelectItems.contains(item));
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        switchItem(isChecked, item);
                    }
                });
                // Registers rl_content as a child click, which feeds the OnItemChildClickListener
                // set in initEvent.
                helper.addOnClickListener(R.id.rl_content);
            }
        };
    }

    /**
     * Online-pay biz types show the biz type name on this line. Biz type "209" shows the project
     * name, and every other type shows the payee name.
     */
    public static CharSequence getPayeeName(ApprovalItem item) {
        if (ThirdPayUtil.isOnlinePayFKBizType(item.getBizType())) {
            return BizTypeStatusUtil.getNameFromBizType(item.getBizType(), FuncDataUtil.getCorpBizType());
        }
        return TextUtils.equals(item.getBizType(), "209") ? DataExtKt.getFilterListTextValue(item.getProjectName()) : DataExtKt.getFilterListTextValue(item.getPayeeName());
    }

    /**
     * Paired with getPayeeName: an online-pay item gets the fixed label "在线支付" here and its biz
     * type name on the payee line. Every other item gets the biz type name here.
     */
    public static CharSequence getBizTypeName(ApprovalItem item) {
        if (ThirdPayUtil.isOnlinePayFKBizType(item.getBizType())) {
            return "在线支付";
        }
        return BizTypeStatusUtil.getNameFromBizType(item.getBizType(), FuncDataUtil.getCorpBizType());
    }

    @Override
    public void onSuccess(ApprovalListBean response, int loadType, int currentPage) {
        // loadFinish(currentPage) and the page size let handleData decide whether more pages can
        // be loaded.
        handleData(mList, response.todoList, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
        // Select-all is disabled while no rows are loaded.
        mCheckbox.setEnabled(!mList.isEmpty());
        if (isCopyToMe && (loadType == Constants.FIRST_IN || loadType == Constants.LOAD_MORE) && !mList.isEmpty()) {
            mPresenter.todoDone("");
        }
    }

    @Override
    public void todoDoneSuccess() {
        // Marking the host activity OK tells its caller that the to-do state changed.
        mActivity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.BIZ_TYPE:
                    // On an OK result, the picker is expected to return an Intent carrying "data".
                    mBizTypeBean = (BuildDialogItem) data.getSerializableExtra("data");
                    if (mBizTypeBean != null) {
                        mTvPickGroup.setText(mBizTypeBean.getName());
                    }
                    // The list reloads even when no biz type came back, so the previous filter
                    // stays in effect.
                    onRefresh();
                    break;
                case Constants.Request.REFRESH:
                    // A change in the detail screen is passed up to the host's caller as well as
                    // reloading the list.
                    mActivity.setResult(Activity.RESULT_OK);
                    onRefresh();
                    changeUI();
                    break;
                case 28:
                    // The selection is cleared before unchecking. setChecked(false) fires the
                    // attached listener only if select-all was checked, so pickAll(false) then
                    // finds nothing left to remove and only rebinds rows; changeUI disables the
                    // buttons either way.
                    mSelectItems.clear();
                    mCheckbox.setChecked(false);
                    changeUI();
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
