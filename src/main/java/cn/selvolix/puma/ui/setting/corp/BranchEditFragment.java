/*
 * Form for editing or deleting an existing branch passed in through the fragment arguments. Load
 * fills the name, identity number and logo from that branch. Save checks permission and that the
 * name is present, then sends an update that includes branchId. Delete checks a separate
 * permission and loads the branch's staff, and the confirm dialog appears only if none are
 * returned. Every success path sets RESULT_OK and closes, except where the update response asks
 * for a follow-up choice.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SettingBranchBean;
import cn.selvolix.puma.ui.setting.corp.contract.BranchEditContract;

import java.util.HashMap;
import java.util.List;

public class BranchEditFragment extends BaseBranchFragment<BranchEditContract.P> implements BranchEditContract.View, View.OnClickListener {
    private SuperMenuItemView mMivName;
    private SuperMenuItemView mMivIDNo;
    /**
     * Read once in onCreate from the "paramsBean" argument. initData and every action dereference
     * it, so the fragment needs those arguments to be present.
     */
    private Branch mBranch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if(arguments != null){
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if(paramsBean != null){
                mBranch = paramsBean.getBranch();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("编辑分公司");
        mMivName = findViewById(R.id.miv_name);
        // The name is limited to 64 characters and the identity number to 30.
        mMivName.setInputTextLength(64);
        mMivIDNo = findViewById(R.id.miv_identity_no);
        mMivIDNo.setInputTextLength(30);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        mMivName.setCenterRightEditString(mBranch.getBranchName());
        mMivIDNo.setCenterRightEditString(mBranch.getIdentityNo());
        // A logo is shown only when the branch has an attachment URL. Its path is taken from
        // getLogo.
        if(!TextUtils.isEmpty(mBranch.getAttachmentUrl())){
            ImageItem imageItem = new ImageItem();
            imageItem.attachmentUrl = mBranch.getAttachmentUrl();
            imageItem.attachmentPath = mBranch.getLogo();
            mCorpLogoView.add(imageItem);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bw_btn_right) {
            intoMenuSave();
        } else if (id == R.id.bw_btn_left) {
            // The delete flow stops here if OperateAuthUtil.noAuth reports no permission for codes
            // 1023 and 4. Saving uses 1023 and 3 instead.
            if (OperateAuthUtil.noAuth(mActivity, 1023, 4)) {
                return;
            }

            // The branch's staff are asked for first; onStaffListSuccess offers the delete only
            // when there are none.
            mPresenter.getStaffList(mBranch.getBranchId() + "");
        }
    }

    @Override
    protected void intoMenuSave() {

        // The permission check comes before validation, so a user without save rights gets no
        // field warning.
        if (OperateAuthUtil.noAuth(mActivity, 1023, 3)) {
            return;
        }

        //判空
        String errorMsg = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.toastWarning(errorMsg);
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("logo", mCorpLogoView.getUploadedImageUrls());
        map.put("branchName", mMivName.getCenterRightEditString());
        map.put("identityNo", mMivIDNo.getCenterRightEditString());
        // branchId tells the update which branch to change. Apart from that, the fields match the
        // add form.
        map.put("branchId", mBranch.getBranchId());
        mPresenter.update(map);
    }

    @Override
    public void onSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onStaffListSuccess(List<? extends Staff> users) {
        // A null or empty staff list offers the confirm dialog. Any staff at all blocks deletion
        // with a notice instead.
        if (users == null || users.size() == 0) {
            DialogUtil.showTwo(mActivity, getString(R.string.tips), "是否删除该分公司？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    HashMap<String, Object> map = new HashMap<>();
                    // The branch id goes to the presenter under the "place_holder" key, as a
                    // string.
                    map.put("place_holder", mBranch.getBranchId() + "");
                    mPresenter.delete(map);
                }
            });
        } else {
            DialogUtil.showOne(mActivity, "提示", "分公司下还有员工，请先移走或删除员工，再删除分公司");
        }
    }

    @Override
    public void onDeleteSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onUpdateSuccess(SettingBranchBean response) {
        mActivity.setResult(Activity.RESULT_OK);
        if (response != null) {
            // As on the add screen, an isExist value of "1" shows the server message with a
            // choice. Yes calls updateNormalSaleCompany, and no just closes with the result that
            // was already set.
            if (TextUtils.equals(response.isExist(), "1")) {
                DialogUtil.showTwo(mActivity, ViewUtil.getString(R.string.tips), response.getMsg(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.updateNormalSaleCompany(response);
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
    protected int getLayoutRes() {
        return R.layout.fragment_branch_edit;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }
}
