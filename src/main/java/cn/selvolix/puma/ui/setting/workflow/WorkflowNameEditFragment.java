/*
 * Lets the user rename a workflow definition and hands the new name back to the calling activity.
 * The ParamsBean read from the arguments in onCreate fills the name field in initView and supplies
 * the definition id when saving. The confirm button runs intoMenuAdd, which checks the field and
 * sends a parameter map to the presenter. onSuccess returns the edited text as the activity result
 * and closes the screen.
 */
package cn.selvolix.puma.ui.setting.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.workflow.WorkflowNameEditContract;

import java.util.HashMap;

public class WorkflowNameEditFragment extends BaseMvpFragment<WorkflowNameEditContract.P> implements WorkflowNameEditContract.View, View.OnClickListener{

    private SuperMenuItemView mMivName;
    private ParamsBean mParamsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            // The key "paramsBean" must match what the launcher stored; with no arguments
            // mParamsBean stays null, so the field starts empty and no id is sent.
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_customer_group_add;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        setTitle("修改名称");
        mMivName = findViewById(R.id.miv_name);


        // Both the bean and its nested define bean can be null, and only when both exist is there
        // a current name to prefill.
        if (mParamsBean != null && mParamsBean.workflowSettingDefineBean != null){
            mMivName.setCenterRightEditString(mParamsBean.workflowSettingDefineBean.workflowName);
        }
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center){
            intoMenuAdd();
        }
    }

    @Override
    protected void intoMenuAdd() {
        // itemIsEmpty returns the warning to show; a null or empty result means the field passed,
        // so only a non-empty tip stops the save.
        String noWriteTip = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(noWriteTip)) {
            ToastUtil.toastWarning(noWriteTip);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("workflowName",mMivName.getCenterRightEditString());
        // Without a define bean the map holds only workflowName, so the request carries no id.
        if (mParamsBean != null && mParamsBean.workflowSettingDefineBean != null){
            params.put("workflowDefineId",mParamsBean.workflowSettingDefineBean.getWorkflowDefineId());
        }
        mPresenter.update(params);
    }


    @Override
    public void onSuccess() {
        Intent intent = new Intent();
        // Reads the field again instead of a stored copy, so the caller gets what the view holds
        // at success time, under the extra "data".
        intent.putExtra("data",mMivName.getCenterRightEditString());
        mActivity.setResult(Activity.RESULT_OK,intent);
        mActivity.finish();

    }

}
