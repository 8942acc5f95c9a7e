/*
 * Two-pane picker for categories. The left list holds top-level categories, either incomes or
 * expenditures depending on the page value in the arguments; the right list holds the children of
 * the highlighted one. loadData adds filters from the ParamsBean before the base class loads, and
 * onSuccess fills the left list and selects its first entry. A tap on the left calls setSubList,
 * which moves the highlight and refills the right list. A tap on the right returns that Category
 * under "data" and finishes the activity.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.util.apm.UploadEventManager;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickCategoryContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择业务科目 收支科目
 */

public class PickCategoryFragment extends BaseSearchListFragment<PickCategoryContract.P, Category> implements PickCategoryContract.View {
    /**
     * 1 shows incomes; any other value shows expenditures.
     */
    private int mPage;
    /**
     * Sent as "bizType"; when it is empty an error is reported and the request goes out without
     * it.
     */
    private String mBizType;
    private ParamsBean mParamsBean;
    /**
     * Backs the right-hand adapter. It is cleared and refilled in place, so the adapter keeps the
     * same list object.
     */
    private List<Category> mSubList = new ArrayList<>();
    private RecyclerView mSubRv;
    private QuickAdapter<Category> mSubQuickAdapter;
    /**
     * Index in mList of the highlighted left row; it starts at 0.
     */
    private int currPosition;

    /**
     * Stores the bean under "paramsBean", the key onCreate reads back.
     */
    public static PickCategoryFragment newInstance(ParamsBean paramsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramsBean", paramsBean);
        PickCategoryFragment pickCategoryFragment = new PickCategoryFragment();
        pickCategoryFragment.setArguments(bundle);
        return pickCategoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mPage = mParamsBean.getPage();
                mBizType = mParamsBean.getBizType();
            }

        }
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        setSuperSearchGone();
    }

    @Override
    protected void doSearch() {
        doActionSearch();
    }

    @Override
    protected void initView(@NonNull View view) {
        super.initView(view);
        // Same gray as the unselected left rows, so only the selected row stands out in white.
        mRecyclerView.setBackgroundColor(ViewUtil.getColor(R.color.gray_2));
    }


    @Override
    protected void loadData(int loadType) {
        // mParamsBean is read here without a null check. The fragment must be created with a bean
        // in its arguments, as newInstance does.
        if (!TextUtils.isEmpty(mParamsBean.getIsReimburse())) {
            // Filters go into mParams before super.loadData runs, so they are part of this load.
            mParams.put("isReimburse", mParamsBean.getIsReimburse());
        }
        if (mParamsBean.getDepartment() != null) {
            mParams.put("deptId", mParamsBean.getDepartment().getDeptId());
        }
        if (TextUtils.isEmpty(mBizType)) {
            // Reports an error instead of failing, so the list still loads without the
            // business-type filter.
            UploadEventManager.INSTANCE.reportError(mActivity, "mBizType is null for category");
        } else {
            mParams.put("bizType", mBizType);
        }
        super.loadData(loadType);
    }

    @Override
    protected void initRvView() {
        super.initRvView();

        // sub_rv comes from fragment_category_pick, the layout returned by getLayoutRes.
        mSubRv = (RecyclerView) findViewById(R.id.sub_rv);
        mSubRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mSubRv.addItemDecoration(new ItemDecoration(mActivity));
        // mSubQuickAdapter is assigned inline here, and initEvent sets its click listener, so this
        // method must run before initEvent.
        mSubRv.setAdapter(mSubQuickAdapter = new QuickAdapter<Category>(mSubList, R.layout.item_text) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, @NonNull Category item) {
                TextView itemView = (TextView) helper.itemView;
                itemView.setText(item.getCategoryName());
            }
        });
    }

    @NonNull
    @Override
    protected BaseQuickAdapter<Category, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Category>(mList, R.layout.item_text) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, @NonNull Category item) {
                TextView itemView = (TextView) holder.itemView;
                itemView.setText(item.getCategoryName());
                // Rows are compared to currPosition by adapter position. Redrawing the whole list
                // after a tap moves the white highlight to the new row.
                if (currPosition == holder.getAdapterPosition()) {
                    itemView.setBackgroundColor(ViewUtil.getColor(R.color.white));
                } else {
                    itemView.setBackgroundColor(ViewUtil.getColor(R.color.gray_2));
                }
            }
        };
    }

    @Override
    protected void initEvent(@NonNull View view) {
        super.initEvent(view);
        mSubQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mSubList backs the right-hand adapter, so the position indexes it directly.
                Category category = mSubList.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", category);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A left tap only changes the right pane; nothing is returned until a child is
                // tapped.
                setSubList(position);
            }
        });
    }

    private void setSubList(int position) {
        currPosition = position;
        Category category = mList.get(position);
        mSubList.clear();
        // The children are copied into mSubList. Both adapters are then notified: the right pane
        // shows the new children and the left pane moves its highlight.
        mSubList.addAll(category.getSubList());
        mSubQuickAdapter.notifyDataSetChanged();
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(CategoryListBean response, int loadType, int currentPage) {
        // With mPage 1 the incomes list fills the left pane; with 2, or any other value, the
        // expenditures list does.
        if (mPage == 1) {
            handleData(mList, response.getIncomes(), loadType, true, 1);
        } else {
            handleData(mList, response.getExpenditures(), loadType, true, 1);
        }
        mQuickAdapter.notifyDataSetChanged();
        // An empty result also empties the right pane. Otherwise the first entry is selected, so
        // after a refresh the highlight goes back to index 0 whatever was selected before.
        if (mList.isEmpty()) {
            mSubList.clear();
            mSubQuickAdapter.notifyDataSetChanged();
        } else {
            setSubList(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 11 with a successful result reloads the list; other codes and
                // results go to the base class.
                case 11:
                    onRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_category_pick;
    }

}
