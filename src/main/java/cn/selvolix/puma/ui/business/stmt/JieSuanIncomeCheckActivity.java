/*
 * Shows a read-only income settlement ("302") or refund-of-income settlement ("304"). initData
 * leads to getData, which requests the record by mBizId. onGetSuccess then fills the header,
 * bottom buttons, products, execution info and the related goods-document row. Operation "2*"
 * opens the edit screen and "15*" opens a copy, each after a permission check and with the REFRESH
 * request code. Tapping the goods row opens the linked document.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.JieSuanIncomeCheckBean;
import cn.selvolix.puma.contract.JieSuanIncomeCheckContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductCheckActivity;
import cn.selvolix.puma.util.BizIntentUtil;

import java.util.HashMap;

/**
 * 检查结算收入 退收入结算
 */
public class JieSuanIncomeCheckActivity extends BaseBusinessProductCheckActivity<JieSuanIncomeCheckContract.P> implements JieSuanIncomeCheckContract.View {


    private SuperMenuItemView mivRelatedXghd;

    /**
     * whereFrom is stored in onCreate and later passed to both bottom-button setups.
     */
    public static Intent newIndexIntent(Context context, IntentBean bean, String whereFrom) {
        Intent intent = new Intent(context, JieSuanIncomeCheckActivity.class);
        intent.putExtra("intentBean", bean);
        intent.putExtra("whereFrom", whereFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWhereFrom = getIntent().getStringExtra("whereFrom");
        setContent(R.layout.activity_jiesuan_income_expense_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mivRelatedXghd = findViewById(R.id.miv_related_xghd);

        // Any other business type keeps the base title and account label.
        if (TextUtils.equals(mBizType, "302")) {
            setTitle("收入结算");
            mivAccount.setTopLeftTextString("收款账户");
        } else if (TextUtils.equals(mBizType, "304")) {
            setTitle("退收入结算");
            mivAccount.setTopLeftTextString("收款账户");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    /**
     * loadData delegates to getData, so every call to loadData requests the record again.
     */
    @Override
    protected void loadData() {
        getData();
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place_holder", mBizId);
        mPresenter.getJieSuan(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivRelatedXghd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBean comes from the base class. The click acts only when it and its goods info
                // are non-null.
                if (mBean != null && mBean.getGoodShowInfo() != null) {
                    BaseBusinessCheckBean.GoodShowInfo info = mBean.getGoodShowInfo();
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(info.getBizType(), info.getGoodId()), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent intent) {
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                    });
                }
            }
        });
    }


    /**
     * The base handling runs first. Edit needs permission (201, 3) and copy needs (201, 2); when
     * noAuth returns true, nothing opens. Other operation codes do nothing here.
     */
    @Override
    protected void intoOtherOperate(String operate) {
        super.intoOtherOperate(operate);
        switch (operate) {
            case "2*":
                if (OperateAuthUtil.noAuth(mActivity, 201, 3)) {
                    return;
                }
                startActivityForResult(JieSuanIncomeEditActivity.newIndexIntent(mActivity, mBizType, mBizId), Constants.Request.REFRESH);
                break;
            case "15*":
                if (OperateAuthUtil.noAuth(mActivity, 201, 2)) {
                    return;
                }
                startActivityForResult(JieSuanIncomeEditActivity.copyAdd(mActivity, mBizType, mBizId), Constants.Request.REFRESH);
                break;
        }

    }

    @Override
    public void onGetSuccess(JieSuanIncomeCheckBean response) {
        BaseBusinessCheckBean bean = response.getStmt();
        // The response must contain a record, because its getters are called without a null check.
        mIsBegin = bean.getIsBegin();
        setHeadCheck(bean);
        mItemYwShouFuView.setBottomBt(mWhereFrom, mBizType, mBizId, bean.getStatus(), bean.getBalAmount());
        mItemShareBtn.setBottomBt(mAttachmentHelper.getPermissionHelper(), mWhereFrom, mBizType, mBizId, bean.getStatus());
        setProduct(bean);
        setZhiXing(bean);

        BaseBusinessCheckBean.GoodShowInfo info = bean.getGoodShowInfo();

        if (info != null) {
            mivRelatedXghd.setVisibility(View.VISIBLE);
            mivRelatedXghd.setCenterRightTextString(info.getGoodNo());
            // Only "371" and "374" set a label. Other goods types keep the row's existing left
            // text.
            switch (info.getBizType()) {
                case "371":
                    mivRelatedXghd.setCenterLeftTextString("关联的销货单");
                    break;
                case "374":
                    mivRelatedXghd.setCenterLeftTextString("关联的退购货单");
                    break;
            }
        } else {
            // Hidden when the record has no linked goods document, which also makes the click
            // handler unreachable.
            mivRelatedXghd.setVisibility(View.GONE);
        }
    }
}
