/*
 * Lists GdList entries, showing each one's number, amount and trade date, and shows the sum of
 * their amounts. setData always clears the old rows first. Only codes 329 and 331 rebuild them, so
 * any other code leaves the list empty and the total text unchanged.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.GdList;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class ItemShenQingJiLuCheckView extends FrameLayout {


    private Context mContext;
    private LinearLayout mLl;
    private TextView mTvAmount;

    public ItemShenQingJiLuCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_shen_qing_ji_lu_check, this);
        init();
        event();
    }

    private void event() {

    }

    private void init() {
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mLl = (LinearLayout) findViewById(R.id.ll);
    }

    public void setData(List<GdList> gdList,
                        String bizType) {
        mLl.removeAllViews();

        switch (bizType) {
            case "329":
            case "331":
                // The running total uses MathUtil.add. For example, amounts 100 and 50.5 give
                // 150.5 before formatting, and an empty list shows a formatted 0.
                double amount = 0;
                for (GdList bean : gdList) {
                    // Each row is inflated fresh from shen_qing_ji_lu_check_child_view, and its
                    // inner SuperMenuItemView is filled from the entry.
                    View inflate = ViewUtil.getContentView(mContext, R.layout.shen_qing_ji_lu_check_child_view);
                    SuperMenuItemView miv = (SuperMenuItemView) inflate.findViewById(R.id.miv);
                    miv.setTopLeftTextString(bean.getGdNo());
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    miv.setCenterLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    mLl.addView(inflate);
                    amount = MathUtil.add(amount, bean.getAmount());
                }
                mTvAmount.setText(FmtUtil.fmtAmount(amount));
                break;
        }
    }
}
