/*
 * Shows a paged, searchable list of project groups so the user can pick one, and returns the
 * tapped group to the calling activity as the "data" extra with RESULT_OK. The ParamsBean passed
 * under "paramsBean" supplies two things: the group that was picked before, which gets a visible
 * right icon in its row, and a show-all flag, which sets the isDisplay request parameter on every
 * load. Tapping the group that is already picked returns an empty ProjectGroupItem, so the caller
 * can clear its selection. The menu opens the group management screen: if that screen returns a
 * "data" extra, it is passed straight back to the caller, and otherwise the list reloads.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem;
import cn.selvolix.commonbiz.bean.common.ProjectGroupListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.project.ProjectGroupListFragment;
import cn.selvolix.puma.ui.project.contract.ProjectGroupListContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

public class PickProjectGroupFragment extends BaseSearchListFragment<ProjectGroupListContract.P, ProjectGroupItem> implements ProjectGroupListContract.View{
    /**
     * When true, each load sends isDisplay "0", otherwise "1"; it stays false when no ParamsBean
     * argument is given.
     */
    private boolean listShowAll;
    /**
     * The group picked before this screen opened, or null when no row should show the mark; rows
     * are matched to it by project group id.
     */
    private ProjectGroupItem mItemPick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mItemPick = paramsBean.getProjectGroupItem();
                listShowAll = paramsBean.isListShowAll();
            }
        }

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("选择分组");
        initRvView();
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mLoadingLayout.setEmptyText("您还没有添加过项目组");
    }

    @Override
    protected void loadData(int currentTaskType) {
        // Search parameters are merged into mParams first and isDisplay is put afterwards, so an
        // isDisplay key coming from the search bean is always overwritten by the show-all flag.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        if (listShowAll) {
            mParams.put("isDisplay", "0");
        } else {
            mParams.put("isDisplay", "1");
        }
        super.loadData(currentTaskType);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_mgr) {
            // Opens the management list in a fragment-hosting activity with an empty ParamsBean;
            // its result comes back to onActivityResult under PROJECT_GROUP.
            Intent intent = IntentUtil.getTransFragmentIntent(mActivity, ProjectGroupListFragment.class, new ParamsBean());
            startActivityForResult(intent, Constants.Request.PROJECT_GROUP);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_mgr;
    }

    @Override
    protected BaseQuickAdapter<ProjectGroupItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ProjectGroupItem>(mList, R.layout.item_line_one_pick) {

            @Override
            protected void convert(BaseViewHolder helper, ProjectGroupItem item) {
                SuperMenuItemView menuItemView = (SuperMenuItemView) helper.itemView;
                menuItemView.setCenterLeftTextString(item.getGroupName());
                ImageView rightIv = menuItemView.getRightIv();
                // Both branches set visibility because rows are reused, so a recycled row that was
                // marked before must be hidden again.
                if (isItemMatching(item)) {
                    rightIv.setVisibility(View.VISIBLE);
                } else  {
                    rightIv.setVisibility(View.GONE);
                }
            }
        };
    }

    private boolean isItemMatching(ProjectGroupItem item) {
        // TextUtils.equals counts two null ids as equal, so a picked item without an id matches
        // every row that also has no id.
        if (mItemPick != null && TextUtils.equals(item.getProjectGroupId(), mItemPick.getProjectGroupId())) {
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectGroupItem item = mList.get(position);
                Intent data = new Intent();
                // Tapping any other row returns that row's item; tapping the current pick returns
                // an item built from two empty strings, which works as a deselect.
                if (! isItemMatching(item)) {
                    data.putExtra("data", item);
                } else {
                    data.putExtra("data", new ProjectGroupItem("",""));
                }
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            }
        });
    }

    @Override
    public void onSuccess(ProjectGroupListBean response, int loadType, int currentPage) {
        // loadFinish(currentPage) tells handleData whether more pages remain, and loadType decides
        // how the page is merged into mList.
        handleData(mList, response.getProjectGroups(), loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go to the base class unchanged.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case Constants.Request.PROJECT_GROUP:
                // A group chosen on the management screen becomes this screen's result; without
                // one, the groups may have been edited there, so the list is refreshed.
                if (data != null && data.hasExtra("data")) {
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                } else {
                    onRefresh();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
