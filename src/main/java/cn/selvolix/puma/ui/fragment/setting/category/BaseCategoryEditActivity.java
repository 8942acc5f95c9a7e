/*
 * Base for the category edit screens. It loads an existing Category into the shared form, lets the
 * user rename it in a dialog, and calls intoDelete or intoEdit, both empty here. initData reads
 * mCategory's icon, departments and reimburse flag into the form state, so mCategory must be set
 * before it runs. getParamsMap then turns the current form back into save parameters.
 */
package cn.selvolix.puma.ui.fragment.setting.category;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.HashMap;

/**
 * @Describe 类别编辑
 */
public class BaseCategoryEditActivity<P extends BasePresenter> extends BaseCategoryActivity<P> implements View.OnClickListener {
    protected Category mCategory;
    /**
     * Built on the first rename and reused afterwards; mEtName keeps a reference to its text field
     * so later opens can refill it.
     */
    protected BuilderDialog mDialog;
    private EditTextWithDel mEtName;

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        // The stored icon key is turned back into a bean, so a save sends the same id unless a new
        // icon is picked.
        mCategoryIconBean = BizDataUtil.getCategoryIconBean(mCategory.getIcon());

        mIvCategoryIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, mCategoryIconBean.drawable));

        // Depts "0" is the whole-company value that getDeptIds also produces. Anything else shows
        // the stored department names and keeps the stored ids, so a save without the picker
        // sends them back.
        if (TextUtils.equals("0", mCategory.getDepts())) {
            mIsAllCompany = true;
            mivDepts.setCenterRightTextString("全公司");
        } else {
            mIsAllCompany = false;
            mivDepts.setCenterRightTextString(mCategory.getDeptNames());
            mIdsAndNamesArr = new String[]{mCategory.getDeptNames(), mCategory.getDepts()};
        }

        // The reimburse switch applies only to type 2, where a stored "1" turns it on.
        if (mCurrentCategoryType == 2) {
            mivIsClaim.setVisibility(View.VISIBLE);
            mivIsClaim.getRightSwitch().setChecked(TextUtils.equals("1", mCategory.getIsReimburse()));
        } else {
            mivIsClaim.setVisibility(View.GONE);
        }
    }

    private String depts2List(String names, String ids) {
        if (TextUtils.equals("0", ids)) {
            return "0";
        } else {
            String[] idArr = ids.split("\\|");
            String[] nameArr = names.split("\\,");

            StringBuilder stringBuilder = new StringBuilder();

            if (idArr.length > 0) {
                for (int i = 0; i < idArr.length; i++) {
                    if (i != 0) {
                        stringBuilder.append(idArr[i]).append(",");
                    }
                }
            }
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        }
    }


    @Override
    protected void initEvent() {
        super.initEvent();

        mivCategoryName.setOnClickListener(this);

        // Each toggle of the reimburse switch calls intoEdit, so the change reaches the save hook
        // without a button press.
        mivIsClaim.getRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                intoEdit();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_category_name:
                // Built-in (stick) categories keep their names; tapping the row only shows a
                // warning.
                if (mCategory.isStick()) {
                    ToastUtil.toastWarning("系统内置类别，不允许修改名称。");
                    return;
                }
                intoEditName();
                break;
            case R.id.bw_btn_left:
                // Deletion runs only after the user confirms the dialog.
                DialogUtil.showTwo(mActivity, getString(R.string.tips), "确认删除吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        intoDelete();
                    }
                });
                break;
            case R.id.bw_btn_right:
                // The right button calls the same intoEdit hook as the reimburse switch.
                intoEdit();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Empty here, so deletion does nothing unless a subclass overrides this method.
     */
    protected void intoDelete() {

    }


    /**
     * Values come from the current views. isReimburse is "1" or "0" from the switch, and depts is
     * "0" for the whole company. depts can be null if specific departments were chosen on a
     * whole-company category but the picker never returned.
     */
    protected HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isReimburse", mivIsClaim.getRightSwitch().isChecked() ? "1" : "0");
        map.put("categoryName", mivCategoryName.getCenterRightTextString());
        // The icon's id, not its drawable, is what gets saved.
        map.put("icon", mCategoryIconBean.id);
        map.put("depts", getDeptIds());
        return map;
    }


    protected void intoEditName() {
        // The dialog is built only once; its confirm listener captures etName, which is the same
        // field held in mEtName.
        if (mDialog == null) {
            View view = ViewUtil.getContentView(mActivity, R.layout.dialog_layout_edit);
            final EditTextWithDel etName = view.findViewById(R.id.edit_text);
            mEtName = etName;
            mDialog = new BuilderDialog.Builder(mActivity)
                    .setDialogType(2)
                    .setContentView(view).setTitle("修改名称")
                    .setConfirmClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty name shows a failure toast and leaves the row unchanged.
                            if (TextUtils.isEmpty(etName.getText())) {
                                ToastUtil.toastFail("名称不能为空");
                                return;
                            }
                            // Only the row text changes here. Nothing is saved until intoEdit
                            // runs, and getParamsMap reads the name back from this row.
                            mivCategoryName.setCenterRightTextString(etName.getText());
                        }
                    }).create().setDialogStyle(Gravity.CENTER);
        }
        // The field is refilled from the row on every open, so text typed but not confirmed last
        // time is dropped.
        mEtName.setText(mivCategoryName.getCenterRightTextString());
        mDialog.show();
    }

    /**
     * Empty here. Both the switch and the right button call it, so a subclass must override it for
     * either of them to save anything.
     */
    protected void intoEdit() {

    }


}
