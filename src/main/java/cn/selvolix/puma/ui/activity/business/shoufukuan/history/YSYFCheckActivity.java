/*
 * Shows one finished receipt or payment record in read-only form for the advance, deposit,
 * borrowing and staff-advance business types. newIndexIntent builds the launch intent. onCreate
 * reads the origin flag and sets the layout, initView hides rows and sets the title per type, and
 * initData triggers loadData, which asks the presenter for the record by its id. The presenter
 * answers through onGetSuccess, which fills the shared header, amount and issuer sections and
 * stores the first related document, gd entry and receipt in fields. The click handlers read those
 * fields, so tapping a row before data arrives, or when its list is empty, does nothing.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.Contract;
import cn.selvolix.commonbiz.bean.GdList;
import cn.selvolix.commonbiz.bean.RPMXBean;
import cn.selvolix.commonbiz.bean.Receipt;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.RPCheckBean;
import cn.selvolix.puma.contract.RPCheckContract;
import cn.selvolix.puma.ui.activity.business.chuna.ARAPYSYFCheckActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

public class YSYFCheckActivity extends BaseBusinessRpCheckActivity<RPCheckContract.P> implements RPCheckContract.View {

    private SuperMenuItemView mivRelatedDanJu, mivGd, mivReceipt;
    private LinearLayout mLlRelated, mLlGd;

    private List<RPMXBean> mRelateList;
    private List<GdList> mGdList;
    private Receipt mReceipt;

    /**
     * Only whereFrom is read back in this class, in onCreate; the extra keys must stay identical
     * to the ones read on the receiving side.
     */
    public static Intent newIndexIntent(Context context, IntentBean intentBean, String whereFrom, String isFromHistory) {
        Intent intent = new Intent(context, YSYFCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("whereFrom", whereFrom);
        intent.putExtra("isFromHistory", isFromHistory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for onGetSuccess, which passes it to the bottom buttons together with the
        // record's status and balance.
        mWhereFrom = getIntent().getStringExtra("whereFrom");
        setContent(R.layout.activity_ysyf_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mivReceipt = (SuperMenuItemView) findViewById(R.id.miv_receipt);
        mLlRelated = (LinearLayout) findViewById(R.id.ll_related);
        mivRelatedDanJu = (SuperMenuItemView) findViewById(R.id.miv_related_danju);
        mLlGd = (LinearLayout) findViewById(R.id.ll_gd);
        mivGd = (SuperMenuItemView) findViewById(R.id.miv_gd);

        // Each known type hides the rows that do not apply and sets its title, while any other
        // type keeps every row and the title unchanged. For example, 317 hides both the fee row
        // and mivPingZheng, while 323 hides the fee row and the contract row.
        switch (String.valueOf(mBizType)) {
            case "317"://预收款
                mivFeeCheck.setVisibility(View.GONE);
                mivPingZheng.setVisibility(View.GONE);
                setTitle("收款-预收款");
                break;
            case "322"://收押金保证金
                mivFeeCheck.setVisibility(View.GONE);
                setTitle("收款-收押金保证金");
                break;
            case "323"://借入收款
                mivFeeCheck.setVisibility(View.GONE);
                mivRelatedContract.setVisibility(View.GONE);
                setTitle("收款-借入收款");
                break;
            case "330"://预付款
                mivRelatedContract.setVisibility(View.GONE);
                mivPingZheng.setVisibility(View.GONE);
                setTitle("付款-预付款");
                break;
            case "335"://交押金保证金
                mivRelatedContract.setVisibility(View.GONE);
                setTitle("付款-交押金保证金");
                break;
            case "336"://借出付款
                mivRelatedContract.setVisibility(View.GONE);
                setTitle("付款-借出付款");
                break;
            case "337"://员工借支
                mivRelatedContract.setVisibility(View.GONE);
                setTitle("付款-员工借支");
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        // The record is looked up by mBizId alone under the key rpId, and the reply arrives in
        // onGetSuccess.
        HashMap<String, Object> map = new HashMap<>();
        map.put("rpId", mBizId);
        mPresenter.getRP(map);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivGd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first gd entry is opened; an empty or not yet loaded list makes the tap
                // a no-op.
                if (mGdList != null && !mGdList.isEmpty()) {
                    GdList gdList = mGdList.get(0);
                    // The intent bean for a gd entry is the only one here marked with flag 1; the
                    // callback receives the built intent and starts it for result.
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(gdList.getBizType(),
                            gdList.getGdId())
                            .setFlag("1"), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent intent) {
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                    });
                }
            }
        });

        mivRelatedDanJu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the first related document in the ARAP view, using arapId as both ids; for
                // 317 and 330 that id was filled from stmtId in onGetSuccess.
                if (mRelateList != null && !mRelateList.isEmpty()) {
                    RPMXBean bean = mRelateList.get(0);
                    Intent intent = ARAPYSYFCheckActivity.newIndexIntent(mActivity,
                            IntentBean.getInstance(bean.getBizType(),
                                    bean.getArapId(), bean.getArapId()), "1");
                    // Started for result with the REFRESH request code, as in the other two
                    // handlers.
                    startActivityForResult(intent, Constants.Request.REFRESH);
                }
            }
        });

        mivReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReceipt != null) {
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(mReceipt.getReceiptBizType(),
                            mReceipt.getReceiptId()), new CustomOnClickCallBack<Intent>() {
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
        setFee(bean.getFeeDocu());
        setTimeAmount(bean);
        setZhiDan(bean);
        mItemYwShouFuView.setBottomBt(mWhereFrom, mBizType, mBizId, bean.getStatus(), bean.getBalAmount());
        // The related document comes from the statement list for 317 and 330 and from the arap
        // list for the other five types. A type not listed leaves mRelateList null, so the related
        // row stays visible but does nothing when tapped.
        switch (String.valueOf(mBizType)) {
            case "317"://预收款
            case "330"://预付款
                mRelateList = bean.getStmtList();
                if (mRelateList != null && mRelateList.size() > 0) {
                    RPMXBean rpmxBean = mRelateList.get(0);
                    // Copies stmtId into arapId because the related-row click handler always reads
                    // getArapId.
                    rpmxBean.setArapId(rpmxBean.getStmtId());
                    mivRelatedDanJu.setTopLeftTextString(rpmxBean.getStmtNo());
                    mivRelatedDanJu.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(rpmxBean.getAmount())));
                    // The date shown is the record's own trade time, not one taken from the
                    // related item.
                    mivRelatedDanJu.setCenterLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                } else {
                    mLlRelated.setVisibility(View.GONE);
                }
                break;
            case "322"://收押金保证金
            case "323"://借入收款
            case "335"://交押金保证金
            case "336"://借出付款
            case "337"://员工借支
                mRelateList = bean.getArapList();
                if (mRelateList != null && mRelateList.size() > 0) {
                    RPMXBean rpmxBean = mRelateList.get(0);
                    rpmxBean.setArapId(rpmxBean.getArapId());
                    mivRelatedDanJu.setTopLeftTextString(rpmxBean.getDocuNo());
                    mivRelatedDanJu.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(rpmxBean.getAmount())));
                    mivRelatedDanJu.setCenterLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                } else {
                    mLlRelated.setVisibility(View.GONE);
                }
                break;
        }
        // Only the first gd entry is displayed; with none, the whole gd block is hidden.
        mGdList = bean.getGdList();
        if (mGdList != null && mGdList.size() > 0) {
            GdList gdList = mGdList.get(0);
            mivGd.setTopLeftTextString(gdList.getGdNo());
            mivGd.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(gdList.getAmount())));
            mivGd.setCenterLeftTextString(DateUtil.fmtDefaultDate(gdList.getTradeTime()));
        } else {
            mLlGd.setVisibility(View.GONE);
        }
        // Keeps the receipt for the receipt click handler; with none, that row is hidden.
        mReceipt = bean.getReceipt();
        if (mReceipt != null) {
            mivReceipt.setCenterRightTextString(mReceipt.getReceiptNo());
        } else {
            mivReceipt.setVisibility(View.GONE);
        }
        Contract contract = bean.getContract();
        if (contract != null) {
            // The contract number is shown only when the contract id is non-empty; the row is not
            // hidden otherwise, so its visibility stays as initView left it.
            if (!TextUtils.isEmpty(contract.getContractId())) {
                mivRelatedContract.setCenterRightTextString(contract.getContractNo());
            }
        }
    }
}
