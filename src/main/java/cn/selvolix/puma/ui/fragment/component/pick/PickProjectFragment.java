/*
 * Lets the user pick one project from a searchable, paged list and returns it to the host activity
 * as the "data" extra. Each row shows the project name and its start and end dates. The project
 * already chosen arrives in the "paramsBean" argument and is marked with a check, matched by
 * projectId.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.ProjectListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickProjectContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

/**
 * 选择项目
 */
public class PickProjectFragment extends BaseSearchListFragment<PickProjectContract.P, Project>
        implements PickProjectContract.View {

    /**
     * Project passed in as the current choice; may be null, in which case no row is marked.
     */
    private Project mItemPick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read after super.onCreate, so mItemPick is not yet set while the base
        // class's creation step runs.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mItemPick = paramsBean.getProject();
            }
        }
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        initRvView();
        setTitle("选择项目");
    }

    @Override
    protected void loadData(int loadType) {
        // Only the search bean's parameters are added; no other filter is applied before the base
        // load.
        if (mItemSearchBean != null) {
            HashMap<String, Object> map = mItemSearchBean.getParams();
            if (map != null) {
                mParams.putAll(map);
            }
        }
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<Project, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Project>(mList, R.layout.item_project_pick) {
            @Override
            protected void convert(BaseViewHolder helper, Project item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getProjectName());
                // The second line reads "start ~ end", each date formatted by
                // DateUtil.fmtDefaultDate.
                itemView.setBottomLeftTextString(DateUtil.fmtDefaultDate(item.getStartTime())
                        + " ~ " + DateUtil.fmtDefaultDate(item.getEndTime()));
                ImageView rightIv = itemView.getRightIv();
                // Compares by projectId, so every listed project must have a non-null projectId.
                if (mItemPick != null && item.getProjectId().equals(mItemPick.getProjectId())) {
                    rightIv.setVisibility(View.VISIBLE);
                } else {
                    rightIv.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected void initEvent(View root) {
        super.initEvent(root);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping any row returns that project straight away and finishes the host
                // activity.
                Project item = mList.get(position);
                // 传递参数
                Intent intent = new Intent();
                intent.putExtra("data", item);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        // The base search view starts hidden, and doSearch shows it when search is requested.
        setSuperSearchGone();
    }

    @Override
    protected void doSearch() {
        showSearchView();
    }

    @Override
    public void onSuccess(BaseData<ProjectListBean> respData, int loadType, int currentPage) {
        // Projects come from the wrapped return data, and the page size is passed along with the
        // paging-finished flag.
        handleData(mList, respData.getReturnData().getList(), loadType, respData.getPageInfo().loadFinish(currentPage), respData.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected CharSequence getQueryHint() {
        // Hint text for the search field.
        return "搜索项目";
    }

    @Override
    protected String getSearchValueKey() {
        // Search text is sent under the "projectName" key.
        return "projectName";
    }
}
