/*
 * Shows one share capital record read-only, with the layout and visible rows chosen by mBizType.
 * Type "408" gets its own layout and hides the log, account and settlement parts; other types
 * start with related documents hidden. initData calls loadData, which passes the type to the
 * presenter and then requests the record by mBizId. onGetSuccess keeps the record in mBean, fills
 * the amounts, fills the payee account for "409", and starts a second request for related
 * documents; that reply sets mDocu and shows or hides the section. Taps open the related document,
 * the payment records or settlement, each for a REFRESH result.
 */
package cn.selvolix.puma.ui.activity.business.gbfhsf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.DocuBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.CapitalCheckBean;
import cn.selvolix.puma.bean.RelatedDanJuBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.CapitalCheckContract;
import cn.selvolix.puma.contract.RelatedDanJuContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.activity.base.BaseBusinessCheckActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.ui.activity.business.tibao.RpRecordListActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 股本分红 增减资 缴存 查看
 */

public class CapitalCheckActivity extends BaseBusinessCheckActivity<CapitalCheckContract.P> implements
        CapitalCheckContract.View{

    private SuperMenuItemView mivAmount;                    //股金总额
    private SuperMenuItemView mivPaidRegisterCapital;       //已缴注册资本
    private SuperMenuItemView mivCapitalReserveAmount;      //资本公积
    private SuperMenuItemView mivRelatedDanJu;                 //关联单据
    private TextView mTvAboutTitle;                         //关联单据
    private SuperMenuItemView mivAccountName,mivAccountNo,mivAccountBank;  //收款账户信息
    private SuperMenuItemView mivPaidAmount,mivBalAmount;   // 已支出金额,余额
    private LinearLayout mLlHx;

    /**
     * Set in onGetSuccess and read by shouFuKuang, so it is null until the first load succeeds.
     */
    private BaseBusinessCheckBean mBean;
    /**
     * First related document from the latest reply. It is null until one arrives, and an empty
     * reply leaves it unchanged.
     */
    private DocuBean mDocu;

    public static Intent newIndexIntent(Context context, IntentBean intentBean, String whereFrom) {
        Intent intent = new Intent(context, CapitalCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("whereFrom", whereFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContent so it is in place for setBottomBt once data arrives.
        mWhereFrom = getIntent().getStringExtra("whereFrom");

        setTitle("股本详情");
        // mBizType must already hold a value here, because a switch on a null String throws
        // NullPointerException. "408" picks the alternate layout, and any other code picks the
        // standard one.
        switch (mBizType){
            case "408":
                setContent(R.layout.activity_capital_check_zg);
                break;
            default:
                setContent(R.layout.activity_capital_check);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mivAmount = findViewById(R.id.miv_amount);
        mivPaidRegisterCapital = findViewById(R.id.miv_paid_register_capital);
        mivCapitalReserveAmount = findViewById(R.id.miv_capital_reserve_amount);
        mivRelatedDanJu = findViewById(R.id.miv_about);
        mTvAboutTitle = findViewById(R.id.tv_about_title);

        mivAccountName = findViewById(R.id.miv_account_name);
        mivAccountNo = findViewById(R.id.miv_account_no);
        mivAccountBank = findViewById(R.id.miv_account_bank);

        mivPaidAmount = findViewById(R.id.miv_paid_amount);
        mivBalAmount = findViewById(R.id.miv_bal_amount);
        mLlHx = findViewById(R.id.ll_hx);// 核销

        // TextUtils.equals tolerates null, unlike the switch above. For "408" the operation log,
        // payee account rows and settlement block are hidden; for other types only the
        // related-document row and its title start hidden, and the related-document reply may show
        // them later.
        if (TextUtils.equals(mBizType, "408")){
            mItemOperLogView.setVisibility(View.GONE);
            mivAccountName.setVisibility(View.GONE);
            mivAccountNo.setVisibility(View.GONE);
            mivAccountBank.setVisibility(View.GONE);
            mLlHx.setVisibility(View.GONE);
        }else {
            mivRelatedDanJu.setVisibility(View.GONE);
            mTvAboutTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("place_holder", mBizId);
        // The type is handed to the presenter before each request, so a reload after REFRESH
        // follows the current type.
        mPresenter.setUrl(mBizType);
        mPresenter.getCapital(paramsMap);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivRelatedDanJu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the related-document reply has set mDocu.
                if (mDocu == null) {
                    return;
                }

                // BizIntentUtil builds the view intent for the document's own type and id and
                // returns it through the callback, which starts it for a result.
                BizIntentUtil.Companion.doCheck(mActivity,
                        IntentBean.getInstance(mDocu.getBizType(), mDocu.getBizId()), new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent bean) {
                                startActivityForResult(bean, Constants.Request.REFRESH);
                            }
                        });
            }
        });

        mivPaidAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = RpRecordListActivity.newIndexIntent(mActivity,mBizType,mBizId);
                startActivityForResult(intent, Constants.Request.REFRESH);
            }
        });

        mItemYwShouFuView.mutableLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                shouFuKuang();
            }
        });

    }

    private void shouFuKuang(){
        // Unlike the bonus screen, the payee name and id come from the record itself. mBean must
        // already be loaded, or this throws NullPointerException.
        ToHeXiaoBean toHeXiaoBean = new ToHeXiaoBean(mBean.getBizType(), mBean.getCapitalId(), new Payee(mBean.getPayeeName(), mBean.getPayeeId()));
        Intent intent = HeXiaoActivity.newIndexIntent(mActivity, toHeXiaoBean, "2","2");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent,Constants.Request.REFRESH);
    }

    @Override
    public void onGetSuccess(CapitalCheckBean capitalCheckBean) {
        BaseBusinessCheckBean capitalBean = capitalCheckBean.getCapital();
        // Stored first so shouFuKuang can use it once the bottom bar fires.
        mBean = capitalBean;
        setHeadCheck(capitalBean);

        mItemYwShouFuView.setBottomBt(mWhereFrom, mBizType,mBizId,capitalBean.getStatus(),capitalBean.getBalAmount());

        mivAmount.setCenterRightTextString(FmtUtil.fmtAmount(capitalBean.getAmount()));
        mivPaidRegisterCapital.setCenterRightTextString(FmtUtil.fmtAmount(capitalBean.getPaidRegisterCapital()));
        mivCapitalReserveAmount.setCenterRightTextString(FmtUtil.fmtAmount(capitalBean.getCapitalReserveAmount()));

        mivPaidAmount.setCenterLeftTextString(FmtUtil.fmtAmount(capitalBean.getPaidAmount()));
        mivBalAmount.setCenterLeftTextString(FmtUtil.fmtAmount(capitalBean.getBalAmount()));

        // Only "409" fills the account rows. A missing account object is replaced by an empty one
        // so the getters never run on null, and each value passes through getFilterMenuValue
        // before display.
        if (TextUtils.equals(mBizType, "409")){
            BaseBusinessCheckBean.PayeeAccountInfo accountInfo = capitalBean.getPayeeAccountInfo();
            if (accountInfo == null){
                accountInfo = new BaseBusinessCheckBean.PayeeAccountInfo();
            }
            mivAccountName.setCenterLeftTextString(DataExtKt.getFilterMenuValue(accountInfo.getAccountName()));
            mivAccountNo.setCenterLeftTextString(DataExtKt.getFilterMenuValue(accountInfo.getAccountNo()));
            mivAccountBank.setCenterLeftTextString(DataExtKt.getFilterMenuValue(accountInfo.getBank()));
        }

        //关联单据
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Related documents are fetched by type and id through a new presenter, created and
        // attached to this activity on every successful load.
        paramsMap.put("bizType",mBizType);
        paramsMap.put("bizId",mBizId);
        RelatedDanJuContract.P presenter= new RelatedDanJuContract.P();
        presenter.attachView(mActivity, new RelatedDanJuContract.View() {
            @Override
            public void onGetRelatedDanJuSuccess(RelatedDanJuBean relatedDanJuBean) {
                List<DocuBean> list = relatedDanJuBean.getArapLogList();
                // Only the first entry is used: its number goes on the right and its formatted
                // trade time on the left. This reply can show the section even for types whose
                // initView hid it.
                if (list != null && list.size()>0){
                    mDocu = list.get(0);

                    mivRelatedDanJu.setCenterRightTextString(mDocu.getDocuNo());
                    mivRelatedDanJu.setCenterLeftTextString(DateUtil.fmtDefaultDate(mDocu.getTradeTime()));

                    mTvAboutTitle.setVisibility(View.VISIBLE);
                    mivRelatedDanJu.setVisibility(View.VISIBLE);
                }else {
                    // A null or empty list hides the section but keeps any earlier mDocu.
                    mTvAboutTitle.setVisibility(View.GONE);
                    mivRelatedDanJu.setVisibility(View.GONE);
                }
            }
        });
        presenter.getRelatedDanJu(paramsMap);

    }

}
