/*
 * Holds the form state and pickers shared by the category add and edit screens: the name,
 * department and reimburse rows, the icon, and the chosen departments. initView reads the category
 * type and wires up the icon and department rows. Their pickers return through onActivityResult
 * under the ICON and DEPT request codes, which update mCategoryIconBean, mDepartments and
 * mIdsAndNamesArr. getDeptIds turns that state into the department value that subclasses save.
 */
package cn.selvolix.puma.ui.fragment.setting.category;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.selvolix.commonbiz.bean.CategoryIconBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.component.pick.PickCategoryIconFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.ArrayList;

/**
 * @Describe 基类
 */
public class BaseCategoryActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements View.OnClickListener {

    protected SuperMenuItemView mivCategoryName, mivDepts, mivIsClaim;

    protected ImageView mIvCategoryIcon;

    /**
     * Options for the department dialog: position 0 means the whole company, and position 1 opens
     * the department picker.
     */
    protected String[] arr = {"全公司", "指定部门"};

    /**
     * 选中的部门
     */
    protected ArrayList<Department> mDepartments = new ArrayList<>();
    /**
     * 是否全公司
     */
    protected boolean mIsAllCompany = true;

    /**
     * [0] 部门名称，[1] 部门ID
     */
    protected String[] mIdsAndNamesArr;

    protected CategoryIconBean mCategoryIconBean;

    /**
     * Read from the "categoryType" extra, or 1 when the extra is absent; the subclasses show the
     * reimburse row only for type 2.
     */
    protected int mCurrentCategoryType;

    protected Category pCategory;

    @Override
    protected void initView() {
        super.initView();
        mCurrentCategoryType = getIntent().getIntExtra("categoryType", 1);
        mivCategoryName = findViewById(R.id.miv_category_name);
        mivDepts = findViewById(R.id.miv_depts);
        mivDepts.setOnClickListener(this);

        mivIsClaim = findViewById(R.id.miv_is_claim);

        mIvCategoryIcon = findViewById(R.id.iv_category_icon);
        findViewById(R.id.rl_select_icon).setOnClickListener(new ClickProxy(this));
    }


    /**
     * Returns "0" for the whole company, otherwise the picked ids in mIdsAndNamesArr[1]. It
     * returns null when specific departments are chosen but no pick result has arrived yet.
     */
    protected String getDeptIds() {
        if (mIsAllCompany) {
            return "0";
        } else {
            if (mIdsAndNamesArr == null) {
                return null;
            }
            return mIdsAndNamesArr[1];
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_select_icon:
                intent = IntentUtil.getTransFragmentIntent(mActivity, PickCategoryIconFragment.class, new ParamsBean().setCategoryType(mCurrentCategoryType));
                IntentUtil.startActivityForResult(this, intent, Constants.Request.ICON);
                break;
            case R.id.miv_depts:
                DialogUtil.show(mActivity, arr, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        switch (position) {
                            case 0:
                                // The earlier department selection is kept, so reopening the
                                // picker starts from it, but getDeptIds ignores it while this flag
                                // is true.
                                mIsAllCompany = true;
                                mivDepts.setCenterRightTextString(arr[0]);
                                break;
                            case 1:
                                // The flag flips before the picker returns, so cancelling the
                                // picker still leaves specific departments chosen, with either the
                                // old ids or none.
                                mIsAllCompany = false;
                                ParamsBean paramsBean = new ParamsBean();
                                // The picker receives the current selection.
                                paramsBean.setDepartments(mDepartments);
                                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickDeptFragment.class, paramsBean);
                                IntentUtil.startActivityForResult(mActivity, intent, Constants.Request.DEPT);
                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Non-OK results, and request codes other than ICON and DEPT, go to the base class
        // untouched.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case Constants.Request.ICON:
                    mCategoryIconBean = (CategoryIconBean) intent.getSerializableExtra("data");
                    // The picked bean's drawable resource becomes the icon at once; the edit
                    // subclass saves the bean's id.
                    mIvCategoryIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, mCategoryIconBean.drawable));
                    break;
                case Constants.Request.DEPT:
                    ArrayList<Department> departments = (ArrayList<Department>) intent.getSerializableExtra("data");
                    // A null list keeps the previous selection, yet the names and ids are still
                    // rebuilt from it.
                    if (departments != null) {
                        mDepartments.clear();
                        mDepartments.addAll(departments);
                    }
                    // The shown names and the saved ids are rebuilt from the whole selection list,
                    // not just the newest pick.
                    mIdsAndNamesArr = BizDataUtil.deptsToIdsAndNames(mDepartments);
                    mivDepts.setCenterRightTextString(mIdsAndNamesArr[0]);
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, intent);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
