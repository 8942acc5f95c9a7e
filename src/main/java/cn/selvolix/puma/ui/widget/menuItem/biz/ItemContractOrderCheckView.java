/*
 * Lists the contracts tied to an invoice application, one inflated row per bean, and exposes taps
 * through two LiveData fields that the host observes. init(bizType) must run before setData, since
 * the header setup and each row's second line both switch on that code (203, 204 or 210). Tapping
 * a row's settlement count records its index and posts the bean to mJieSuanLiveData, and tapping a
 * row that has a contract number posts it to mContractLiveData. The total line is filled from
 * outside through setTotalAmount.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizDataHelper;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

/* * @Description 开票申请和收票申请页面合同、订单、结算单信息布局
 */
public class ItemContractOrderCheckView extends FrameLayout {

    private TextView mTvTitle;
    /**
     * Receives the bean whose settlement-count text was tapped; getClickPosition gives its index.
     */
    public MutableLiveData<InvoiceApplyContractBean.ListBean> mJieSuanLiveData = new MutableLiveData<>();
    /**
     * Receives the bean of a tapped row, but only when that bean has a contract number.
     */
    public MutableLiveData<InvoiceApplyContractBean.ListBean> mContractLiveData = new MutableLiveData<>();
    private List<InvoiceApplyContractBean.ListBean> mList;
    private Context mContext;
    private SuperMenuItemView mivAmount;
    private double mTotalAmount;
    private TextView mTvNoData;
    private View mViewDivide;
    private String mBizType;
    private LinearLayout mLl;
    private int mClickPosition;

    public ItemContractOrderCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_contract_order_check_view, this);
        initView();

    }

    /**
     * 203 relabels the total line, 204 recolours the title and hides the total, and 210 hides the
     * total; other codes leave the layout as inflated. A null code throws NullPointerException in
     * the string switch.
     */
    public void init(String bizType){
        mBizType = bizType;
        switch (mBizType) {
            case "203":
                mivAmount.setCenterLeftTextString("开票申请合计金额");
                break;
            case "204":
                mTvTitle.setTextColor(Color.parseColor("#2C2C2E"));
                mivAmount.setVisibility(GONE);
                break;
            case "210":
                mivAmount.setVisibility(GONE);
                break;
        }
    }


    private void initView() {
        mLl = findViewById(R.id.ll);
        mivAmount = findViewById(R.id.miv_contract_order_amount);
        mTvTitle = findViewById(R.id.tv_title);
        mTvNoData = findViewById(R.id.tv_no_data);
        mViewDivide = findViewById(R.id.view_divide);
        // The divider starts hidden and is shown only together with the no-data label.
        mViewDivide.setVisibility(GONE);
    }
    /**
     * A null or empty list shows the no-data label and returns without replacing mList; otherwise
     * every row is rebuilt from scratch.
     */
    public void setData(List<InvoiceApplyContractBean.ListBean> list) {
        mLl.removeAllViews();
        if (list == null || list.size() == 0) {
            mTvNoData.setVisibility(VISIBLE);
            mViewDivide.setVisibility(VISIBLE);
            return;
        } else {
            mTvNoData.setVisibility(GONE);
            mViewDivide.setVisibility(GONE);
        }
        mList = list;
        for (int i = 0; i < list.size(); i++) {
            InvoiceApplyContractBean.ListBean bean = list.get(i);
            View contraOrderChild = ViewUtil.getContentView(mContext,R.layout.contract_order_child_check_view);
            TextView tvFirst = contraOrderChild.findViewById(R.id.tv_first);
            TextView tvSecond = contraOrderChild.findViewById(R.id.tv_second);
            TextView tvThird = contraOrderChild.findViewById(R.id.tv_third);
            TextView mTvFourth = contraOrderChild.findViewById(R.id.tv_fourth);
            List<?> jieSuanList = bean.getInvoiceApplyJieSuanList();
            if (TextUtils.isEmpty(bean.getContractNo())) {
                // Rows are prefixed by BizDataHelper.setSequenceNumber(i), counting from index 0,
                // and beans without a contract number read 无合同.
                tvFirst.setText(
                        BizDataHelper.INSTANCE.setSequenceNumber(i) + "无合同"
                );
            } else {
                tvFirst.setText(BizDataHelper.INSTANCE.setSequenceNumber(i) + bean.getContractNo());
            }
            switch (mBizType) {
                case "203":
                    tvSecond.setText("本次申请：" + FmtUtil.fmtAmount(bean.getAmount()));
                    mivAmount.setCenterLeftTextString("开票申请合计金额");
                    break;
                case "204":
                    tvSecond.setText("本次收票：" + FmtUtil.fmtAmount(bean.getInvoiceAmount()));
                    break;
                case "210":
                    tvSecond.setText("本次开票：" + FmtUtil.fmtAmount(bean.getInvoiceAmount()));
                    break;
            }
            // A null settlement list counts as zero, so the text reads 0个结算单.
            if (jieSuanList == null) {
                tvThird.setText( "0个结算单");
            } else {
                tvThird.setText( jieSuanList.size() + "个结算单");
            }
            // The loop index is copied to a final local so that the click handler can capture it.
            int finalI = i;
            tvThird.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    mClickPosition = finalI;
                    mJieSuanLiveData.setValue(bean);
                }
            });
            contraOrderChild.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a contract number ignore taps.
                    if (!TextUtils.isEmpty(bean.getContractNo())) {
                        mContractLiveData.setValue(bean);
                    }
                }
            });
            mLl.addView(contraOrderChild);
        }
    }

    /**
     * Replaces the shown total with the formatted amount and keeps the value in mTotalAmount.
     */
    public void setTotalAmount(double totalAmount) {
        mTotalAmount = totalAmount;
        mivAmount.setCenterRightTextString( FmtUtil.fmtAmount(totalAmount));
    }

    /**
     * Sums with MathUtil.add starting from zero: 203 adds each amount, 210 adds each invoice
     * amount, and 204 adds nothing. For example, 203 with amounts 100.5 and 20 shows 120.5,
     * formatted.
     */
    private void caculateTotalAmount(List<InvoiceApplyContractBean.ListBean> list) {
        mTotalAmount = 0.00;
        for (int i = 0; i < list.size(); i++) {
            InvoiceApplyContractBean.ListBean bean = list.get(i);
            switch (mBizType) {
                case "203":
                    mTotalAmount = MathUtil.add(mTotalAmount, bean.getAmount());
                    break;
                case "210":
                    mTotalAmount = MathUtil.add(mTotalAmount, bean.getInvoiceAmount());
                    break;
            }

        }
        mivAmount.setCenterRightTextString(FmtUtil.fmtAmount(mTotalAmount));
    }

    /**
     * Index of the last row whose settlement count was tapped, or 0 before any tap.
     */
    public int getClickPosition() {
        return mClickPosition;
    }
}
