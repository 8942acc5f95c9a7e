/*
 * Shows one finished direct receipt, direct payment or handling-fee record in read-only form.
 * initView binds the fee row and adapts title and labels to the type, initData calls loadData, and
 * the presenter's reply in onGetSuccess fills the shared sections and, for 366 and 367, stores a
 * linked document in mFeeRefDocu. The fee row's click handler opens that document.
 * intoOtherOperate routes one operation code to a tax-change helper and passes all others to the
 * base class.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.FeeDocu;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.RPCheckBean;
import cn.selvolix.puma.contract.RPCheckContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.ChangeCategoryTaxUtil;

import java.util.HashMap;

public class ZhiJieRPCheckActivity extends BaseBusinessRpCheckActivity<RPCheckContract.P> implements RPCheckContract.View {

    private FeeDocu mFeeRefDocu;

    public static Intent newIndexIntent(Context context, IntentBean intentBean, String isFromHistory) {
        Intent intent = new Intent(context, ZhiJieRPCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("isFromHistory", isFromHistory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_zhi_jie_rp_check_history);
    }

    @Override
    protected void initView() {
        super.initView();
        // Rebinds mivFeeCheck from this activity's layout before the type switch below uses it.
        mivFeeCheck = (SuperMenuItemView) findViewById(R.id.miv_fee_check);

        // Type 324 hides the fee row because it never gets a linked document; 367 relabels the
        // trade-time row and the fee row, which then shows a related document.
        switch (String.valueOf(mBizType)) {
            case "324": {//直接收款
                setTitle("收款-直接收款");
                mivFeeCheck.setVisibility(View.GONE);
                break;
            }
            case "366": {//直接付款
                setTitle("付款-直接付款");
                break;
            }
            case "367": {//手续费
                setTitle("付款-手续费");
                mivTradeTime.setTopLeftTextString("付款日期");
                mivFeeCheck.setCenterLeftTextString("相关单据");
                break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rpId", mBizId);

        mPresenter.getRP(map);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivFeeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing until onGetSuccess has stored a linked document.
                if (mFeeRefDocu != null) {
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(mFeeRefDocu.getBizType(),
                            mFeeRefDocu.getBizId()), new CustomOnClickCallBack<Intent>() {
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
    public void onGetSuccess(RPCheckBean response) {
        BaseBusinessCheckBean bean = response.getRp();
        setHeadCheck(bean);
        setZhiDan(bean);
        setTimeAmount(bean);
        setHeXiao(bean.getOropItems(), bean.getIncludeTax());
        // 366 takes the linked document from getFeeDocu and 367 from getFeeRefDocu; for 324 or a
        // missing document mFeeRefDocu stays null and the row shows no number.
        switch (mBizType) {
            case "366"://直接付款
                mFeeRefDocu = bean.getFeeDocu();
                if (mFeeRefDocu != null) {
                    mivFeeCheck.setCenterRightTextString(mFeeRefDocu.getDocuNo());
                }
                break;
            case "367"://手续费
                mFeeRefDocu = bean.getFeeRefDocu();
                if (mFeeRefDocu != null) {
                    mivFeeCheck.setCenterRightTextString(mFeeRefDocu.getDocuNo());
                }
                break;
        }
    }

    @Override
    protected void intoOtherOperate(String pass) {
        // Operation 25* opens the tax-change flow with the record's id, type, tax flag from mBean
        // and the current items of mItemHeXiaoMX, reporting back through mRefreshLauncher; every
        // other code goes to the base class.
        switch (pass) {
            case "25*":
                ChangeCategoryTaxUtil.INSTANCE.fromZJSK(mActivity, mBizId, mBizType,
                        mBean.getIncludeTax(), mItemHeXiaoMX.getData(), mRefreshLauncher);
                break;
            default:
                super.intoOtherOperate(pass);
        }
    }
}
