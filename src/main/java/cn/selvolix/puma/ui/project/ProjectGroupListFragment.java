/*
 * Shows a searchable, paged list of project groups and lets the user add or edit one. loadData
 * merges any search criteria into the shared request params before the base class fetches a page,
 * and onSuccess merges the returned page into mList and redraws. Tapping a row opens an edit
 * screen, and the toolbar add action opens a create screen, each started for a result.
 * onActivityResult then either closes this screen and passes the new group back, or reloads the
 * list.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem;
import cn.selvolix.commonbiz.bean.common.ProjectGroupListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.project.contract.ProjectGroupListContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

public class ProjectGroupListFragment extends BaseSearchListFragment<ProjectGroupListContract.P, ProjectGroupItem> implements ProjectGroupListContract.View {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("项目组管理");
        initRvView();
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mLoadingLayout.setEmptyText("您还没有添加过项目组");
    }

    /**
     * Search params are copied in first and isDisplay is put after them, so a search value under
     * the same key is overwritten with "1".
     */
    @Override
    protected void loadData(int loadType) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        mParams.put("isDisplay", "1");
        super.loadData(loadType);
    }

    /**
     * Starts the add screen with an empty ParamsBean. Its OK result comes back under PROJECT_GROUP
     * and makes this screen finish with the returned data.
     */
    @Override
    protected void intoMenuAdd() {
        Intent intent = IntentUtil.getTransFragmentIntent(mActivity, ProjectGroupAddFragment.class, new ParamsBean());
        IntentUtil.startActivityForResult(mFragment, intent, Constants.Request.PROJECT_GROUP);
    }

    @Override
    protected BaseQuickAdapter<ProjectGroupItem, BaseViewHolder> getAdapter() {
        // Each row is a one-line view with an arrow and shows only the group name, in the
        // centre-left slot. The cast requires the item layout's root to be a SuperMenuItemView.
        return new QuickAdapter<ProjectGroupItem>(mList, R.layout.item_line_one_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectGroupItem item) {
                ((SuperMenuItemView) helper.itemView).setCenterLeftTextString(item.getGroupName());
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped group goes to the edit screen inside a ParamsBean. Using REFRESH as
                // the request code makes a successful edit reload this list.
                ProjectGroupItem projectGroupItem = mList.get(position);
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, ProjectGroupEditFragment.class, new ParamsBean().setProjectGroupItem(projectGroupItem));
                IntentUtil.startActivityForResult(mFragment, intent, Constants.Request.REFRESH);
            }
        });
    }

    @Override
    public void onSuccess(ProjectGroupListBean result, int loadType, int page) {
        // The page's groups are merged into mList according to loadType, and the page info uses
        // page to decide whether more pages remain. The adapter is then told the whole list
        // changed.
        handleData(mList, result.getProjectGroups(), loadType, result.getPageInfo().loadFinish(page), page);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled here. Cancelled or failed results, and OK results with other
        // request codes, go to the base class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.PROJECT_GROUP) {//关闭当前界面并返回结果
                // The created group's result data is forwarded unchanged to whoever opened this
                // list, and this screen then closes.
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            } else if (requestCode == Constants.Request.REFRESH) {//刷新列表
                // After an edit the list reloads. RESULT_OK is set without data so the opener can
                // tell something changed while the user stays on this screen.
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
