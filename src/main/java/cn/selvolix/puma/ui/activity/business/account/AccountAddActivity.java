/*
 * Screen for creating a money account; the accountType extra passed in newIndexIntent picks its
 * title, default subject label and subject code. Saving first validates the form items, then asks
 * the presenter to check mSubjectCode, and only inside that callback submits the field map. A
 * subject can also be chosen on a separate pick screen. When that screen returns OK, the chosen
 * code replaces mSubjectCode and the account is submitted at once. A successful add ends the
 * screen with RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.business.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.AccountAddContract;
import cn.selvolix.puma.ui.fragment.component.pick.PickAccountAddCategoryFragment;

import java.util.HashMap;

/**
 * 添加账户Activity
 */

public class AccountAddActivity extends BaseAccountAddEditActivity<AccountAddContract.P> implements AccountAddContract.View {

    /**
     * The extra key "accountType" must match the one read in onCreate; initView handles the values
     * "1", "2", "4", "6" and "7".
     */
    public static Intent newIndexIntent(Context context, String accountType) {
        Intent intent = new Intent(context, AccountAddActivity.class);
        intent.putExtra("accountType", accountType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned ahead of setContent because initView switches on it, and a switch on a null
        // String throws NullPointerException, so callers must supply the extra.
        mAccountType = getIntent().getStringExtra("accountType");
        setContent(R.layout.activity_account_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mBtLeft.setVisibility(View.GONE);
        mBtRight.setText("保存");
        // Only types 1, 2 and 4 preset a subject label and code. Types 6 and 7 change the title
        // only, and any other value leaves mSubjectCode untouched here.
        switch (mAccountType) {
            case "1":
                setTitle("添加现金");
                mivSubjectCode.setCenterRightTextString("库存现金");
                mSubjectCode = "1001";
                break;
            case "2":
                setTitle("添加银行");
                mivSubjectCode.setCenterRightTextString("银行存款");
                mSubjectCode = "1002";
                break;
            case "4":
                setTitle("添加第三方支付");
                mivSubjectCode.setCenterRightTextString("其他货币资金");
                mSubjectCode = "1012";
                break;
            case "6":
                setTitle("添加票据");
                break;
            case "7":
                setTitle("添加其他流动资产");
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // New accounts start on the branch whose id is "0".
        mivBranch.setSelectBranch(new Branch("总公司", "0"));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBtRight.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        }));
    }

    private void save() {
        // A true result means one of the listed items blocked saving, so nothing is sent.
        if (ViewUtil.itemIsIntercept(mivBank, mivThree, mivAccountName,
                mivSubjectCode, mivInitBalance, mivBranch, mivUser)) {
            return;
        }
        // Captured before the asynchronous subject check, so the submission uses the values
        // present when save was tapped.
        final HashMap params = getParamsMap();
        mPresenter.checkSubjectCode(mSubjectCode, new CustomOnClickCallBack<Object>() {
                    @Override
                    public void callBack(Object object) {
                        mPresenter.addAccount(params);
                    }
                });
    }

    @Override
    public void onAddSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void toAddSubject() {
        ParamsBean bean = new ParamsBean();
        Subject subject = new Subject();
        subject.setSubjectCode(mSubjectCode);
        bean.setSubject(subject);
        // Opens the pick screen seeded with the current subject code; its answer comes back in
        // onActivityResult under SUBJECT_ADD.
        IntentUtil.startActivityForResult(
                mActivity,
                IntentUtil.getTransFragmentIntent(mActivity,
                        PickAccountAddCategoryFragment.class, bean),
                Constants.Request.SUBJECT_ADD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.Request.SUBJECT_ADD) {
                Subject subject = (Subject) data
                        .getSerializableExtra("data");
                mivSubjectCode.setCenterRightTextString(subject.getSubjectName());
                mSubjectCode = subject.getSubjectCode();
                // The map is rebuilt after mSubjectCode is replaced rather than reusing the one
                // from save, and it is submitted without another checkSubjectCode round.
                HashMap<String, Object> paramsMap = getParamsMap();
                mPresenter.addAccount(paramsMap);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
