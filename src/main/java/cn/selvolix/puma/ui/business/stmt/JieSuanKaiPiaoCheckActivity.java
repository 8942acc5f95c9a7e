/*
 * Shows the invoices and invoice applications linked to one business record. The type and id
 * arrive through the intent. loadData sends them as refBizType and refBizId after passing the type
 * to the presenter's setUrl. onGetSuccess fills the total amount and rebuilds both lists from
 * scratch. The type decides the title, which list and amounts are read, the text on each row and
 * which id a tapped row opens. Every row opens its detail screen with the REFRESH request code.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.base.BaseLoadingActivity;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.JieSuanKaiPiaoCheckBean;
import cn.selvolix.puma.contract.JieSuanKaiPiaoCheckContract;
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyCheckActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

public class JieSuanKaiPiaoCheckActivity extends BaseLoadingActivity<JieSuanKaiPiaoCheckContract.P> implements JieSuanKaiPiaoCheckContract.View {

    /**
     * Only "202", "305", "352", "302" and "363" are handled in the switches below; any other value
     * gets no title, no total and no invoice rows.
     */
    private String mBizType;
    private String mBizId;
    private TextView mTvkaiPiaoTitle;
    private TextView mTvKaiPiaoAmount;
    private LinearLayout mLlKaiPiao;
    private LinearLayout mLlShenQing;
    private TextView mTvAmountTitle;
    private TextView mTvPaidAmountTitle;
    private TextView mTvAmount;
    private TextView mTvPaidAmount;

    /**
     * The id is stored under "bizId", which onCreate reads back into mBizId.
     */
    public static Intent newIndexIntent(Context context, String bizType, String bizId) {
        Intent intent = new Intent(context, JieSuanKaiPiaoCheckActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("bizId", bizId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("bizId");
        setContent(R.layout.activity_jie_suan_kai_piao_check);
    }

    @Override
    protected void initView() {
        super.initView();

        mTvkaiPiaoTitle = findViewById(R.id.tv_kai_piao_title);
        mTvKaiPiaoAmount = findViewById(R.id.tv_kai_piao_amount);
        mLlKaiPiao = findViewById(R.id.ll_kai_piao);
        mLlShenQing = findViewById(R.id.ll_shen_qing);
        mTvAmountTitle = findViewById(R.id.tv_amount_title);
        // Fixed labels for the summary of applied and actually invoiced amounts, which only types
        // "302" and "363" fill in.
        mTvAmountTitle.setText("已申请");
        mTvPaidAmountTitle = findViewById(R.id.tv_paid_amount_title);
        mTvPaidAmountTitle.setText("实开金额");
        mTvAmount = findViewById(R.id.tv_amount);
        mTvPaidAmount = findViewById(R.id.tv_paid_amount);
        // "202", "305" and "352" are the receiving side, so the title and amount label change.
        // "302" and "363" change only the title and keep the layout's amount label.
        switch (mBizType) {
            case "202":
            case "305":
            case "352":
                setTitle("收票记录");
                mTvkaiPiaoTitle.setText("收票金额");
                break;
            case "302":
            case "363":
                setTitle("开票记录");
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
        HashMap<String, Object> params = new HashMap<>();
        params.put("refBizId", mBizId);
        params.put("refBizType", mBizType);
        // The type is given to setUrl before getKaiPiao runs, and it is also sent in the request
        // as refBizType.
        mPresenter.setUrl(mBizType);
        mPresenter.getKaiPiao(params);

    }


    @Override
    protected void initEvent() {
        super.initEvent();
    }


    @Override
    public void onGetSuccess(JieSuanKaiPiaoCheckBean response) {
        // Stays null for any type not listed below, so no invoice rows are built for it.
        List<JieSuanKaiPiaoCheckBean.InvoiceOutInListBean> invoiceInList = null;
        switch (mBizType){
            case "202":
            case "305":
                // Each case picks its own total and list. "202" and "305" read invoiceInList, and
                // "352" reads invoiceList; these three hide the application summary. "302" reads
                // invoiceOutList and "363" reads invoiceList; both fill the applied and invoiced
                // amounts only when the summary object is present.
                mTvKaiPiaoAmount.setText(FmtUtil.fmtAmount(response.getInvoiceInTotalAmount()));
                invoiceInList = response.getInvoiceInList();
                findViewById(R.id.ll_apply).setVisibility(View.GONE);
                break;
            case "302": {
                mTvKaiPiaoAmount.setText(FmtUtil.fmtAmount(response.getInvoiceOutTotalAmount()));
                JieSuanKaiPiaoCheckBean.InvoiceApplyTotalBean invoiceApplyTotal = response.getInvoiceApplyTotal();
                if (invoiceApplyTotal != null) {
                    mTvAmount.setText(FmtUtil.fmtAmount(invoiceApplyTotal.getInvoiceApplyAmount()));
                    mTvPaidAmount.setText(FmtUtil.fmtAmount(invoiceApplyTotal.getInvoicedAmount()));
                }
                invoiceInList = response.getInvoiceOutList();
                break;
            }
            case "352":
                mTvKaiPiaoAmount.setText(FmtUtil.fmtAmount(response.getInvoiceInTotalAmount()));
                invoiceInList = response.getInvoiceList();
                findViewById(R.id.ll_apply).setVisibility(View.GONE);
                break;
            case "363": {
                mTvKaiPiaoAmount.setText(FmtUtil.fmtAmount(response.getInvoiceOutTotalAmount()));
                JieSuanKaiPiaoCheckBean.InvoiceApplyTotalBean invoiceApplyTotal = response.getInvoiceApplyTotal();
                if (invoiceApplyTotal != null) {
                    mTvAmount.setText(FmtUtil.fmtAmount(invoiceApplyTotal.getInvoiceApplyAmount()));
                    mTvPaidAmount.setText(FmtUtil.fmtAmount(invoiceApplyTotal.getInvoicedAmount()));
                }
                invoiceInList = response.getInvoiceList();
                break;
            }
        }
        // A null list leaves the invoice section empty and still shows the application list.

        mLlKaiPiao.removeAllViews();
        // The null check sits in the loop condition, so a null list just builds no rows.
        for (int i = 0; invoiceInList != null && i < invoiceInList.size(); i++) {
            JieSuanKaiPiaoCheckBean.InvoiceOutInListBean bean = invoiceInList.get(i);
            View contentView = ViewUtil.getContentView(mActivity, R.layout.item_jie_suan_kai_piao_item);
            SuperMenuItemView miv = contentView.findViewById(R.id.miv);
            miv.setCenterLeftTextString(DateUtil.fmtDefaultDate(bean.getInvoiceDate()));
            miv.setCenterRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
            // Receiving types show the seller's company name under each row, and issuing types
            // show the invoice title.
            switch (mBizType){
                case "202":
                case "305":
                case "352":
                    miv.setBottomLeftTextString(bean.getSalerCorpName());
                    break;
                case "302":
                case "363":
                    miv.setBottomLeftTextString(bean.getTitle());
                    break;
            }
            miv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id passed depends on the type: receiving types open the invoice-in id
                    // and issuing types the invoice-out id. doCheck hands back an intent, which is
                    // started for a REFRESH result.
                    switch (mBizType){
                        case "202":
                        case "305":
                        case "352":
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getInvoiceInId()), new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent result) {
                                    startActivityForResult(result,Constants.Request.REFRESH);
                                }
                            });
                            break;
                        case "302":
                        case "363":
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getInvoiceOutId()), new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent result) {
                                    startActivityForResult(result,Constants.Request.REFRESH);
                                }
                            });
                            break;
                    }

                }
            });
            mLlKaiPiao.addView(contentView);
        }
        // The application list is read for every type, including those whose application summary
        // was hidden above.
        List<JieSuanKaiPiaoCheckBean.InvoiceApplyListBean> invoiceApplyList = response.getInvoiceApplyList();

        // Like the invoice list, this section is cleared before the null check, so a null
        // application list leaves it empty.
        mLlShenQing.removeAllViews();
        /**
         * 申请
         */
        if (invoiceApplyList == null) return;
        for (int i = 0; i < invoiceApplyList.size(); i++) {
            JieSuanKaiPiaoCheckBean.InvoiceApplyListBean bean = invoiceApplyList.get(i);
            View contentView = ViewUtil.getContentView(mActivity, R.layout.item_jie_suan_kai_piao_apply_item);
            SuperMenuItemView miv = contentView.findViewById(R.id.miv);
            // String.valueOf lets the status compare as text. Only "0", "2" and "4" get a
            // formatted date plus a coloured status name. Any other status shows the formatted
            // date alone.
            switch (String.valueOf(bean.getStatus())) {
                case "0":
                case "2":
                case "4":
                    miv.setCenterLeftTextString(
                            SpannableUtils.getBuilder(DateUtil.fmtDefaultDate(bean.getCreateTime()))
                                    .append(" ")
                                    .append(BizTypeStatusUtil.getNameFromStatus(bean.getStatus()))
                                    .setForegroundColor(BizTypeStatusUtil.getColorFromStatus(bean.getStatus()))
                                    .create());
                    break;
                default:
                    miv.setCenterLeftTextString(DateUtil.fmtDefaultDate(bean.getCreateTime()));
                    break;
            }
            // The right side shows the applied amount and the bottom right the actually invoiced
            // amount, each after its own label.
            miv.setCenterRightTextString("申请：" + FmtUtil.fmtAmount(bean.getAmount()));
            miv.setBottomLeftTextString(bean.getInvoiceApplyNo());
            miv.setBottomRightTextString("实开：" + FmtUtil.fmtAmount(bean.getInvoicedAmount()));

            miv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the application's detail screen using the application's own type and
                    // id, with the fixed argument "1".
                    Intent intent = InvoiceApplyCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getInvoiceApplyId()), "1");
                    startActivityForResult(intent, Constants.Request.REFRESH);
                }
            });
            mLlShenQing.addView(contentView);
        }
    }

}
