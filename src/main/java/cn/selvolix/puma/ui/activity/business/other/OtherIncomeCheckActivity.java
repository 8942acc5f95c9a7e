/*
 * Displays one saved other-income record and routes the edit and copy actions from its detail
 * screen. initData calls loadData, which builds a request map holding mBizId and asks the
 * presenter for the record. onGetSuccess then passes the returned record to setHeadCheck,
 * setProduct, setZhiXing and getHeXiaoAmount, configures the bottom bars, and sets the account
 * item's right-hand label. intoOtherOperate handles two operation codes itself, each behind a
 * permission check, and leaves every other code to the base class.
 */
package cn.selvolix.puma.ui.activity.business.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.OtherIncomeCheckBean;
import cn.selvolix.puma.contract.OtherIncomeCheckContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductCheckActivity;

import java.util.HashMap;

public class OtherIncomeCheckActivity extends BaseBusinessProductCheckActivity<OtherIncomeCheckContract.P>
        implements OtherIncomeCheckContract.View {

    public static Intent newIndexIntent(Context context, IntentBean intentBean, String whereFrom) {
        Intent intent = new Intent(context, OtherIncomeCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("whereFrom", whereFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "363";
        // whereFrom comes from the extra put by newIndexIntent and is passed on to both bottom
        // bars in onGetSuccess.
        mWhereFrom = getIntent().getStringExtra("whereFrom");
        setContent(R.layout.activity_other_income_expense_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("其他收入详情");
        mivAccount.setTopLeftTextString("收款账户");
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    /**
     * Overridden so that any call to loadData, including the one from initData, reruns the fetch
     * through getData.
     */
    @Override
    protected void loadData() {
        getData();
    }

    private void getData() {
        HashMap<String, Object> deparmentMap = new HashMap<>();
        deparmentMap.put("place_holder", mBizId);
        mPresenter.getOther(deparmentMap);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void intoOtherOperate(String status) {
        // Both handled codes open another screen with the REFRESH request code. When noAuth
        // reports no permission (checked with 204 and 3 for edit, and 204 and 2 for copy), the
        // method returns without starting anything.
        switch (status) {
            case "2*": // 修改
                if (OperateAuthUtil.noAuth(mActivity, 204, 3))
                    return;
                startActivityForResult(OtherIncomeEditActivity.newIndexIntent(mActivity, mBizId), Constants.Request.REFRESH);
                break;
            case "15*": // 复制
                if (OperateAuthUtil.noAuth(mActivity, 204, 2))
                    return;
                startActivityForResult(OtherIncomeCopyAddActivity.newIndexIntent(mActivity, mBizId), Constants.Request.REFRESH);
                break;
            default:
                super.intoOtherOperate(status);
                break;
        }
    }

    @Override
    public void onGetSuccess(OtherIncomeCheckBean response) {
        BaseBusinessCheckBean otherIncomeInfo = response.getOtherIncomeInfo();
        mIsBegin = otherIncomeInfo.getIsBegin();
        setHeadCheck(otherIncomeInfo);
        mItemYwShouFuView.setBottomBt(mWhereFrom, mBizType, mBizId, otherIncomeInfo.getStatus(), otherIncomeInfo.getBalAmount());
        // The share bar is configured only when mItemShareBtn has been set by the base class.
        if (mItemShareBtn != null)
            mItemShareBtn.setBottomBt(mAttachmentHelper.getPermissionHelper(), mWhereFrom, mBizType, mBizId,otherIncomeInfo.getStatus());
        setProduct(otherIncomeInfo);
        setZhiXing(otherIncomeInfo);
        getHeXiaoAmount(otherIncomeInfo, false);
        // A main-branch flag of "1" shows the 总公司代收 label. Any other value, including null, clears
        // the label, so it always follows the latest response.
        if (TextUtils.equals(otherIncomeInfo.getMainBranchRp(),
                "1")) {
            mivAccount.setTopRightTextString("总公司代收");
        } else {
            mivAccount.setTopRightTextString("");
        }
    }


}
