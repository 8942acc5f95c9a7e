/*
 * Read-only view of a settlement record identified by mBizId, titled for business type "305" or
 * "309". After base initialisation it requests the record through the presenter. onGetSuccess then
 * fills the header, bottom buttons, products, execution info and a link to a related goods
 * document. Operation codes from the base class open edit or copy-add screens after a permission
 * check. Those screens and the linked document are started for a REFRESH result.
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
import cn.selvolix.puma.bean.JieSuanExpenseCheckBean;
import cn.selvolix.puma.contract.JieSuanExpenseCheckContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductCheckActivity;
import cn.selvolix.puma.util.BizIntentUtil;

import java.util.HashMap;

public class JieSuanExpenseCheckActivity extends BaseBusinessProductCheckActivity<JieSuanExpenseCheckContract.P> implements JieSuanExpenseCheckContract.View {

    /**
     * Row linking to the related goods document; it is hidden when the record has no good info.
     */
    private SuperMenuItemView mivRelatedXghd;

    public static Intent newIndexIntent(Context context, IntentBean intentBean, String whereFrom) {
        Intent intent = new Intent(context, JieSuanExpenseCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("whereFrom", whereFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // whereFrom is read before the layout is set, and later passed to the bottom-button setup
        // in onGetSuccess.
        mWhereFrom = getIntent().getStringExtra("whereFrom");
        setContent(R.layout.activity_jiesuan_income_expense_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mivRelatedXghd = findViewById(R.id.miv_related_xghd);
        // Only "305" and "309" change the title and account label; other types keep whatever the
        // base class set.
        if (TextUtils.equals(mBizType, "305")) {
            setTitle("支出结算");
            mivAccount.setTopLeftTextString("收款账户");
        } else if (TextUtils.equals(mBizType, "309")) {
            setTitle("退支出结算");
            mivAccount.setTopLeftTextString("收款账户");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    /**
     * loadData is the hook the base class can call to reload; here it simply requests the record
     * again.
     */
    @Override
    protected void loadData() {
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // The record ID is sent under the "place_holder" key.
        map.put("place_holder", mBizId);
        mPresenter.getJieSuan(map);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivRelatedXghd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing until mBean and its good info exist; it opens the
                // document named by that info's bizType and goodId.
                if (mBean != null && mBean.getGoodShowInfo() != null) {
                    BaseBusinessCheckBean.GoodShowInfo goodShowInfo = mBean.getGoodShowInfo();
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(goodShowInfo.getBizType(), goodShowInfo.getGoodId()), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent intent) {
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void intoOtherOperate(String operate) {
        // The base handling runs first, and only the two codes below get extra handling here.
        super.intoOtherOperate(operate);
        switch (operate) {
            case "2*":
                // Editing needs permission 203 with level 3; without it the method returns before
                // starting anything.
                if (OperateAuthUtil.noAuth(mActivity, 203, 3)) {
                    return;
                }
                startActivityForResult(JieSuanExpenseEditActivity.newIndexIntent(mActivity, mBizType, mBizId), Constants.Request.REFRESH);
                break;
            case "15*":
                //复制新增
                if (OperateAuthUtil.noAuth(mActivity, 203, 2)) {
                    return;
                }
                startActivityForResult(JieSuanExpenseEditActivity.copyAdd(mActivity, mBizType, mBizId), Constants.Request.REFRESH);
                break;
        }
    }

    @Override
    public void onGetSuccess(JieSuanExpenseCheckBean response) {
        BaseBusinessCheckBean data = response.getStmt();
        mIsBegin = data.getIsBegin();
        setHeadCheck(data);
        mItemYwShouFuView.setBottomBt(mWhereFrom, mBizType, mBizId, data.getStatus(), data.getBalAmount());
        // The share button is optional, so its setup is skipped when it is absent.
        if (mItemShareBtn != null) {
            mItemShareBtn.setBottomBt(mAttachmentHelper.getPermissionHelper(), mWhereFrom, mBizType, mBizId, data.getStatus());
        }
        setProduct(data);
        setZhiXing(data);

        BaseBusinessCheckBean.GoodShowInfo showxghd = data.getGoodShowInfo();
        if (showxghd != null) {
            mivRelatedXghd.setVisibility(View.VISIBLE);
            mivRelatedXghd.setCenterRightTextString(showxghd.getGoodNo());
            // Only "373" and "372" set the left label; for other types the goods number is shown
            // beside the existing label.
            switch (showxghd.getBizType()) {
                case "373":
                    mivRelatedXghd.setCenterLeftTextString("关联的购货单");
                    break;
                case "372":
                    mivRelatedXghd.setCenterLeftTextString("关联的退销货单");
                    break;
            }
        } else {
            mivRelatedXghd.setVisibility(View.GONE);
        }
    }

}
