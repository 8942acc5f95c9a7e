/*
 * Shows a bottom sheet with a four-column grid of quick-create entries taken from
 * FuncDataUtil.getQuickAddList(). Entries whose resId is -1 become pinned section headers. A tap
 * first passes a VIP-module check when the entry has a flag. Then doLaunch turns the entry id into
 * a permission check and an add-screen intent, which it starts through mRefreshLauncher. When that
 * screen returns RESULT_OK, the sheet posts RxEventRefreshHomeData on RxBus and dismisses itself.
 */
package cn.selvolix.puma.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.fragment.BaseBottomSheetDialogFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.commonbiz.util.VipFuncUtils;
import cn.selvolix.customlib.bean.rx.RxEventRefreshHomeData;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.activity.business.contract.ContractExpenseAddActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractIncomeAddActivity;
import cn.selvolix.puma.ui.adapter.home.MoreFunctionsAdapter;
import cn.selvolix.puma.ui.business.stmt.JieSuanExpenseAddActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanIncomeAddActivity;
import cn.selvolix.puma.ui.contract.reimburses.BizExpenseAddActivity;
import cn.selvolix.puma.ui.contract.reimburses.BizReimburseAddActivity;
import cn.selvolix.puma.ui.project.ProjectAddActivity;
import cn.selvolix.puma.ui.setting.customer.CustomerAddActivity;
import cn.selvolix.puma.util.FuncDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;

/**
 * 首页快速创建页面
 */

public class HomeQuickAddFragment extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Header and data rows in display order; the span lookup and the item click handler both index
     * this list by adapter position.
     */
    private ArrayList<PinnedHeaderEntity<BuildDialogItem>> mList = new ArrayList<>();

    private RecyclerView mRecyclerView;

    private MoreFunctionsAdapter mAdapter;

    /**
     * Registered in initEvent and used by doLaunch, so a launch relies on initEvent having run.
     */
    private ActivityResultLauncher<Intent> mRefreshLauncher;

    public static HomeQuickAddFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeQuickAddFragment fragment = new HomeQuickAddFragment();
        fragment.setArguments(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_quick_add;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Clearing first keeps a second initView call from appending the quick-add entries again.
        mList.clear();
        //网格
        mRecyclerView = findViewById(R.id.recycler_view);
        // Four columns: an ordinary entry takes one cell, so four entries share a row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                PinnedHeaderEntity<BuildDialogItem> pinnedHeaderEntity = mList.get(position);
                BuildDialogItem data = pinnedHeaderEntity.getData();
                // A resId of -1 or -2 makes the row span all 4 columns, while any other entry
                // spans 1; a -1 header followed by five entries gives a full-width row, then a row
                // of four and a row of one.
                if (data.getResId() == -1 || data.getResId() == -2) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        for (BuildDialogItem item : FuncDataUtil.getQuickAddList()) {
            // Only -1 entries get TYPE_HEADER and can be pinned; -2 entries are full width but
            // stay TYPE_DATA rows.
            if (item.getResId() == -1) {
                mList.add(new PinnedHeaderEntity<>(item, BaseMultiItemAdapter.TYPE_HEADER, item.getName()));
            } else {
                mList.add(new PinnedHeaderEntity<>(item, BaseMultiItemAdapter.TYPE_DATA, item.getName()));
            }
        }
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(
                1)
                .setDividerId(R.color.background_app).enableDivider(true)
                .create());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MoreFunctionsAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // The footer holds the close button handled in onClick; it is added to the adapter but not
        // to mList.
        View footView = ViewUtil.getContentView(mContext, R.layout.foot_home_quick_add_view);
        footView.findViewById(R.id.iv_close).setOnClickListener(this);
        mAdapter.addFooterView(footView);
        // Posting waits until the content is measured, so the peek height equals the sheet's full
        // content height and the sheet opens showing all of it.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                mBehavior.setPeekHeight(mContentView.getMeasuredHeight());
            }
        });
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        // Only an OK result refreshes the home data and closes the sheet; a cancelled or other
        // result leaves the sheet open.
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    RxBus.getInstance().send(new RxEventRefreshHomeData());
                    dismiss();
                }
            }
        });
        DataExtKt.setOnItemProxyClickListener(mAdapter, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PinnedHeaderEntity<BuildDialogItem> pinnedHeaderEntity = mList.get(position);
                BuildDialogItem data = pinnedHeaderEntity.getData();
                // A non-empty flag names a VIP module; a true callback launches the entry, and a
                // false one shows the upgrade dialog with the entry's name.
                if (!TextUtils.isEmpty(data.getFlag())) {//需要判断VIP功能
                    // Casting mContext to Activity means the sheet must be hosted by an Activity
                    // context.
                    VipFuncUtils.INSTANCE.checkAdvancedVipModule((Activity) mContext, data.getFlag(), new CustomOnClickCallBack<Boolean>() {
                        @Override
                        public void callBack(Boolean result) {
                            if (result) {
                                doLaunch(data);
                            } else {
                                VipFuncUtils.INSTANCE.showUpgradeVipDialog((Activity) mContext, data.getName());
                            }
                        }
                    });
                } else {
                    doLaunch(data);
                }
            }
        });

    }

    /**
     * Each known id first calls OperateAuthUtil.noAuth with the same number and returns without
     * launching when it reports true; for example "105" checks (105, 2) and then opens
     * CustomerAddActivity with an empty ParamsBean.
     */
    private void doLaunch(BuildDialogItem item) {
        Intent intent = null;
        String id = item.getId();
        switch (id) {
            case "101":
                if (OperateAuthUtil.noAuth(mContext, 101, 2)) {
                    return;
                }
                intent = ContractIncomeAddActivity.newIndexIntent(mContext);
                break;
            case "103":
                if (OperateAuthUtil.noAuth(mContext, 103, 2)) {
                    return;
                }
                intent = ContractExpenseAddActivity.newIndexIntent(mContext);
                break;
            case "105":
                if (OperateAuthUtil.noAuth(mContext, 105, 2)) {
                    return;
                }
                intent = CustomerAddActivity.Companion.newIntentIndex(mContext, new ParamsBean());
                break;
            case "107":
                if (OperateAuthUtil.noAuth(mContext, 107, 2)) {
                    return;
                }
                intent = ProjectAddActivity.newIndexIntent(mContext, new ParamsBean("1"));
                break;
            case "201":
                if (OperateAuthUtil.noAuth(mContext, 201, 2)) {
                    return;
                }
                intent = JieSuanIncomeAddActivity.newIndexIntent(mContext);
                break;
            case "203":
                if (OperateAuthUtil.noAuth(mContext, 203, 2)) {
                    return;
                }
                intent = JieSuanExpenseAddActivity.newIndexIntent(mContext);
                break;
            case "301":
                if (OperateAuthUtil.noAuth(mContext, 301, 2)) {
                    return;
                }
                intent = BizExpenseAddActivity.newIndexIntent(mContext, null);
                break;
            case "303":
                if (OperateAuthUtil.noAuth(mContext, 303, 2)) {
                    return;
                }
                intent = BizReimburseAddActivity.newIndexIntent(mContext);
                break;
            // An unknown id leaves intent null, so the guard below launches nothing.
            default:
                break;
        }
        if (intent != null) {
            mRefreshLauncher.launch(intent);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the footer's close button is handled here.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

}
