/*
 * Bottom sheet that lists the branches open to the user, ticks the branch passed to newInstance
 * and labels the main organisation. PickBranchContract's presenter loads the list and drives the
 * LoadingLayout states; its onSuccess fills the shared mList. Tapping a branch shows a loading
 * dialog and sends corpId and branchId to OpenCorpContract's presenter. That presenter's callbacks
 * hide the dialog; on success the sheet posts RxEventCorpOpen and closes, and some outcomes open
 * CorpManagerFragment instead. The organisation-management link opens that screen for a result and
 * closes the sheet.
 */
package cn.selvolix.puma.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.BranchListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseBottomSheetDialogFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.bean.rx.RxEventCorpOpen;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickBranchContract;
import cn.selvolix.puma.contract.user.OpenCorpContract;
import cn.selvolix.puma.ui.setting.corp.CorpManagerFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fondesa.recyclerviewdivider.DividerBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能 : 切换上级机构 或 管理组织机构
 */

public class HomeSwitchBranchFragment extends BaseBottomSheetDialogFragment
        implements View.OnClickListener,
                   PickBranchContract.View,
                   OpenCorpContract.View {

    private LoadingLayout mLoadingLayout;
    private QuickAdapter<Branch> mAdapter;
    private RecyclerView mRecyclerView;
    private PickBranchContract.P mPickBranchPresenter;
    /**
     * 当前选择的上级机构
     */
    private Branch mBranch;

    /**
     * Backs the adapter; onSuccess replaces its contents and the click handler reads it by
     * position.
     */
    private ArrayList<Branch> mList = new ArrayList<>();

    private TextView mTvCorpManager;

    private OpenCorpContract.P mOpenCorpPresenter;

    public static HomeSwitchBranchFragment newInstance(Branch branch) {
        Bundle bundle = new Bundle();
        // The "data" key must match the one read back in onCreate.
        bundle.putSerializable("data", branch);
        HomeSwitchBranchFragment fragment = new HomeSwitchBranchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments mBranch stays null and no row gets the tick.
        if (bundle != null) {
            mBranch = (Branch) bundle.getSerializable("data");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_switch_branch;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mList.clear();
        mLoadingLayout = findViewById(R.id.loading_layout);
        mTvCorpManager = findViewById(R.id.tv_corp_manager);
        mTvCorpManager.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new ItemDecoration(mContext));
        mRecyclerView.setAdapter(mAdapter = new QuickAdapter<Branch>(mList, R.layout.item_home_switch_branch) {
            @Override
            protected void convert(BaseViewHolder helper, Branch item) {
                helper.setText(R.id.tv_corp_name, item.getBranchName());
                ImageView ivPick = (ImageView) helper.getView(R.id.iv_pick);
                // The tick compares branch ids with equals on the row's id, so each listed branch
                // needs a non-null id.
                if (mBranch != null && item.getBranchId().equals(mBranch.getBranchId())) {
                    ivPick.setVisibility(View.VISIBLE);
                } else {
                    ivPick.setVisibility(View.GONE);
                }
                // The main-organisation label appears only on the row whose id is "0" and only
                // when the list has more than one branch; a list holding just that row shows no
                // label.
                if (TextUtils.equals("0", item.getBranchId()) && mList.size() > 1) {
                    helper.setVisible(R.id.tv_main_corp, true);
                } else {
                    helper.setVisible(R.id.tv_main_corp, false);
                }
            }
        });
        // Dividers are inset 16dp from the start edge, and one is drawn after the last row too.
        new DividerBuilder(mContext)
                .color(ViewUtil.getColor(R.color.divide_line))
                .size(1, 0).insetStart(DimensionUtility.dip2px(mContext, 16))
                .showLastDivider()
                .build().addTo(mRecyclerView);
        // After layout the peek height is fixed at 350dp, whatever the list length.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                mBehavior.setPeekHeight(DimensionUtility.dip2px(mContext, 350));
            }
        });

    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        loadData();
    }

    /**
     * The presenter and its setUserBranch(true) are set up once; every call, including the
     * LoadingLayout retries, reloads with Constants.FIRST_IN.
     */
    private void loadData() {
        if (mPickBranchPresenter == null) {
            mPickBranchPresenter = new PickBranchContract.P();
            mPickBranchPresenter.attachView(mContext, this);
            mPickBranchPresenter.setUserBranch(true);
        }
        mPickBranchPresenter.loadData(Constants.FIRST_IN);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        //子项点击监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Branch branch = mList.get(position);
                // The open-corp presenter is created on the first tap and reused for later taps.
                if (mOpenCorpPresenter == null) {
                    mOpenCorpPresenter = new OpenCorpContract.P();
                    mOpenCorpPresenter.attachView(mContext, HomeSwitchBranchFragment.this);
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("corpId", branch.getCorpId());
                params.put("branchId", branch.getBranchId());
                // The dialog stays up until one of the OpenCorpContract callbacks below calls
                // hideDialog; each of them does.
                showDialog(ViewUtil.getString(R.string.loading));
                mOpenCorpPresenter.openCorp(params);

            }
        });
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadData();
            }

            @Override
            public void emptyOnReload(View view) {
                loadData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_corp_manager://组织结构管理
                // Request code 41 is the one onActivityResult matches; the sheet is dismissed
                // right after starting the screen.
                startActivityForResult(IntentUtil.getFragmentIntent(getActivity(), CorpManagerFragment.class, new ParamsBean()),
                        41);
                dismiss();
                break;
        }
    }

    @Override
    public void onListStart(int loadType) {
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
    }

    /**
     * Both failure callbacks show the ERROR state, whose reload listener calls loadData again.
     */
    @Override
    public void onListFail(int loadType) {
        mLoadingLayout.setStatus(LoadingLayout.ERROR);
    }

    @Override
    public void onListError(int loadType) {
        mLoadingLayout.setStatus(LoadingLayout.ERROR);
    }

    @Override
    public void onOpenError() {
        hideDialog();
    }

    @Override
    public void onHideDialog() {
        hideDialog();
    }

    @Override
    public void intoCorpManager() {
        hideDialog();
        startActivity(IntentUtil.getFragmentIntent(mContext, CorpManagerFragment.class, new ParamsBean()));
        dismiss();
    }

    @Override
    public void onOpenSuccess() {
        hideDialog();
        // Other screens learn of the organisation switch through this RxBus event before the sheet
        // closes.
        RxBus.getInstance().send(new RxEventCorpOpen());
        dismiss();
    }

    @Override
    public void corpInit() {
        hideDialog();
        // intoCorpManager hides the dialog again, opens CorpManagerFragment and dismisses the
        // sheet.
        intoCorpManager();
    }

    @Override
    public void intoCorpAdd() {
        hideDialog();
    }

    @Override
    public void onSuccess(BranchListBean response, int loadType, int currentPage) {
        // The whole list is replaced rather than appended, and SUCCESS is set even when the
        // returned list is empty.
        mList.clear();
        mList.addAll(response.getBranchList());
        mAdapter.notifyDataSetChanged();
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 41 dismisses the sheet; every other result is passed to
        // the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 41:
                    dismiss();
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
