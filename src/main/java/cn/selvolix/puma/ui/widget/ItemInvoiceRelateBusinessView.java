/*
 * Shows a list of reimbursement records as rows in the layout's LinearLayout, and hides the whole
 * widget when there are none. Each row shows the record number and its amount. Tapping the number
 * publishes that record through the public mutableLiveData, so an observer outside the view can
 * react.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.ReimburseListBean;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class ItemInvoiceRelateBusinessView extends FrameLayout {

    private Context mContext;

    private LinearLayout mLl;

    /**
     * Holds the bean whose number was last tapped. setValue is called from a click handler, so
     * observers are notified on the main thread.
     */
    public MutableLiveData<ReimburseListBean> mutableLiveData = new MutableLiveData<>();

    public ItemInvoiceRelateBusinessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_invoice_relate_business_view, this);
        init();
        event();
    }

    private void init() {
        mLl = findViewById(R.id.ll);
    }

    private void event() {

    }

    /**
     * Rebuilds all rows on each call. A null or empty list only hides the view, so rows from an
     * earlier call stay in mLl, though they cannot be seen.
     */
    public void setData(List<ReimburseListBean> reimburseList) {
        if (reimburseList == null || reimburseList.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Clearing first keeps repeated calls from stacking old rows on top of new ones.
            mLl.removeAllViews();
            for (ReimburseListBean bean : reimburseList) {
                View contentView = ViewUtil.getContentView(mContext, R.layout.item_invoice_relate_business_child_view);
                SuperMenuItemView miv = contentView.findViewById(R.id.miv);
                miv.setCenterLeftTextString(bean.getReimburseNo());
                miv.setCenterRightTextString("本次收票：" + FmtUtil.fmtAmount(bean.getAmount()));
                // Only the left text is clickable, not the whole row. Each listener captures its
                // own loop bean, so a tap reports the matching record.
                miv.getTvCenterLeft().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mutableLiveData.setValue(bean);
                    }
                });
                mLl.addView(contentView);
            }
        }
    }
}
