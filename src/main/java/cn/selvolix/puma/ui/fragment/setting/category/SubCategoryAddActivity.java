/*
 * Creates a child category under a parent category that arrives in the launching Intent. initView
 * reads the parent and the category type from the extras and shows the parent's name. Tapping the
 * sub-subject row opens a picker seeded with the parent's subject, and onActivityResult keeps the
 * chosen Subject in mSubject. Saving checks permission, validates the required rows, builds a
 * parameter map from the form and the parent, and passes it to the presenter's create. onSuccess
 * then returns RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.fragment.setting.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.category.CategoryAddEditContract;
import cn.selvolix.puma.ui.fragment.component.pick.PickSubSubjectFragment;

import java.util.HashMap;

/**
 * 新增子类
 */
public class SubCategoryAddActivity extends BaseCategoryAddActivity<CategoryAddEditContract.P> implements CategoryAddEditContract.View {

    /**
     * Row showing the parent category name; it is clickable, but its click falls through to the
     * base class's onClick.
     */
    private SuperMenuItemView mivPCategory;
    private SuperMenuItemView mivSubSubject;
    /**
     * Subject chosen in the sub-subject picker; it stays null until a RESULT_OK carrying data
     * arrives, and intoOperate reads it without a null check.
     */
    private Subject mSubject;

    /**
     * The keys "pCategory" and "categoryType" must match the ones initView reads back; the parent
     * travels as a Serializable extra.
     */
    public static Intent newIndexIntent(Context context, Category pCategory, int categoryType) {
        Intent intent = new Intent(context, SubCategoryAddActivity.class);
        intent.putExtra("pCategory", pCategory);
        intent.putExtra("categoryType", categoryType);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_sub_category_add;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增子类");

        mivPCategory = (SuperMenuItemView) findViewById(R.id.miv_p_category);
        mivPCategory.setOnClickListener(this);
        mivSubSubject = (SuperMenuItemView) findViewById(R.id.miv_sub_subject);
        mivSubSubject.setOnClickListener(this);

        // The parent must be present in the extras, because the next lines and onClick dereference
        // pCategory directly.
        pCategory = (Category) getIntent().getSerializableExtra("pCategory");
        // Falls back to type 2 when the extra is missing; 2 is also the only type for which
        // intoOperate sends isReimburse.
        mCurrentCategoryType = getIntent().getIntExtra("categoryType", 2);
        mivPCategory.setCenterRightTextString(pCategory.getCategoryName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_sub_subject:
                // The picker receives a Subject copied field by field from the parent category
                // (code, name, id and cate), together with the current category type.
                Subject subject = new Subject();
                subject.setSubjectCode(pCategory.getSubjectCode());
                subject.setSubjectName(pCategory.getSubjectName());
                subject.setSubjectId(pCategory.getSubjectId());
                subject.setSubjectCate(pCategory.getSubjectCate());
                ParamsBean bean = new ParamsBean();
                bean.setCategoryType(mCurrentCategoryType);
                bean.setSubject(subject);
                // The picked subject comes back in onActivityResult under the SUB_SUBJECT request
                // code.
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickSubSubjectFragment.class, bean), Constants.Request.SUB_SUBJECT);
                break;
            // All other clicks go to the base class, including the parent-category row.
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void intoMenuSave() {
        // Returns without saving when OperateAuthUtil.noAuth reports true; the edit screen passes
        // the same first code with 3 for update and 4 for delete.
        if (OperateAuthUtil.noAuth(mActivity, 1003, 1)) return;

        intoOperate();
    }

    protected void intoOperate() {
        // A non-empty string from itemIsEmpty means one of the name, sub-subject or department
        // rows failed the check; it is shown as a warning toast and nothing is sent.
        String string = ViewUtil.itemIsEmpty(mivCategoryName, mivSubSubject, mivDepts);
        if (!TextUtils.isEmpty(string)) {
            ToastUtil.toastWarning(string);
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("categoryName", mivCategoryName.getCenterRightEditString());
        // In this class the sub-subject row's text is only set at the same moment as mSubject, so
        // mSubject is expected to be filled once that row passes the check above.
        map.put("subjectCode", mSubject.getSubjectCode());
        // Numeric ids and the type are sent as strings by concatenating them with "", so a
        // categoryId of 15 is sent as "15".
        map.put("pid", "" + pCategory.getCategoryId());
        map.put("rpType", "" + mCurrentCategoryType);
        map.put("icon", mCategoryIconBean.id);
        // The reimbursable switch is sent only for type 2, as "1" when checked and "0" otherwise;
        // other types omit the key entirely.
        if (mCurrentCategoryType == 2)
            map.put("isReimburse", mivIsClaim.getRightSwitch().isChecked() ? "1" : "0");
        map.put("depts", getDeptIds());
        mPresenter.create(map);
    }

    @Override
    public void onSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Behaves like onSuccess: it reports RESULT_OK so the caller can refresh, then closes the
     * screen.
     */
    @Override
    public void onDeleteSuccess() {
        setResult(Activity.RESULT_OK);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only OK results are handled here; cancelled results and unknown request codes go to the
        // base class.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case Constants.Request.SUB_SUBJECT:
                    // A null data Intent leaves both mSubject and the row text unchanged.
                    if (data == null) {
                        return;
                    }
                    mSubject = (Subject) data.getSerializableExtra("data");
                    mivSubSubject.setCenterRightTextString(mSubject.getSubjectName());
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
