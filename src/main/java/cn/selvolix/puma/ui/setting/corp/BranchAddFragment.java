/*
 * Form for creating a new branch with a name, an identity number and a logo. Saving checks that
 * the name is filled in and sends all three fields to the presenter's create. onCreateSuccess may
 * ask the user whether to go on with createNormalSaleCompany, based on the response's isExist
 * flag; otherwise the screen closes.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SettingBranchBean;
import cn.selvolix.puma.ui.setting.corp.contract.BranchAddContract;

import java.util.HashMap;

public class BranchAddFragment extends BaseBranchFragment<BranchAddContract.P> implements BranchAddContract.View, View.OnClickListener {

    private SuperMenuItemView mMivName;
    private SuperMenuItemView mMivIDNo;


    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("新增分公司");
        mMivName = findViewById(R.id.miv_name);
        mMivIDNo = findViewById(R.id.miv_identity_no);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The centre bottom button and the save menu both lead to intoMenuSave.
        if (v.getId() == R.id.bw_btn_center) {
            intoMenuSave();
        }
    }

    @Override
    protected void intoMenuSave() {

        //判空
        String errorMsg = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.toastWarning(errorMsg);
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // The logo is sent as whatever URLs the logo view has already uploaded.
        map.put("logo", mCorpLogoView.getUploadedImageUrls());
        map.put("branchName", mMivName.getCenterRightEditString());
        map.put("identityNo", mMivIDNo.getCenterRightEditString());
        mPresenter.create(map);
    }

    @Override
    public void onCreateSuccess(SettingBranchBean response) {
        // RESULT_OK is set before any dialog, so the caller sees success even if the user picks
        // the negative button and the screen just finishes.
        mActivity.setResult(Activity.RESULT_OK);
        if (response != null) {
            // Only an isExist value of exactly "1" shows the dialog with the server's message. The
            // positive button calls createNormalSaleCompany with the same response; the negative
            // button closes the screen.
            if (TextUtils.equals(response.isExist(), "1")) {
                DialogUtil.showTwo(mActivity, ViewUtil.getString(R.string.tips), response.getMsg(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.createNormalSaleCompany(response);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mActivity.finish();
                    }
                });
            } else {
                mActivity.finish();
            }
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void onSuccess() {
        // Called after the follow-up step succeeds, so it sets the result again and closes.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_branch_add;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }
}
