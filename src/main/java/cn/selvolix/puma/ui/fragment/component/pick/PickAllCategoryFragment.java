/*
 * Shows an expandable category list with two sections, incomes and then expenditures, under a
 * header row, and returns the chosen Category to the caller as "data" with RESULT_OK. onSuccess
 * builds two level-0 groups. Each group holds one level-1 item per category, and that category's
 * sub-categories become the item's children. The groups go to handleData as a single finished
 * page, and then everything is expanded. A pick comes either from the header, which returns a
 * newly built Category, or through callBack, which the adapter is given this fragment for.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.category.CategoryLevel0Item;
import cn.selvolix.puma.bean.setting.category.CategoryLevel1Item;
import cn.selvolix.puma.contract.component.pick.PickAllCategoryContract;
import cn.selvolix.puma.ui.adapter.settting.ExpandableExInCategoryAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PickAllCategoryFragment extends BaseMvpListFragment<PickAllCategoryContract.P, MultiItemEntity> implements PickAllCategoryContract.View,CustomOnClickCallBack<Category> {

    /**
     * Set from the "paramsBean" argument in onCreate; it stays null when no arguments are given.
     */
    private ParamsBean mParamsBean;
    /**
     * The same object as mQuickAdapter, kept with its concrete type for addHeaderView and
     * expandAll. It is assigned in getAdapter, so initRvView and onSuccess rely on the base class
     * having called getAdapter first.
     */
    private ExpandableExInCategoryAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(final View rootView) {
        super.initView(rootView);
        setTitle("选择类别");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // 60dp is converted to pixels for the screen's density before it goes to the decoration.
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity,DimensionUtility.dip2px(mActivity,60)));
        View headView = ViewUtil.getContentView(mActivity, R.layout.header_pick_all);
        headView.findViewById(R.id.fl_pick_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The header returns a freshly built Category rather than a list item, so it can
                // be picked even before any data has loaded.
                intent.putExtra("data",new Category("全部",""));
                mActivity.setResult(Activity.RESULT_OK,intent);
                mActivity.finish();
            }
        });
        mAdapter.addHeaderView(headView);
    }


    @Override
    protected void loadData(int loadType) {
        super.loadData(loadType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> getAdapter() {
        // Passes this fragment as the click callback, so a tapped category reaches callBack.
        mAdapter = new ExpandableExInCategoryAdapter(mList, this);
        return mAdapter;
    }

    @Override
    public void callBack(Category category) {
        // Same result as a header tap: the chosen Category as "data" with RESULT_OK, and then the
        // host activity closes.
        Intent intent = new Intent();
        intent.putExtra("data", category);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void onSuccess(CategoryListBean response, int loadType, int currentPage) {
        List<MultiItemEntity> categoryList = new ArrayList<>();
        List<Category> incomes = response.getIncomes();
        //收入类别
        CategoryLevel0Item level0Item = new CategoryLevel0Item("收入类别", "");
        // Each top-level income category becomes one level-1 item under the income group, in
        // response order.
        for (Category category : incomes) {
            CategoryLevel1Item level1Item = new CategoryLevel1Item(category.getCategoryName(), category.getIcon(), category.getCategoryId());
            List<Category> subList = category.getSubList();
            // A category with no sub-list still becomes a level-1 item, just with no children.
            if (subList != null && !subList.isEmpty()) {
                for (Category subCategory : subList) {
                    level1Item.addSubItem(subCategory);
                }
            }
            level0Item.addSubItem(level1Item);
        }
        categoryList.add(level0Item);

        //支出类别
        CategoryLevel0Item level0Item2 = new CategoryLevel0Item("支出类别", "");
        List<Category> expenditures = response.getExpenditures();
        // Same construction as the income loop, so both sections have the same three-level shape.
        for (Category category : expenditures) {
            CategoryLevel1Item level1Item = new CategoryLevel1Item(category.getCategoryName(), category.getIcon(), category.getCategoryId());
            List<Category> subList = category.getSubList();
            if (subList != null && !subList.isEmpty()) {
                for (Category subCategory : subList) {
                    level1Item.addSubItem(subCategory);
                }
            }
            level0Item2.addSubItem(level1Item);
        }
        categoryList.add(level0Item2);
        // Passes true and 1 where paged screens pass the load-finish flag and page size, so both
        // sections are handled as one complete page.
        handleData(mList, categoryList, loadType, true,1);
        mQuickAdapter.notifyDataSetChanged();
        // Runs after the data is in place, so every group and sub-group starts open; collapsed
        // groups are not kept across loads.
        mAdapter.expandAll();
    }

}
