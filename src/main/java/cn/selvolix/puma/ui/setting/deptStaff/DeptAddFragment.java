/*
 * A form that creates one department from a single name row. The new department goes under the
 * department passed in the arguments, or at the top level when none is passed. intoMenuSave
 * validates the name and calls the presenter's create. onSuccess closes the host activity with
 * RESULT_OK and no extras.
 */
package cn.selvolix.puma.ui.setting.deptStaff;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.deptStaff.contract.DeptAddContract;

import java.util.HashMap;

public class DeptAddFragment extends BaseMvpFragment<DeptAddContract.P> implements DeptAddContract.View,
        View.OnClickListener {


    private SuperMenuItemView mMivName;
    private Department mDepartment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments carry an optional ParamsBean under "paramsBean". Its department becomes
        // the parent, and mDepartment stays null when either is absent.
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
        setTitle("新增部门");

        mMivName = (SuperMenuItemView) findViewById(R.id.miv_name);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bw_btn_center:
                intoMenuSave();
                break;

        }
    }

    @Override
    protected void intoMenuSave() {
        // The request is built only when itemIsEmpty returns empty text; otherwise its text is
        // shown as a warning.
        String emptyTip = ViewUtil.itemIsEmpty(mMivName);
        if (TextUtils.isEmpty(emptyTip)) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            // Sends deptNum "1" together with the name under "deptName1".
            paramsMap.put("deptNum", "1");
            if(mDepartment == null){
                // "-1" is sent as the parent id when no parent department was passed.
                paramsMap.put("pDeptId", "-1");
            }else{
                paramsMap.put("pDeptId", mDepartment.getDeptId());
            }
            paramsMap.put("deptName1", mMivName.getCenterRightEditString());
            mPresenter.create(paramsMap);
        } else {
            ToastUtil.toastWarning(emptyTip);
        }
    }


    @Override
    public void onSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_dept_add;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }
}
