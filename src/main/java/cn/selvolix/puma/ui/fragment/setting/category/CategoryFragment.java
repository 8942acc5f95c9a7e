/*
 * Lists the top-level categories of one type, 1 for income or 2 for expense, taken from the
 * fragment arguments. Tapping a row opens CategoryDetailFragment through a fragment-host intent
 * with the category and type in a ParamsBean. The add button opens CategoryAddActivity after a
 * permission check. An OK result from either screen is broadcast as an RxEventRefreshCategory on
 * RxBus, and each fragment subscribed to that event, this one included, reloads its list. The
 * subscription is made in initEvent and released in detachView.
 */
package cn.selvolix.puma.ui.fragment.setting.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.bean.rx.RxEventRefreshCategory;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.category.CategoryContract;
import cn.selvolix.puma.ui.adapter.settting.CategoryAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CategoryFragment extends BaseMvpListFragment<CategoryContract.P, Category> implements CategoryContract.View, View.OnClickListener {
    /**
     * Read once from the arguments in onCreate; stays 0 if no arguments were set.
     */
    private int mCategoryType;
    /**
     * Held so detachView can unregister the RxBus subscription opened in initEvent.
     */
    private Disposable mDisposable;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_category;
    }

    /**
     * @param categoryType 1.收入，2.支出
     */
    public static CategoryFragment newInstance(int categoryType) {
        Bundle args = new Bundle();
        args.putInt("categoryType", categoryType);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCategoryType = getArguments().getInt("categoryType");
        }
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
        mRecyclerView.addItemDecoration(new ItemRvBottomDecoration(mActivity));
    }


    @Override
    protected void loadData(int loadType) {
        // Filters on income or expense, e.g. type 2 goes out as "2".
        mParams.put("rpType", mCategoryType + "");
        // pid is "-1" here, whereas CategoryDetailFragment passes a category id as pid to list
        // that category's subcategories.
        mParams.put("pid", "-1");
        mParams.put("orderField", "od210_desc");
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<Category, BaseViewHolder> getAdapter() {
        // The adapter receives the type together with the shared list that handleData fills.
        return new CategoryAdapter(mCategoryType, mList);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Category category = mList.get(position);
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.setCategory(category);
                paramsBean.setCategoryType(mCategoryType);
                // CategoryDetailFragment reads this ParamsBean back from its arguments to get the
                // category and type.
                Intent intent = IntentUtil.getFragmentIntent(mActivity, CategoryDetailFragment.class, paramsBean);
                startActivityForResult(intent, Constants.Request.CATEGORY);
            }
        });

        mDisposable = RxBus.getInstance().toObservable(RxEventRefreshCategory.class).subscribe(new Consumer<RxEventRefreshCategory>() {
            @Override
            public void accept(RxEventRefreshCategory eventBean) throws Exception {
                // Runs for every RxEventRefreshCategory sent, including the ones this fragment
                // sends itself from onActivityResult.
                onRefresh();
            }
        });
    }

    @Override
    protected void detachView() {
        super.detachView();
        RxBus.unRegister(mDisposable);
    }

    @Override
    public void onSuccess(final CategoryListBean response, int loadType, int currentPage) {
        handleData(mList, response.list, loadType, true, 1);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.CATEGORY:
                    // The refresh goes through RxBus instead of a direct onRefresh, so any other
                    // subscribed CategoryFragment reloads too; setting the result lets this
                    // activity's own caller refresh as well.
                    RxBus.getInstance().send(new RxEventRefreshCategory());
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                default:
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center:
                // Uses the same permission code and action as the subcategory add button in
                // CategoryDetailFragment.
                if (OperateAuthUtil.noAuth(mActivity, 1003, 2)) {
                    return;
                }
                startActivityForResult(CategoryAddActivity.newIndexIntent(mActivity, mCategoryType), Constants.Request.CATEGORY);
                break;
            default:
                break;
        }
    }
}
