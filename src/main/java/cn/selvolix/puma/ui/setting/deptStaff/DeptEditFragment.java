/*
 * Edits or deletes one department passed in the arguments. initData fills the name row. The right
 * button saves the new name through the presenter's update, and the left button asks for
 * confirmation and then deletes. Both requests identify the department by its id under
 * "place_holder". On success the host activity finishes with RESULT_OK, carrying the new name
 * under "data" after a rename or "delete" true after a deletion, so the caller can tell the two
 * apart.
 */
package cn.selvolix.puma.ui.setting.deptStaff;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.deptStaff.contract.DeptEditContract;

import java.util.HashMap;

public class DeptEditFragment extends BaseMvpFragment<DeptEditContract.P> implements DeptEditContract.View,
        View.OnClickListener {



    private SuperMenuItemView mMivName;
    private Department mDepartment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mDepartment stays null when no ParamsBean or department is passed. initData, save and
        // delete all call its getters, so a department must be supplied.
        Bundle arguments = getArguments();
        if(arguments != null){
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if(paramsBean != null){
                mDepartment = paramsBean.getDepartment();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("编辑部门");

        mMivName = (SuperMenuItemView) findViewById(R.id.miv_name);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);

        // Pre-fills the editor with the current name.
        mMivName.setCenterRightEditString(mDepartment.getDeptName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bw_btn_right:
                intoMenuSave();
                break;

            case R.id. bw_btn_left:
                intoDelete();
                break;
        }
    }


    private void intoDelete() {
        // The delete request is sent only from the dialog's confirm callback.
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("place_holder", mDepartment.getDeptId());
                mPresenter.delete(paramsMap);
            }
        });
    }

    @Override
    protected void intoMenuSave() {
        String emptyTip = ViewUtil.itemIsEmpty(mMivName);
        if (TextUtils.isEmpty(emptyTip)) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("deptName", mMivName.getCenterRightEditString());
            // The department id goes under "place_holder", alongside the new name.
            paramsMap.put("place_holder", mDepartment.getDeptId());
            mPresenter.update(paramsMap);
        } else {
            ToastUtil.toastWarning(emptyTip);
        }
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent();
        // Returns the name as it was saved, read back from the editor.
        intent.putExtra("data", mMivName.getCenterRightEditString());
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void onDeleteSuccess() {
        Intent intent = new Intent();
        // The "delete" extra marks a deletion; no "data" extra is set in this case.
        intent.putExtra("delete", true);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_dept_edit;
    }


    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }
}
