/*
 * Form for creating a project group from a single name field. The save menu item and the centre
 * button both call intoMenuSave. intoMenuSave checks the field and sends "groupName" to the
 * presenter's create. onCreateSuccess returns the new group in the "data" extra with the typed
 * name set on it, then finishes with RESULT_OK. onSuccess finishes with RESULT_OK but no data.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.ProjectGroupItem;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.contract.ProjectGroupAddEditContract;

import java.util.HashMap;

public class ProjectGroupAddFragment extends BaseMvpFragment<ProjectGroupAddEditContract.P> implements
        ProjectGroupAddEditContract.View, View.OnClickListener {

    @Override
    protected int getLayoutRes() {
        // Uses the customer group layout; only miv_name and bw_btn_center are read from it.
        return R.layout.fragment_customer_group_add;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            intoMenuSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private SuperMenuItemView mMivName;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        setTitle("新增分组");
        mMivName = (SuperMenuItemView) findViewById(R.id.miv_name);

        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center:
                intoMenuSave();
                break;
        }
    }

    @Override
    protected void intoMenuSave() {
        // itemIsEmpty returns warning text when the field fails its check; an empty result means
        // the name can be saved.
        String nameTip = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(nameTip)) {
            ToastUtil.toastWarning(nameTip);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupName", mMivName.getCenterRightEditString());
        // The screen stays open until the presenter calls back with onSuccess or onCreateSuccess.
        mPresenter.create(params);
    }

    @Override
    public void onSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }


    @Override
    public void onCreateSuccess(ProjectGroupItem response) {
        if (response != null) {
            // The name is taken from the field rather than the response, so whoever reads "data"
            // gets the name exactly as typed.
            response.setGroupName(mMivName.getCenterRightEditString());
            Intent intent = new Intent();
            intent.putExtra("data", response);
            mActivity.setResult(Activity.RESULT_OK, intent);
        } else {
            // With a null response the caller still gets OK, but with no "data" extra.
            mActivity.setResult(Activity.RESULT_OK);
        }
        mActivity.finish();
    }
}
