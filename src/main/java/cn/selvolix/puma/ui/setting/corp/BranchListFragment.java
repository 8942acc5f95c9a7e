/*
 * Shows the company's branches as a paged list and lets the user add, edit or re-enable branches.
 * Rows come from the presenter through onSuccess, which merges each page into mList before
 * redrawing. Adding and editing open separate screens with the REFRESH request code, and an OK
 * result reloads the list and passes RESULT_OK up to the hosting activity. Re-enabling a disabled
 * branch goes through the presenter, which answers with enableSuccess or enableFail.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.BranchListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.manager.OrderExtUpgradeManager;
import cn.selvolix.puma.ui.setting.corp.contract.BranchListContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BranchListFragment extends BaseMvpListFragment<BranchListContract.P, Branch> implements BranchListContract.View, View.OnClickListener {
    /**
     * Adapter position of the row whose enable button was last tapped, so enableFail can redraw
     * just that row.
     */
    private int operateItem;

    public static BranchListFragment newInstance() {
        Bundle bundle = new Bundle();
        BranchListFragment fragment = new BranchListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The empty state has a bold 16-size heading, a blank line, then a 13-size explanation,
        // built as one spannable so both fit in the loading layout's single empty-text slot.
        SpannableStringBuilder builder1 = SpannableUtils.getBuilder("还未设置分公司")
                .setBold().
                        setSize(16).
                        append("\n\n").
                        append("设置分公司后，可以实现总公司对各个分公司或分店的管理。分公司名下的员工登录后只能看到和管理分公司的数据，总公司可以切换至任一分公司。")
                .setSize(13)
                .create();
        mLoadingLayout.setEmptyText(builder1);
        mLoadingLayout.setEmptyImage(R.drawable.icon_corp_branch_empty, 100, 100);
        findViewById(R.id.tv_add_branch).setOnClickListener(this);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    @Override
    protected void loadData(int loadType) {
        super.loadData(loadType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_branch;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_branch:
                // Returns early when the permission check fails, before the branch-count check
                // runs.
                if (OperateAuthUtil.noAuth(mActivity, 1023, 2)) {
                    return;
                }
                // The add screen opens only when the callback reports true; on false nothing opens
                // here.
                OrderExtUpgradeManager.Companion.branchIsExceed(mActivity, new CustomOnClickCallBack<Boolean>() {
                    @Override
                    public void callBack(Boolean aBoolean) {
                        if(aBoolean){
                            Intent intent = IntentUtil.getTransFragmentIntent(mActivity, BranchAddFragment.class, new ParamsBean());
                            IntentUtil.startActivityForResult(mFragment, intent, Constants.Request.REFRESH);
                        }
                    }
                });
                break;
        }
    }


    @Override
    protected BaseQuickAdapter<Branch, BaseViewHolder> getAdapter() {
        // Each row is bound from its Branch: a disabled branch shows the disabled label and the
        // enable button and hides the arrow, while an enabled branch hides both labels and shows
        // the arrow.
        return new QuickAdapter<Branch>(mList, R.layout.item_setting_branch) {
            @Override
            protected void convert(final BaseViewHolder helper, final Branch item) {
                TextView tvDisable = helper.getView(R.id.tv_disabled);
                TextView tvEnable = helper.getView(R.id.tv_enable);
                if (item.isDisable()) {
                    helper.setText(R.id.tv_name, item.getBranchName());
                    tvDisable.setVisibility(View.VISIBLE);
                    helper.setVisible(R.id.tv_enable, true);

                    // A new listener is set on each bind so it captures the current item; the
                    // position is read when tapped rather than when bound, so it stays right after
                    // the list shifts.
                    tvEnable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            operateItem = helper.getAdapterPosition();
                            // Passes "1" as the new status to re-enable this branch; the list is
                            // not changed here but waits for enableSuccess or enableFail.
                            mPresenter.updateBranchStatus(item.getBranchId(), "1");
                        }
                    });

                    helper.setVisible(R.id.icon_right, false);
                } else {
                    helper.setText(R.id.tv_name, item.getBranchName());
                    helper.setVisible(R.id.tv_enable, false);
                    helper.setVisible(R.id.tv_disabled, false);
                    helper.setVisible(R.id.icon_right, true);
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
                // The position indexes mList directly, so it relies on mList being the list the
                // adapter shows, as passed in getAdapter.
                Branch branch = mList.get(position);
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.setBranch(branch);
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, BranchEditFragment.class, paramsBean);
                IntentUtil.startActivityForResult(mFragment, intent, Constants.Request.REFRESH);
            }
        });
    }

    /**********************************************回调*************************************************/
    @Override
    public void onSuccess(BranchListBean response, int loadType, int currentPage) {
        // loadFinish(currentPage) tells handleData whether this was the last page, and the page
        // size lets it judge how much more to load.
        handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void enableSuccess() {
        // Reloads the whole list so the re-enabled branch shows its new state from the server.
        onRefresh();
    }

    @Override
    public void enableFail() {
        // Redraws the tapped row so it shows its state from mList again.
        mQuickAdapter.notifyItemChanged(operateItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are acted on here; an OK result with any other request code is dropped,
        // since the switch has no default.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    onRefresh();
                    // Marks the hosting activity's result as OK so whatever opened it can refresh
                    // too.
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
            }
        } else {
            // Results that are not OK go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
