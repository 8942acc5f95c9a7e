/*
 * Lets the user pick up to ten projects from a paged, searchable list and returns the picks to the
 * calling activity. onCreate seeds the selection and a filter flag from the "paramsBean" argument.
 * loadData adds filter parameters before each request, and onSuccess merges each page into mList.
 * Tapping a row toggles its project in mSelectProject, after which the adapter rebinds to show or
 * hide the check icon and changeUI refreshes the count. The confirm button returns the list as the
 * "data" extra with RESULT_OK and finishes the activity.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.ProjectListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickProjectContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 多选项目
 *
 */
public class PickMultiProjectFragment extends BaseSearchListFragment<PickProjectContract.P, Project>
        implements PickProjectContract.View, View.OnClickListener {

    private ParamsBean paramsBean;
    private TextView mTvSelected;
    private Button mBtnConfirm;

    // 选中的项目
    private ArrayList<Project> mSelectProject = new ArrayList<>();
    /**
     * Set once from the arguments; when true, every load also asks for disabled and expired
     * projects.
     */
    private boolean containDisabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Projects picked earlier are copied into mSelectProject, so they show as checked and
            // count toward the limit of ten from the start.
            paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                if (paramsBean.getProjects() != null)
                    mSelectProject.addAll(paramsBean.getProjects());
                containDisabled = paramsBean.isContainDisabled();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("选择项目");
        mTvSelected = view.findViewById(R.id.tv_selected);
        mTvSelected.setOnClickListener(this);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        // Runs after onCreate has seeded mSelectProject, so the label shows the preset count
        // straight away.
        changeUI();
    }

    @Override
    protected void loadData(int loadType) {
        if (containDisabled) {
            // These entries are only ever put, never removed, so the filters stay in mParams for
            // every later page and refresh.
            mParams.put("containDisabled", 1);
            mParams.put("includeExpireProject", 1);
        }
        if (paramsBean != null && !TextUtils.isEmpty(paramsBean.getType())) {
            mParams.put("source", paramsBean.getType());
        }
        // The base class sends the request with the params set above, so they must be added before
        // this call.
        super.loadData(loadType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selected:
                break;

            case R.id.btn_confirm:// 点击了确定
                // 确定
                Intent intent = new Intent();
                // The extra carries the whole selection, including preset projects and projects
                // that are not on the loaded pages.
                intent.putExtra("data", mSelectProject);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    // == 私有方法（发生在UI上的改变）==

    private void switchItem(boolean isChecked, Project item) {
        if (isChecked) {
            // Only checking is limited: with ten already selected, an eleventh tap shows a toast
            // and leaves the list and icons unchanged, while unchecking always works.
            if (mSelectProject.size() >= 10) {
                ToastUtil.toast("多选项目上限10个");
                return;
            }

            mSelectProject.add(item);
        } else {
            // contains and remove match by Project.equals, not by position in mList.
            mSelectProject.remove(item);
        }
        // Rebinds every row so convert redraws the check icon from the updated list.
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    private void changeUI() {
        mTvSelected.setText(MessageFormat.format("已选择：{0}个项目", mSelectProject.size()));
        mBtnConfirm.setText("确定");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Project item = mList.get(position);
                // Membership decides the direction: a selected project is removed, and any other
                // is added subject to the limit.
                switchItem(!mSelectProject.contains(item), item);
            }
        });
    }

    @Override
    protected BaseQuickAdapter<Project, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Project>(mList, R.layout.item_project_pick) {
            @Override
            protected void convert(BaseViewHolder helper, Project item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getProjectName());
                // Start and end time are each formatted by DateUtil and joined by a tilde.
                itemView.setBottomLeftTextString(DateUtil.fmtDefaultDate(item.getStartTime()) + " ~ "
                        + DateUtil.fmtDefaultDate(item.getEndTime()));
                // 是否选中
                ImageView rightIv = itemView.getRightIv();
                // The icon is set in both branches because a recycled row view keeps the
                // visibility left by its previous item.
                if (mSelectProject.contains(item)) {
                    rightIv.setVisibility(View.VISIBLE);
                } else {
                    rightIv.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void onSuccess(BaseData<ProjectListBean> response, int loadType, int currentPage) {
        // handleData appends or replaces according to loadType and uses the page info to tell
        // whether more pages remain.
        handleData(mList, response.getReturnData().getList(), loadType,
                response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        // Hides the base search bar; doSearch opens the fragment's own search view instead.
        setSuperSearchGone();
    }

    @Override
    protected void doSearch() {
        showSearchView();
    }

    // == 与super的abstract方法 ==

    @Override
    protected int getLayoutRes() {
        // Reuses the staff picker layout, which must contain tv_selected and btn_confirm because
        // initView looks up both.
        return R.layout.fragment_pick_multi_staff_list;
    }

    @Override
    protected CharSequence getQueryHint() {
        return "搜索项目";
    }

    @Override
    protected String getSearchValueKey() {
        // Key handed to the base class for the search value.
        return "projectName";
    }

}
