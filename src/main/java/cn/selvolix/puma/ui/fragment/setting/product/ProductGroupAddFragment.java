/*
 * Form screen that creates a product group from a single name field. The save menu entry and the
 * center button both run intoMenuAdd, which checks the name and sends it to the presenter as
 * groupName. On the presenter's success callback the screen returns RESULT_OK and closes the
 * hosting activity.
 */
package cn.selvolix.puma.ui.fragment.setting.product;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.product.ProductGroupAddEditContract;

import java.util.HashMap;

public class ProductGroupAddFragment extends BaseMvpFragment<ProductGroupAddEditContract.P> implements ProductGroupAddEditContract.View, View.OnClickListener {

    private SuperMenuItemView mMivName;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_save) {
            intoMenuAdd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("新增分类");

        mMivName = (SuperMenuItemView) findViewById(R.id.miv_name);

        View bwBtnCenter = findViewById(R.id.bw_btn_center);
        bwBtnCenter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            intoMenuAdd();
        }
    }

    @Override
    protected void intoMenuAdd() {
        // itemIsEmpty yields a warning text when the field is empty; any non-empty tip aborts the
        // save before the presenter is called.
        String tip = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.toastWarning(tip);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("groupName", mMivName.getCenterRightEditString());

        mPresenter.create(params);
    }

    @Override
    public void onSuccess() {
        // The OK result lets the group list that started this screen refresh itself.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_customer_group_add;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }
}
