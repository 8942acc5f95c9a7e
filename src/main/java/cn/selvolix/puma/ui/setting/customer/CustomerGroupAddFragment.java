/*
 * Collects the name for a new customer group and asks the presenter to create it. The toolbar save
 * item and the center button both run intoMenuAdd. That method checks permission, validates the
 * name row and sends the name under "groupName". On success the hosting activity finishes with
 * RESULT_OK, which the group list screen uses as its signal to reload.
 */
package cn.selvolix.puma.ui.setting.customer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.customer.contract.CustomerGroupAddEditContract;

import java.util.HashMap;

public class CustomerGroupAddFragment extends BaseMvpFragment<CustomerGroupAddEditContract.P> implements CustomerGroupAddEditContract.View, View.OnClickListener {

    private SuperMenuItemView mMivName;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            intoMenuAdd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("新增分组");
        mMivName = (SuperMenuItemView) findViewById(R.id.miv_name);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center:
                intoMenuAdd();
                break;
        }
    }

    @Override
    protected void intoMenuAdd() {
        // When noAuth returns true the method stops here, so neither the validation nor the create
        // request runs.
        if (OperateAuthUtil.noAuth(mActivity, 1009, 2)) {
            return;
        }
        // itemIsEmpty yields a message when the row is blank; a non-empty message is shown as a
        // warning and the request is skipped.
        String error = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.toastWarning(error);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupName", mMivName.getCenterRightEditString());
        mPresenter.create(map);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_customer_group_add;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

    /**
     * Closing with RESULT_OK makes the list screen that opened this one reload its groups.
     */
    @Override
    public void onSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

}
