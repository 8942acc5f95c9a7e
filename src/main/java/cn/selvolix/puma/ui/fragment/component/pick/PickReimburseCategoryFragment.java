/*
 * Shows reimbursable expense categories as an expandable two-level list and returns the chosen
 * Category to the calling activity. Each load adds isReimburse "1", plus the department's deptId
 * when the ParamsBean argument carries a department. onSuccess wraps each top-level category in a
 * PCategoryItem header that holds its sub-categories, loads them as one complete page, and expands
 * every header. The adapter calls callBack with the tapped category, which is set as the "data"
 * extra with RESULT_OK before the activity finishes.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.category.PCategoryItem;
import cn.selvolix.puma.contract.component.pick.PickCategoryContract;
import cn.selvolix.puma.ui.adapter.settting.ExpandableCategoryAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PickReimburseCategoryFragment extends BaseSearchListFragment<PickCategoryContract.P, MultiItemEntity> implements PickCategoryContract.View, CustomOnClickCallBack<Category> {
    /**
     * loadData reads this without a null check, so the fragment expects a ParamsBean under
     * "paramsBean" in its arguments.
     */
    private ParamsBean mParamsBean;
    private ExpandableCategoryAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("选择费用类别");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // The decoration gets 60dp converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity, DimensionUtility.dip2px(mActivity, 60)));
    }

    @Override
    protected CharSequence getQueryHint() {
        return "";
    }

    @Override
    protected void loadData(int currentTaskType) {
        mParams.put("isReimburse", "1");
        if (mParamsBean.getDepartment() != null) {
            mParams.put("deptId", mParamsBean.getDepartment().getDeptId());
        }
        super.loadData(currentTaskType);
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> getAdapter() {
        // The adapter is also kept in mAdapter so onSuccess can call expandAll on it after the
        // data changes.
        mAdapter = new ExpandableCategoryAdapter(mList, this);
        return mAdapter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    public void callBack(Category category) {
        Intent intent = new Intent();
        intent.putExtra("data", category);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        // The base search bar is hidden here, and doSearch sends searches through doActionSearch
        // instead.
        setSuperSearchGone();
    }

    @Override
    protected void doSearch() {
        doActionSearch();
    }

    @Override
    public void onSuccess(CategoryListBean response, int loadType, int currentPage) {
        List<Category> exps = response.getExpenditures();
        List<MultiItemEntity> items = new ArrayList<>();
        for (Category category : exps) {
            PCategoryItem categoryItem = new PCategoryItem(category.getCategoryName(), category.getIcon());
            List<Category> subCs = category.getSubList();
            // A category whose sub-list is null or empty still gets a header, just with no
            // children.
            if (subCs != null && !subCs.isEmpty()) {
                for (Category c : subCs) {
                    categoryItem.addSubItem(c);
                }
            }
            items.add(categoryItem);
        }
        // Passing true with page 1 treats the whole response as one finished page, so no further
        // pages are requested.
        handleData(mList, items, loadType, true, 1);
        mQuickAdapter.notifyDataSetChanged();
        // expandAll runs after the notify so every header shows its sub-categories without needing
        // a tap.
        mAdapter.expandAll();
    }
}
