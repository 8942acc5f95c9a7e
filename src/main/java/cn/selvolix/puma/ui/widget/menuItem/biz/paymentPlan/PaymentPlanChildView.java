/*
 * Renders a single plan bean as one row: plan date, amount with ratio percent, auto-settle yes/no
 * and description. Tapping delete hands the bean back through the CustomOnClickCallBack given at
 * construction, and ItemPaymentPlanView uses this to remove the row and rebuild the list.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz.paymentPlan;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.RpPlanListBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

public class PaymentPlanChildView extends FrameLayout {

    private Context mContext;
    private SuperMenuItemView miv;
    private RpPlanListBean mBean;
    private CustomOnClickCallBack mCallBack;
    private TextView mTvDelete;

    /**
     * The bean and callback are assigned before init because init calls setData, which reads
     * mBean, and event wires the callback.
     */
    public PaymentPlanChildView(Context context, RpPlanListBean bean, CustomOnClickCallBack callBack) {
        super(context);
        mContext = context;
        mBean = bean;
        mCallBack = callBack;
        inflate(context, R.layout.payment_plan_child_view, this);
        init();
        event();
    }

    private void init() {
        miv = findViewById(R.id.miv);
        mTvDelete = findViewById(R.id.tv_delete);
        setData();
    }

    private void event() {
        mTvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.callBack(mBean);
            }
        });
    }

    public void setData() {
        miv.setTopLeftTextString(DateUtil.fmtDefaultDate(mBean.getPlanTime()));
        // Example: amount 500 and ratio 25 show as fmtAmount(500) followed by fmtNumTwo(25) and %
        // in full-width brackets.
        miv.setTopRightTextString(FmtUtil.fmtAmount(mBean.getAmount()) + "（" + FmtUtil.fmtNumTwo(mBean.getRatio()) + "%）");
        // Only "1" shows 是; null or any other value shows 否.
        if (TextUtils.equals(mBean.getAutoSettle(), "1")) {
            miv.setCenterLeftTextString("自动结算：是");
        } else {
            miv.setCenterLeftTextString("自动结算：否");
        }
        miv.setBottomLeftTextString("说明：" + DataExtKt.getFilterListTextValue(mBean.getDescription()));

    }

}
