/*
 * Lists entry records as rows, each showing its creation time, accounting date and amount. A total
 * item shows the sum of all amounts. The whole view is hidden when the list is null or empty.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.InvoiceAmountListBean;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class ItemRuZhangRecordView extends FrameLayout {

    private Context mContext;

    private LinearLayout mLl;

    private SuperMenuItemView mivTotalAmount;


    public ItemRuZhangRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_ru_zhang_record_view, this);
        init();
        event();
    }

    private void init() {
        mLl = findViewById(R.id.ll);
        mivTotalAmount = findViewById(R.id.miv_total_amount);
    }

    private void event() {

    }

    /**
     * Each call rebuilds the rows and starts the total again from 0. On null or empty input only
     * visibility changes, so the old rows and total stay, hidden.
     */
    public void setData(List<InvoiceAmountListBean> invoiceAmountList) {
        if (invoiceAmountList == null || invoiceAmountList.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            double totalAmount = 0;
            mLl.removeAllViews();
            for (InvoiceAmountListBean bean : invoiceAmountList) {
                View contentView = ViewUtil.getContentView(mContext, R.layout.item_ru_zhang_record_child_view);
                TextView tvCreateTime = contentView.findViewById(R.id.tv_create_time);
                TextView tvPeriod = contentView.findViewById(R.id.tv_period);
                TextView tvAmount = contentView.findViewById(R.id.tv_amount);
                tvCreateTime.setText(DateUtil.fmtDefaultDate(bean.getCreateTime()));
                tvPeriod.setText(DateUtil.fmtDefaultDate(bean.getAccountDate()));
                tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                // Keeps a running sum through MathUtil.add. For example, amounts 10.5 and 2.25
                // give a total of 12.75.
                totalAmount = MathUtil.add(totalAmount, bean.getAmount());
                mLl.addView(contentView);
            }
            // Set once after the loop, so the total item shows the sum of every row added above.
            mivTotalAmount.setCenterRightTextString(FmtUtil.fmtAmount(totalAmount));
        }
    }
}
