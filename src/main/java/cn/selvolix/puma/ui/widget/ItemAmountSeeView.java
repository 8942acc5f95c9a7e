/*
 * Header row showing an amount that the user can mask or reveal by tapping. The choice is stored
 * per user in SpUtil under ACCOUNT_AMOUNT_SEE, where "1" means shown. setData records the amount
 * and draws it according to that flag and a permission check. A tap toggles the flag and posts the
 * previous flag value to mutableLiveData.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.util.FmtUtil;

public class ItemAmountSeeView extends FrameLayout {
    private Context mContext;
    private TextView mTvAmountTitle;
    private TextView mTvAmountTotal;
    private LinearLayout mLl;
    private ImageView mIvSee;
    /**
     * Receives the flag as it was before the tap, so "1" means the amount has just been hidden.
     */
    public MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
    /**
     * Last amount passed to setData. The tap handler uses it when it reveals the amount.
     */
    private double mAmount;

    public ItemAmountSeeView(Context context) {
        super(context);
        // Inflation must come before init, because init looks up views inside this layout.
        inflate(context, R.layout.account_list_adapter_item_head, this);
        mContext = context;
        init();
        even();
    }

    private void init() {
        mTvAmountTotal = findViewById(R.id.tv_amount_total);
        mTvAmountTitle = findViewById(R.id.tv_amount_title);
        mLl = findViewById(R.id.ll);
        mIvSee = findViewById(R.id.iv_see);
        // The title is picked once, at construction. A later change in the permission does not
        // update it.
        if (BizConfigHelper.getInstance().branchCashBalancePermission()) {
            mTvAmountTitle.setText("余额（元）");
        } else {
            mTvAmountTitle.setText("差额（元）");
        }
    }

    private void even() {
        mLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission, the tap returns before anything is read, stored or
                // posted.
                if (OperateAuthUtil.noAuth(mContext, 401, 6)) {
                    return;
                }
                String value = SpUtil.getUserValue(SpUtil.Key.ACCOUNT_AMOUNT_SEE);
                // Any stored value other than "1", including none, counts as hidden, so the first
                // tap reveals the amount.
                if (TextUtils.equals(value, "1")) {
                    mIvSee.setImageResource(R.drawable.icon_no_see);
                    SpUtil.putUserKeyValue(SpUtil.Key.ACCOUNT_AMOUNT_SEE,"0");
                    mTvAmountTotal.setText("***");
                } else {
                    SpUtil.putUserKeyValue(SpUtil.Key.ACCOUNT_AMOUNT_SEE,"1");
                    mIvSee.setImageResource(R.drawable.icon_see);
                    mTvAmountTotal.setText(FmtUtil.fmtAmount(mAmount));
                }
                // The value posted is the one read before the toggle. For example, tapping while
                // the amount is shown posts "1" and leaves the amount masked.
                mutableLiveData.setValue(value);
            }
        });
    }

    /**
     * The amount is shown only when the flag is "1" and the permission check passes. Every other
     * case shows "***" with the closed eye icon.
     */
    public void setData(double amount) {
        mAmount = amount;
        if (TextUtils.equals(SpUtil.getUserValue(SpUtil.Key.ACCOUNT_AMOUNT_SEE), "1")) {
            if (OperateAuthUtil.noAuth(401, 6)) {
                mIvSee.setImageResource(R.drawable.icon_no_see);
                mTvAmountTotal.setText("***");
            }else{
                mIvSee.setImageResource(R.drawable.icon_see);
                mTvAmountTotal.setText(FmtUtil.fmtAmount(amount));
            }
        } else {
            mIvSee.setImageResource(R.drawable.icon_no_see);
            mTvAmountTotal.setText("***");
        }
    }
}
