/*
 * Edits or deletes an existing project group, passed in as the ProjectGroupItem inside the
 * "paramsBean" argument. initData fills the name field from it. Save, from the menu or the right
 * button, checks the name and sends "groupName" with "projectGroupId" to the presenter's update.
 * The left button asks for confirmation, then sends only "projectGroupId" to delete. The view's
 * onSuccess sets RESULT_OK and finishes the activity, and onCreateSuccess does nothing here.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.contract.ProjectGroupAddEditContract;

import java.util.HashMap;

public class ProjectGroupEditFragment extends BaseMvpFragment<ProjectGroupAddEditContract.P> implements
        ProjectGroupAddEditContract.View, View.OnClickListener {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_customer_group_edit;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            intoEdit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private SuperMenuItemView mMivName;

    /**
     * Read without a null check in initData, intoEdit and the delete dialog, so the argument must
     * contain a ProjectGroupItem.
     */
    private ProjectGroupItem mEditData;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mEditData = paramsBean.getProjectGroupItem();
            }
        }
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        setTitle("编辑分组");
        mMivName = (SuperMenuItemView) findViewById(R.id.miv_name);

        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
    }

    @Override
    protected void initData(View contentView) {
        super.initData(contentView);
        // Pre-fills the field so saving unchanged text sends back the current name.
        mMivName.setCenterRightEditString(mEditData.getGroupName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_right:
                intoEdit();
                break;
            case R.id.bw_btn_left:
                // Delete is sent only from the dialog's confirm listener; dismissing the dialog
                // sends nothing.
                DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("projectGroupId", mEditData.getProjectGroupId());
                        mPresenter.delete(params);
                    }
                });
                break;
        }
    }

    private void intoEdit() {
        // Same check as when adding a group: a non-empty warning stops the save, and the text is
        // shown as a toast.
        String nameTip = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(nameTip)) {
            ToastUtil.toastWarning(nameTip);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupName", mMivName.getCenterRightEditString());
        // The id comes from the item passed in, not from the form, so the rename always targets
        // that group.
        params.put("projectGroupId", mEditData.getProjectGroupId());
        mPresenter.update(params);
    }

    @Override
    public void onSuccess() {
        // The caller only gets RESULT_OK with no data; it has to reload to see the renamed or
        // deleted group.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onCreateSuccess(ProjectGroupItem response) {

    }
}
