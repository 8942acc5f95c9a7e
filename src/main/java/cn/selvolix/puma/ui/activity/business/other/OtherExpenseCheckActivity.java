/*
 * Shows one 其他支出 record as a read-only detail screen. initData calls loadData, which calls getData
 * to request the record through the presenter, with mBizId under the "place_holder" key.
 * onGetSuccess then fills the header, the bottom buttons, the product lines and the amounts from
 * the returned bean. intoOtherOperate routes the edit and copy-add actions to their screens, each
 * started with Constants.Request.REFRESH.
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
import cn.selvolix.puma.bean.OtherExpenseCheckBean;
import cn.selvolix.puma.contract.OtherExpenseCheckContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductCheckActivity;

import java.util.HashMap;

public class OtherExpenseCheckActivity extends BaseBusinessProductCheckActivity<OtherExpenseCheckContract.P> implements OtherExpenseCheckContract.View {
    /**
     * onCreate reads whereFrom back into mWhereFrom. This class never reads the intentBean extra
     * itself.
     */
    public static Intent newIndexIntent(Context context, IntentBean intentBean, String whereFrom) {
        Intent intent = new Intent(context, OtherExpenseCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("whereFrom", whereFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "352";
        mWhereFrom = getIntent().getStringExtra("whereFrom");
        setContent(R.layout.activity_other_income_expense_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("其他支出详情");

        mivAccount.setTopLeftTextString("收款账户");
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        getData();
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place_holder", mBizId);
        mPresenter.getOther(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void intoOtherOperate(String action) {
        super.intoOtherOperate(action);
        // The base handling runs first for every action. Only "2*" and "15*" get extra handling
        // here; any other string does nothing more.
        switch (action) {
            case "2*":
                //编辑
                startActivityForResult(OtherExpenseEditActivity.newIndexIntent(mActivity, mBizId), Constants.Request.REFRESH);
                break;
            case "15*":
                //复制新增
                if(OperateAuthUtil.noAuth(mActivity, 205, 2))
                    return;
                startActivityForResult(OtherExpenseCopyAddActivity.newIndexIntent(mActivity, mBizId), Constants.Request.REFRESH);
                break;
        }
    }

    @Override
    public void onGetSuccess(OtherExpenseCheckBean response) {
        BaseBusinessCheckBean bean = response.getOtherExpenseInfo();
        mIsBegin = bean.getIsBegin();

        setHeadCheck(bean);
        // Both button rows take the record's status, so the actions they offer follow the loaded
        // record.
        mItemYwShouFuView.setBottomBt(mWhereFrom, mBizType, mBizId, bean.getStatus(), bean.getBalAmount());
        if (mItemShareBtn != null)
            mItemShareBtn.setBottomBt(mAttachmentHelper.getPermissionHelper(), mWhereFrom, mBizType, mBizId, bean.getStatus());

        setProduct(bean);
        setZhiXing(bean);

        getHeXiaoAmount(bean, false);

        // The else branch clears the label, so if this method runs again for a record whose
        // mainBranchRp is not "1", text from an earlier load does not stay.
        if (TextUtils.equals(bean.getMainBranchRp(), "1"))
            mivAccount.setTopRightTextString("总公司代收");
        else
            mivAccount.setTopRightTextString("");
    }
}
