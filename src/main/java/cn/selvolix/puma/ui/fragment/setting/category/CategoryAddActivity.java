/*
 * Builds a screen that creates a new top-level income or expense category. The type arrives as an
 * intent extra and is shown on a two-tab TabTagView. Switching tabs changes the type, reloads
 * category data through the base class and swaps the tip text. A subject picked on another screen
 * comes back through onActivityResult and is kept in mSubject. Saving checks permission and the
 * required rows, then passes one parameter map to the presenter's create call, and either success
 * callback sets RESULT_OK and closes so the caller can refresh.
 */
package cn.selvolix.puma.ui.fragment.setting.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.TabTagItem;
import cn.selvolix.puma.contract.setting.category.CategoryAddEditContract;
import cn.selvolix.puma.ui.widget.TabTagView;

import java.util.HashMap;

public class CategoryAddActivity extends BaseCategoryAddActivity<CategoryAddEditContract.P> implements CategoryAddEditContract.View {

    protected TabTagView mTabTagView;
    private SuperMenuItemView mivCategoryName;
    private SuperMenuItemView mivSubject;
    /**
     * Set only when a subject pick returns; its code is read when saving, so the subject row has
     * to have been filled from such a result.
     */
    private Subject mSubject;
    private TextView mTvTips;


    /**
     * Callers pass 1 for income or 2 for expense; the value goes under the "categoryType" extra
     * that initData reads.
     */
    public static Intent newIndexIntent(Context context, int categoryType) {
        Intent intent = new Intent(context, CategoryAddActivity.class);
        intent.putExtra("categoryType", categoryType);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_category_add;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.add_category));
        mTabTagView = (TabTagView) findViewById(R.id.tab_tag_view);
        mivCategoryName = (SuperMenuItemView) findViewById(R.id.miv_category_name);
        mivSubject = (SuperMenuItemView) findViewById(R.id.miv_subject);
        mivSubject.setOnClickListener(this);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra defaults to 2, so the screen opens on the expense tab.
        mCurrentCategoryType = getIntent().getIntExtra("categoryType", 2);

        mTabTagView.setList(
                new TabTagItem(getString(R.string.category_in), "1"),
                new TabTagItem(getString(R.string.category_out), "2")
        );
        // Tags are matched as strings, so the int type becomes "1" or "2" to select the tab with
        // that id.
        mTabTagView.setSelectedTag("" + mCurrentCategoryType);
        if (mCurrentCategoryType == 2) {
            mTvTips.setText(getString(R.string.category_add_expense_tip));
        } else {
            mTvTips.setText(getString(R.string.category_add_income_tip));
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mTabTagView.setOnClickCallBack(new CustomOnClickCallBack<TabTagItem>() {
            @Override
            public void callBack(TabTagItem tabTagItem) {
                // The tag id is parsed back to an int, so tag ids must stay numeric strings such
                // as "1" or "2" or parseInt throws.
                mCurrentCategoryType = Integer.parseInt(tabTagItem.getTagId());
                initCategoryData();
                if (mCurrentCategoryType == 2) {
                    mTvTips.setText(getString(R.string.category_add_expense_tip));
                } else {
                    mTvTips.setText(getString(R.string.category_add_income_tip));
                }
            }
        });

    }

    @Override
    protected void intoMenuSave() {
        // Returns without sending anything when the permission check for 1003 with action 1 fails.
        if (OperateAuthUtil.noAuth(mActivity, 1003, 1)) {
            return;
        }
        // A non-empty message from itemIsEmpty means one of the name, subject or department rows
        // is unfilled; it is shown as a warning and the save stops.
        String errorMsg = ViewUtil.itemIsEmpty(mivCategoryName, mivSubject, mivDepts);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.toastWarning(errorMsg);
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("categoryName", mivCategoryName.getCenterRightEditString());
        paramsMap.put("subjectCode", mSubject.getSubjectCode());
        // The icon is optional; without a chosen icon the "icon" key is left out of the request.
        if (mCategoryIconBean != null) {
            paramsMap.put("icon", mCategoryIconBean.id);
        }
        // rpType is sent as text, e.g. type 2 goes out as "2".
        paramsMap.put("rpType", mCurrentCategoryType + "");
        // Only expense categories carry the reimbursable flag, read from the claim switch as "1"
        // or "0"; income requests omit the key.
        if (mCurrentCategoryType == 2) {
            paramsMap.put("isReimburse", mivIsClaim.getRightSwitch().isChecked() ? "1" : "0");
        }
        paramsMap.put("depts", getDeptIds());
        mPresenter.create(paramsMap);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case Constants.Request.SUBJECT:
                    if (IntentUtil.intentInValid(data)) {
                        return;
                    }

                    // Only a result carrying a "data" extra replaces the selected subject, and a
                    // non-null subject's name is then shown in the subject row.
                    if (data.hasExtra("data")) {
                        Subject subject = (Subject) data.getSerializableExtra("data");
                        mSubject = subject;
                        if (subject != null) {
                            mivSubject.setCenterRightTextString(subject.getSubjectName());
                        }
                    }
                    break;
                default:
                    // Other request codes and any non-OK result go to the base class, which
                    // handles its own requests.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
