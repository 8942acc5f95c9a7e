/*
 * Shows a paged, searchable list of projects under pinned section headers, narrowed by a project
 * type given at creation and by an optional project group. The group comes from the group picker,
 * read in onActivityResult, or from the advanced search result in superSearchCallBack. Either way
 * it is stored in mProjectGroupItem and sent as "projectGroupId" on the next loadData. Tapping a
 * project runs a check, then opens the edit screen or the read-only view, depending on its status
 * and the user's permissions. The add, edit and view screens start through mRefreshLauncher, whose
 * OK result reloads the list and passes RESULT_OK up to the host activity.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem;
import cn.selvolix.commonbiz.bean.common.ProjectListBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.support.proxy.ItemClickProxy;
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.adapter.settting.project.BaseProjectAdapter;
import cn.selvolix.puma.ui.adapter.settting.project.ProjectAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectGroupFragment;
import cn.selvolix.puma.ui.project.contract.ProjectContract;
import cn.selvolix.puma.util.BizIntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectFragment extends BaseSearchListFragment<ProjectContract.P, PinnedHeaderEntity<Project>> implements ProjectContract.View {

    /**
     * Created in getAdapter; initEvent registers the row click listener on it, so it must exist by
     * then.
     */
    private BaseProjectAdapter mProjectAdapter;
    /**
     * Read from the "page" argument; passed to the add screen, the presenter and the default
     * search list.
     */
    private String mProjectType;
    private TextView mTvPickGroup;
    /**
     * Currently chosen group; null means no group filter, and loadData then drops
     * "projectGroupId".
     */
    protected ProjectGroupItem mProjectGroupItem;
    /**
     * Passed to ProjectAdapter; nothing in this class reassigns it.
     */
    private String mProjectViewType = "1";
    /**
     * Registered in initLauncher and used for the add, edit and view screens, so any of them
     * returning OK triggers a reload.
     */
    private ActivityResultLauncher<Intent> mRefreshLauncher;

    /**
     * Stores the type under "page", the same key onCreate reads back.
     */
    public static ProjectFragment newInstance(String projectType) {
        ProjectFragment projectFragment = new ProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", projectType);
        projectFragment.setArguments(bundle);
        return projectFragment;
    }

    protected void initLauncher() {
        super.initLauncher();
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only an OK result counts. The host activity is marked OK first so its own caller
                // also learns that data changed; then the list reloads.
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    mActivity.setResult(Activity.RESULT_OK);
                    ProjectFragment.this.onRefresh();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If there are no arguments, mProjectType stays null and is passed on as null.
            mProjectType = bundle.getString("page");
        }
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mTvPickGroup = (TextView) findViewById(R.id.tv_pick_group);
        mTvPickGroup.setOnClickListener(new ClickProxy(this));
        mTvPickGroup.setText("全部项目组");
    }

    @Override
    protected void initRvView() {
        // The header decoration keeps the current section header pinned at the top, with a divider
        // in the background_app colour; ItemRvBottomDecoration is added after it.
        super.initRvView();
        //粘性头部
        PinnedHeaderItemDecoration headerItemDecoration = new PinnedHeaderItemDecoration
                .Builder(1)
                .setDividerId(R.color.background_app)
                .enableDivider(true)
                .create();
        mRecyclerView.addItemDecoration(headerItemDecoration);
        mRecyclerView.addItemDecoration(new ItemRvBottomDecoration(mActivity));
    }

    @Override
    protected void initEvent(View contentView) {
        super.initEvent(contentView);
        mProjectAdapter.setOnItemClickListener(new ItemClickProxy(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of view type 0 are read as projects; taps on any other view type do
                // nothing.
                if (mQuickAdapter.getItemViewType(position) == 0) {
                    PinnedHeaderEntity<Project> entity = mQuickAdapter.getData().get(position);
                    Project project = entity.getData();
                    // The project id goes through BizIntentUtil's check first; the screen is
                    // chosen only inside the callback, and the callback's string argument is not
                    // used.
                    BizIntentUtil.Companion.doCheck(mActivity, "209", project.getProjectId(), new CustomOnClickCallBack<String>() {
                        @Override
                        public void callBack(String string) {
                            // Status "0" opens the editor after permission 107 with operation 3;
                            // any other status opens the view screen after operation 1. If noAuth
                            // reports true, the tap ends without opening anything.
                            if (TextUtils.equals(project.getStatus(), "0")
                            ) {
                                //编辑项目
                                if (OperateAuthUtil.noAuth(mActivity, 107, 3)) {
                                    return;
                                }
                                ParamsBean paramsBean = new ParamsBean();
                                paramsBean.setBizId(project.getProjectId());
                                // Launched through mRefreshLauncher, so a saved edit reloads this
                                // list.
                                mRefreshLauncher.launch(ProjectEditActivity.newIndexIntent(mActivity, paramsBean));
                            } else {
                                //项目查看
                                if (OperateAuthUtil.noAuth(mActivity, 107, 1)) {
                                    return;
                                }
                                IntentBean intentBean = IntentBean.getInstance(project.getProjectId());
                                mRefreshLauncher.launch(ProjectCheckActivity.newIndexIntent(mActivity, intentBean));
                            }
                        }
                    });
                }
            }
        }));
    }

    @Override
    public BaseHeaderAdapter<PinnedHeaderEntity<Project>> getAdapter() {
        // Built on the shared mList, so the changes that onSuccess makes to mList show up after
        // notifyDataSetChanged.
        mProjectAdapter = new ProjectAdapter(mList, mProjectViewType);
        return mProjectAdapter;
    }

    @Override
    protected void loadData(int loadType) {
        // mParams is only ever added to here, except "projectGroupId", which is removed when no
        // group is set. Keys from an earlier load, such as the filter fields, stay in place until
        // overwritten. "showExpire" is added only when no filter bean is set.
        if (mItemSearchBean != null) {
            // Filter keys are merged over the existing ones; a null params map adds nothing.
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        } else {
            mParams.put("showExpire", "1");
        }
        if (mProjectGroupItem != null) {
            mParams.put("projectGroupId", mProjectGroupItem.getProjectGroupId());
        } else {
            // Removing the key keeps a group that was picked earlier from still filtering after
            // the selection has been cleared.
            mParams.remove("projectGroupId");
        }
        // The base class sends the request with the mParams built above.
        super.loadData(loadType);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_pick_group) {
            // Sends the current group so the picker knows what is selected, and asks for the
            // show-all option; the result arrives in onActivityResult under PROJECT_GROUP, not
            // through mRefreshLauncher.
            ParamsBean paramsBean = new ParamsBean().setProjectGroupItem(mProjectGroupItem).setListShowAll(true);
            Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickProjectGroupFragment.class, paramsBean);
            IntentUtil.startActivityForResult(this, intent, Constants.Request.PROJECT_GROUP);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void intoMenuAdd() {
        // Adding needs permission 107 with operation 2.
        if (OperateAuthUtil.noAuth(mActivity, 107, 2)) {
            return;
        }
        // The type is passed on through ParamsBean so the new project is created under it.
        mRefreshLauncher.launch(ProjectAddActivity.newIndexIntent(mActivity, new ParamsBean(mProjectType)));
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }

    @Override
    public void onSuccess(ProjectListBean response, int loadType, int mCurPage) {
        // The presenter gets the current mList and loadType before mList is cleared, so on a later
        // page any rows that should stay must already be in listData.
        ArrayList<PinnedHeaderEntity<Project>> listData = mPresenter
                .setData(response, loadType, mProjectType, mList);
        mList.clear();
        // loadFinish(mCurPage) tells handleData whether more pages remain; the page size goes with
        // it.
        handleData(mList, listData, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }


    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getProject(mProjectType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results always go to the base class; OK results with unknown request codes do
        // too, through the default branch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.PROJECT_GROUP:

                    // A result without a "data" extra changes nothing and does not reload. A null
                    // item or a blank group name shows the all-groups label, and a null item also
                    // clears the filter.
                    if (data != null && data.hasExtra("data")) {
                        mProjectGroupItem = (ProjectGroupItem) data.getSerializableExtra("data");
                        if (mProjectGroupItem != null && !TextUtils.isEmpty(mProjectGroupItem.getGroupName())) {
                            mTvPickGroup.setText(mProjectGroupItem.getGroupName());
                        } else {
                            mTvPickGroup.setText("全部项目分组");
                        }
                        // Reloads so loadData sends the new group id.
                        onRefresh();
                    }
                    break;
                case Constants.Request.REFRESH:
                    // Same handling as the mRefreshLauncher callback: mark the host activity OK,
                    // then reload.
                    mActivity.setResult(Activity.RESULT_OK);
                    onRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_project_list;
    }

    @Override
    protected void superSearchCallBack(Intent data) {
        // The base class runs first so that mSearchDataList holds the new filter choices before
        // they are scanned.
        super.superSearchCallBack(data);
        //筛选后获取的项目分组
        if (mSearchDataList != null) {
            // Only the first pick item with pick type "pick_project_group" is used; the loop
            // breaks after it.
            for (SearchDataItem item : mSearchDataList) {
                if (TextUtils.equals("pick", item.getItemType())) {
                    if (TextUtils.equals("pick_project_group", item.getPickType())) {
                        // A picked group is rebuilt from the item's backup name and id. With no
                        // pick, an existing mProjectGroupItem and its label stay. Only when there
                        // is none is the all-groups label set.
                        if (!TextUtils.isEmpty(item.getBackupsName())) {
                            mProjectGroupItem = new ProjectGroupItem(item.getBackupsName(), item.getBackupsId());
                            mTvPickGroup.setText(item.getBackupsName());
                        } else {
                            //未进行选项选择
                            if (mProjectGroupItem == null) {
                                mTvPickGroup.setText("全部项目分组");
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
}
