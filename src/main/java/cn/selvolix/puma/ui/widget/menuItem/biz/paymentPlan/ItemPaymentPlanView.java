/*
 * Shows a list of receipt or payment plan rows with their total, and lets each row be deleted.
 * setData clears the row container, adds one PaymentPlanChildView per bean, sums the amounts with
 * MathUtil.add and writes the total into the 合计 label. When a row's delete is tapped, the row
 * calls callBack with its bean, which removes it from the kept list and runs setData again.
 * setBizType or setRpPlan choose the title and the add-button text for bizType "201" (收款) or "202"
 * (付款). Clicks on the add button go to the listener passed to setListener.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz.paymentPlan;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.RpPlanListBean;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

/**
 * 收款计划/付款计划
 */
public class ItemPaymentPlanView extends FrameLayout implements CustomOnClickCallBack {
    private Context mContext;
    private TextView mTvAdd;
    private LinearLayout mLlPlan;
    private View.OnClickListener mListener;
    private List<RpPlanListBean> mList;
    private TextView mTvTitle;
    private TextView mTvTotalAmount;

    private double mTotalAmount;
    private String mBizType;


    /**
     * Only stores the context; the layout and the view fields are set up only by the AttributeSet
     * constructor.
     */
    public ItemPaymentPlanView(Context context) {
        super(context);
        mContext = context;
    }

    public ItemPaymentPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_payment_plan_view, this);
        init();
        event();
    }

    private void init() {
        mTvAdd = findViewById(R.id.tv_add);
        mLlPlan = findViewById(R.id.ll_plan);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTotalAmount = findViewById(R.id.tv_total_amount);
    }

    /**
     * The list must not be null; the same list reference is kept in mList and later changed in
     * place by callBack. Example: beans with amounts 100.5 and 200 give rows for both and a label
     * of 合计 plus fmtAmount(300.5).
     */
    public void setData(List<RpPlanListBean> list) {
        mLlPlan.removeAllViews();
        mList = list;
        // The total is reset because setData runs again after every deletion; without the reset,
        // old sums would carry over.
        mTotalAmount = 0;
        for (int i = 0; i < mList.size(); i++) {
            RpPlanListBean rpPlanListBean = mList.get(i);
            mTotalAmount = MathUtil.add(rpPlanListBean.getAmount(), mTotalAmount);
            PaymentPlanChildView child = new PaymentPlanChildView(mContext, rpPlanListBean, this);
            mLlPlan.addView(child);
        }
        mTvTotalAmount.setText("合计：" + FmtUtil.fmtAmount(mTotalAmount));
    }

    private void event() {
        mTvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void callBack(Object o) {
        RpPlanListBean bean = (RpPlanListBean) o;
        // Removal uses the bean instance the row was built with, so the matching entry leaves
        // mList; rebuilding refreshes both the rows and the total.
        mList.remove(bean);
        setData(mList);
    }

    public void setBizType(String bizType) {
        mBizType = bizType;
        // Any value other than "201" or "202" leaves the texts as they are. A null bizType throws
        // NullPointerException, because a switch on a String dereferences it.
        switch (bizType) {
            case "201":
                mTvTitle.setText("收款计划");
                mTvAdd.setText("添加收款计划");
                break;
            case "202":
                mTvTitle.setText("付款计划");
                mTvAdd.setText("添加付款计划");
                break;
        }
    }

    /**
     * 设置收款计划或者付款计划
     */
    public void setRpPlan(CustomFields rpPlan, String bizType) {
        // Stored first because setTitle switches on mBizType.
        mBizType = bizType;
        if (rpPlan != null) {
            // Only a required flag of exactly "1" adds the red asterisk; a null rpPlan or any
            // other flag falls back to setTitle, which has no asterisk.
            if (TextUtils.equals(rpPlan.getRequired(), "1")) {
                //必须
                switch (bizType) {
                    case "201":
                        SpannableStringBuilder receiptPlanTitle = SpannableUtils.getBuilder("收款计划").append("*")
                                .setForegroundColor(ViewUtil.getColor(R.color.text_red)).create();
                        mTvTitle.setText(receiptPlanTitle);
                        mTvAdd.setText("添加收款计划");
                        break;
                    case "202":
                        SpannableStringBuilder paymentPlanTitle = SpannableUtils.getBuilder("付款计划").append("*")
                                .setForegroundColor(ViewUtil.getColor(R.color.text_red)).create();
                        mTvTitle.setText(paymentPlanTitle);
                        mTvAdd.setText("添加付款计划");
                        break;
                }
            } else {
                setTitle();
            }
        } else {
            setTitle();
        }
    }

    private void setTitle() {
        switch (mBizType) {
            case "201":
                mTvTitle.setText("收款计划");
                mTvAdd.setText("添加收款计划");
                break;
            case "202":
                mTvTitle.setText("付款计划");
                mTvAdd.setText("添加付款计划");
                break;
        }
    }

}
