/*
 * Shows one top-level category with its name, subject, departments and enabled switch, and lists
 * its subcategories below. The category and its income or expense type arrive in a ParamsBean
 * argument, and the list loads with the category id as parent. The status switch updates the
 * category directly through a second presenter that is created on first use. The name row, the add
 * button and list taps open the edit, add and subcategory edit screens for a result. When one of
 * those returns OK, the fragment closes its activity if the category was deleted; otherwise it
 * reloads the list and the category detail. Either way it marks its own activity result OK so the
 * caller refreshes too.
 */
package cn.selvolix.puma.ui.fragment.setting.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.category.CategoryDetailContract;
import cn.selvolix.puma.contract.setting.category.CategoryEditContract;
import cn.selvolix.puma.ui.adapter.settting.CategorySubAdapter;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

/**
 * 类别选项
 */
public class CategoryDetailFragment extends BaseMvpListFragment<CategoryDetailContract.P, Category> implements CategoryDetailContract.View, View.OnClickListener, CategoryEditContract.View {
    /**
     * Comes from the ParamsBean and is passed on to each add and edit screen opened from here.
     */
    private int mCategoryType;
    private Category mCategory;
    private SuperMenuItemView mivCategoryName;
    private SuperMenuItemView mivStatus;
    /**
     * Kept in a field so the listener can detach and reattach itself when it has to undo a switch
     * change.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    /**
     * Created lazily on the first status change and attached to this fragment, which also
     * implements the edit contract's view.
     */
    private CategoryEditContract.P mCategoryEditPresenter;

    protected ParamsBean mParamsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This is the ParamsBean that CategoryFragment builds for the tapped row.
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mCategory = mParamsBean.getCategory();
                mCategoryType = mParamsBean.getCategoryType();
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_category_detail;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        mActivity.setTitle("收支类别");
        mivCategoryName = (SuperMenuItemView) findViewById(R.id.miv_category_name);
        mivStatus = (SuperMenuItemView) findViewById(R.id.miv_status);
        mivCategoryName.setOnClickListener(this);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        mLoadingLayout.setEmptyText("暂无子类");
    }


    @Override
    protected void initData(View view) {
        mivCategoryName.setCenterLeftTextString(mCategory.getCategoryName());
        // The subtitle joins the subject name and the department names with a full-width comma
        // through BizDataUtil.Builder.
        mivCategoryName.setBottomLeftTextString(new BizDataUtil.Builder("，").addValue(mCategory.getSubjectName()).addValue(mCategory.getDeptNames()).create());
        // The switch is on only when status is exactly "1"; any other value, or null, shows it
        // off.
        mivStatus.getRightSwitch().setChecked(TextUtils.equals("1", mCategory.getStatus()));
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    @Override
    protected void loadData(int loadType) {
        // Setting pid to this category's id makes the list show only its subcategories.
        mParams.put("pid", mCategory.getCategoryId());
        super.loadData(loadType);
    }


    @Override
    protected BaseQuickAdapter<Category, BaseViewHolder> getAdapter() {
        return new CategorySubAdapter(mList);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Category category = mList.get(position);
                // Both the parent category and the tapped subcategory are passed along with the
                // type, and the result comes back under Constants.Request.CATEGORY.
                startActivityForResult(SubCategoryEditActivity.newIndexIntent(mActivity, mCategory, category, mCategoryType), Constants.Request.CATEGORY);
            }
        });

        mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Without permission for 1003 with action 3 the switch is flipped back; the
                // listener is removed first so the revert does not re-enter this method and send
                // an update.
                if (OperateAuthUtil.noAuth(mActivity, 1003, 3)) {
                    mivStatus.getRightSwitch().setOnCheckedChangeListener(null);
                    mivStatus.getRightSwitch().setChecked(!isChecked);
                    mivStatus.getRightSwitch().setOnCheckedChangeListener(mCheckedChangeListener);
                    return;
                }
                if (mCategoryEditPresenter == null) {
                    mCategoryEditPresenter = new CategoryEditContract.P();
                    mCategoryEditPresenter.attachView(mActivity, CategoryDetailFragment.this);
                }
                // The update resends the current reimburse flag, name, icon and departments from
                // mCategory and changes only the status; the id is sent as text.
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("isReimburse", mCategory.getIsReimburse());
                paramsMap.put("categoryName", mCategory.getCategoryName());
                paramsMap.put("icon", mCategory.getIcon());
                paramsMap.put("depts", mCategory.getDepts());
                paramsMap.put("status", isChecked ? "1" : "0");
                paramsMap.put("categoryId", mCategory.getCategoryId() + "");
                mCategoryEditPresenter.update(paramsMap);
            }
        };
        mivStatus.getRightSwitch().setOnCheckedChangeListener(mCheckedChangeListener);
    }

    @Override
    public void onSuccess() {
        // A status update only marks the activity result OK; the screen stays open, and the caller
        // reloads when the user leaves.
        mActivity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onSuccess(CategoryListBean response, int loadType, int currentPage) {
        // Page handling is delegated to handleData, and the adapter is then told that the whole
        // list changed.
        handleData(mList, response.list, loadType, true, 1);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void tallyCountSuccess(int count) {
        // A count of 1 blocks adding with a notice that the category already has bookkeeping
        // records; any other count opens the subcategory add screen.
        if (count == 1) {
            DialogUtil.showOne(mActivity, "系统提示", "大类已经记过账，不能再添加子类。");
        } else {
            startActivityForResult(SubCategoryAddActivity.newIndexIntent(mActivity, mCategory, mCategoryType), Constants.Request.CATEGORY);
        }
    }

    @Override
    public void onDetailSuccess(Category category) {
        // The fresh detail replaces mCategory and reruns initData, so the header rows show the
        // edited name, subject and departments.
        mCategory = category;
        initData(mContentView);
        mActivity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.CATEGORY:
                    // A "delete" extra, as CategoryEditActivity sets after a delete, means the
                    // category shown here is gone, so this screen also closes with OK.
                    if (data != null && data.hasExtra("delete")) {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    } else {
                        // Otherwise the subcategory list reloads and the header is refetched;
                        // onDetailSuccess then redraws it.
                        onRefresh();
                        mActivity.setResult(Activity.RESULT_OK);
                        mPresenter.getCategoryDetail(mCategory.getCategoryId());
                    }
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
                if (OperateAuthUtil.noAuth(mActivity, 1003, 2)) {
                    return;
                }
                // Whether adding is allowed depends on the tally count; the request goes out here
                // and tallyCountSuccess picks the outcome.
                mPresenter.getTallyCount(mCategory.getCategoryId());
                break;
            case R.id.miv_category_name:
                if (OperateAuthUtil.noAuth(mActivity, 1003, 3)) {
                    return;
                }
                // Its OK result is handled in onActivityResult under the same request code as the
                // subcategory screens.
                startActivityForResult(CategoryEditActivity.newIndexIntent(mActivity, mCategory, mCategoryType), Constants.Request.CATEGORY);
                break;
            default:
                break;
        }
    }
}
