/*
 * Views, updates and deletes an existing child category. initView reads the parent, the child and
 * the type from the extras and finds the extra rows. initData then fills those rows from the
 * objects, so it relies on initView having run first. An update starts from the base class's
 * parameter map and adds status and categoryId, while a delete sends only the id. Both paths check
 * permission first and close with RESULT_OK when the presenter reports success.
 */
package cn.selvolix.puma.ui.fragment.setting.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.category.CategoryAddEditContract;

import java.util.HashMap;

/**
 * 编辑子类
 */
public class SubCategoryEditActivity extends BaseCategoryEditActivity<CategoryAddEditContract.P> implements CategoryAddEditContract.View {

    private SuperMenuItemView mivPCategory;
    private SuperMenuItemView mivSubSubject;
    private SuperMenuItemView mivStatus;

    /**
     * The extra keys "pCategory", "sCategory" and "categoryType" must match the ones initView
     * reads.
     */
    public static Intent newIndexIntent(Context context, Category pCategory, Category sCategory, int categoryType) {
        Intent intent = new Intent(context, SubCategoryEditActivity.class);
        intent.putExtra("pCategory", pCategory);
        intent.putExtra("sCategory", sCategory);
        intent.putExtra("categoryType", categoryType);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_sub_category_edit;
    }

    @Override
    protected void initView() {
        super.initView();

        pCategory = (Category) getIntent().getSerializableExtra("pCategory");
        // The child being edited is stored in the base class's mCategory; initData, intoEdit and
        // intoDelete all dereference it.
        mCategory = (Category) getIntent().getSerializableExtra("sCategory");
        // The default type here is 1, whereas the add screen defaults to 2.
        mCurrentCategoryType = getIntent().getIntExtra("categoryType", 1);
        setTitle("子类");
        mivPCategory = (SuperMenuItemView) findViewById(R.id.miv_p_category);
        mivSubSubject = (SuperMenuItemView) findViewById(R.id.miv_sub_subject);
        mivStatus = (SuperMenuItemView) findViewById(R.id.miv_status);
    }

    @Override
    protected void initData() {
        super.initData();
        mivPCategory.setCenterRightTextString(pCategory.getCategoryName());
        mivCategoryName.setCenterRightTextString(mCategory.getCategoryName());
        mivSubSubject.setCenterRightTextString(mCategory.getSubjectName());
        // The switch is on only when the status equals "1"; a null status or any other value
        // leaves it off.
        mivStatus.getRightSwitch().setChecked(TextUtils.equals("1", mCategory.getStatus()));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void intoEdit() {
        if (OperateAuthUtil.noAuth(mActivity, 1003, 3)) return;

        // The base map supplies the shared form fields; status is written back in the same "1"/"0"
        // form that initData reads.
        HashMap<String, Object> map = super.getParamsMap();
        map.put("status", mivStatus.getRightSwitch().isChecked() ? "1" : "0");
        map.put("categoryId", "" + mCategory.getCategoryId());
        mPresenter.update(map);
    }

    @Override
    protected void intoDelete() {
        if (OperateAuthUtil.noAuth(mActivity, 1003, 4)) return;

        HashMap<String, Object> map = new HashMap<>();
        // The category id, sent as a string under "place_holder", is the only value in the delete
        // request.
        map.put("place_holder", "" + mCategory.getCategoryId());
        mPresenter.delete(map);
    }

    @Override
    public void onSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        setResult(Activity.RESULT_OK);
        finish();

    }
}
