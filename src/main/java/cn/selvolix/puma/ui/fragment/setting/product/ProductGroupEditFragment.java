/*
 * Form screen that renames or deletes one existing product group, taken from the ParamsBean in the
 * arguments. initData prefills the name field, so the arguments must carry a group item by then.
 * The right button and intoMenuSave both run intoEdit, which checks the name and sends it with the
 * group id to the presenter's update. The left button asks for confirmation before calling delete.
 * Both operations end in the same onSuccess, which returns RESULT_OK and finishes the activity.
 */
package cn.selvolix.puma.ui.fragment.setting.product;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.ProductGroupItem;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.product.ProductGroupAddEditContract;

import java.util.HashMap;

public class ProductGroupEditFragment extends BaseMvpFragment<ProductGroupAddEditContract.P> implements ProductGroupAddEditContract.View, View.OnClickListener {

    /**
     * Group being edited; stays null if the arguments or their ParamsBean are missing.
     */
    private ProductGroupItem mEditData;
    private SuperMenuItemView mMivName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mEditData = paramsBean.getProductGroupItem();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("编辑分类");

        mMivName = (SuperMenuItemView) findViewById(R.id.miv_name);

        View bwBtnRight = findViewById(R.id.bw_btn_right);
        bwBtnRight.setOnClickListener(this);
        View bwBtnLeft = findViewById(R.id.bw_btn_left);
        bwBtnLeft.setOnClickListener(this);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        mMivName.setCenterRightEditString(mEditData.getGroupName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_right:
                intoEdit();
                break;
            case R.id.bw_btn_left:
                // The delete request is sent only from the listener handed to the delete tip
                // dialog, not directly on the button press.
                DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, Object> params = new HashMap<>();
                        // Delete sends the group id under the key place_holder, while update uses
                        // productGroupId.
                        params.put("place_holder", mEditData.getProductGroupId());

                        mPresenter.delete(params);
                    }
                });
                break;
        }
    }

    private void intoEdit() {
        // A non-empty tip means the name field is blank, so the warning is shown and nothing is
        // sent.
        String tip = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.toastWarning(tip);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("groupName", mMivName.getCenterRightEditString());
        // The id tells the update which group to rename; only the name can be changed here.
        params.put("productGroupId", mEditData.getProductGroupId());

        mPresenter.update(params);
    }

    @Override
    protected void intoMenuSave() {
        intoEdit();
    }

    @Override
    public void onSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_customer_group_edit;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }
}
