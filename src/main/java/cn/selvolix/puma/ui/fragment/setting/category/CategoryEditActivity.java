/*
 * Edits or deletes one top-level category passed in the "data" extra, reusing the form and
 * parameter building of its base class. Saving adds the category id to the base parameters and
 * calls update, while deleting sends only the id. A successful update returns plain RESULT_OK. A
 * successful delete also adds a "delete" flag, so the opener can tell that the category no longer
 * exists.
 */
package cn.selvolix.puma.ui.fragment.setting.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.category.CategoryAddEditContract;

import java.util.HashMap;

/**
 * 类别选项
 */
public class CategoryEditActivity extends BaseCategoryEditActivity<CategoryAddEditContract.P>
        implements CategoryAddEditContract.View {
    private SuperMenuItemView mivSubject;
    private Subject mSubject;

    public static Intent newIndexIntent(Context context, Category category, int categoryType) {
        Intent intent = new Intent(context, CategoryEditActivity.class);
        intent.putExtra("data", category);
        intent.putExtra("categoryType", categoryType);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_category_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        // The category must be in the "data" extra, because the fields below are filled from it
        // straight away.
        mCategory = (Category) getIntent().getSerializableExtra("data");
        setTitle("收支大类");
        mivSubject = (SuperMenuItemView) findViewById(R.id.miv_subject);
        mivCategoryName.setCenterRightTextString(mCategory.getCategoryName());
        mivSubject.setCenterRightTextString(mCategory.getSubjectName());

        // Only the subject code is set, taken from the category's pSubjectCode, so the subject
        // counts as chosen before the user touches that row.
        mSubject = new Subject();
        mSubject.setSubjectCode(mCategory.getpSubjectCode());
    }

    @Override
    protected void intoEdit() {
        if (OperateAuthUtil.noAuth(mActivity, 1003, 3)) {
            return;
        }
        // The base class builds the shared form parameters; only the category id is added here, as
        // text.
        HashMap<String, Object> paramsMap = super.getParamsMap();
        paramsMap.put("categoryId", mCategory.getCategoryId() + "");
        mPresenter.update(paramsMap);
    }

    @Override
    protected void intoDelete() {
        if (OperateAuthUtil.noAuth(mActivity, 1003, 4)) {
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The id is the only value sent, under the "place_holder" key.
        paramsMap.put("place_holder", mCategory.getCategoryId() + "");
        mPresenter.delete(paramsMap);
    }

    @Override
    public void onSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        Intent intent = new Intent();
        // CategoryDetailFragment checks this flag to close itself instead of reloading.
        intent.putExtra("delete", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
