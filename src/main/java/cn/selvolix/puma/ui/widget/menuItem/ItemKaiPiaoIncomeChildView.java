/*
 * A row for one invoice-reference record, marked deprecated. It shows the trade date and an amount
 * summary, plus a checkbox that switches between that summary and an input for this time's amount.
 * Every toggle and every accepted entry is written back into the bound bean, and then the callback
 * is invoked with an empty string. The listeners dereference mBean and mCallBack, so setData must
 * run before any user interaction.
 */
package cn.selvolix.puma.ui.widget.menuItem;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.InvoiceRefListBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

@Deprecated
public class ItemKaiPiaoIncomeChildView extends FrameLayout {
    private Context mContext;
    private TextView mTvFirst;
    private TextView mTvQiShu;
    private TextView mTvSecond;
    private LinearLayout mLlBenCi;
    private TextView mTvBenCiTitle;
    private EditTextWithDel mEt;
    private CheckBox mCb;
    private View mVLine;
    private InvoiceRefListBean mBean;
    private CustomOnClickCallBack mCallBack;

    public ItemKaiPiaoIncomeChildView(Context context) {
        super(context);
        mContext = context;
        inflate(context, R.layout.item_kai_piao_income_child_view, this);
        init();
        event();
    }

    private void init() {
        mTvFirst = findViewById(R.id.tv_first);
        mTvQiShu = findViewById(R.id.tv_qi_shu);
        mTvSecond = findViewById(R.id.tv_second);
        mLlBenCi = findViewById(R.id.ll_ben_ci);
        mTvBenCiTitle = findViewById(R.id.tv_ben_ci_title);
        mEt = findViewById(R.id.et);
        mCb = findViewById(R.id.cb);
        mVLine = findViewById(R.id.v_line);
    }

    private void event() {
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box hides the summary and shows the input row. INVISIBLE rather
                // than GONE keeps both in the layout, so the row height does not jump.
                if (isChecked) {
                    mLlBenCi.setVisibility(VISIBLE);
                    mTvSecond.setVisibility(INVISIBLE);
                    mBean.setCheck(true);
                    // A stored input of 0 skips the prefill, so the box keeps whatever text it
                    // already held.
                    if (mBean.getInputAmount() != 0) {
                        mEt.setText(FmtUtil.fmtAmountNoTs(mBean.getInputAmount()));
                    }
                } else {
                    mLlBenCi.setVisibility(INVISIBLE);
                    mTvSecond.setVisibility(VISIBLE);
                    mBean.setCheck(false);
                }
                mCallBack.callBack("");
            }
        });

        mEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Entries above the remaining amount are rejected without updating the bean. For
                // example, with 100 remaining, typing 150 clears the box, shows a toast, and
                // leaves the previous input amount in the bean. The setText call re-enters this
                // watcher with empty text.
                double d = FmtUtil.parseDouble(s.toString());
                if (d > mBean.getToInvoiceAmount()) {
                    mEt.setText("");
                    ToastUtil.customToast("不能大于待申请余额！");
                    return;
                }
                mBean.setInputAmount(d);
                mCallBack.callBack("");
            }
        });
    }

    public void setData(InvoiceRefListBean bean, String bizType, boolean isKaiPiao,CustomOnClickCallBack callBack) {
        mBean = bean;
        mCallBack = callBack;
        mTvFirst.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
        // Business type "210" gets income labels and all other types get expense labels. The
        // isKaiPiao flag only matters for "210": when it is set, the summary shows the to-invoice
        // amount and the input title is changed. Otherwise the title keeps its layout text.
        if (TextUtils.equals(bizType, "210")) {
            if (isKaiPiao) {
                mTvSecond.setText("收入金额：" + FmtUtil.fmtAmount(bean.getAmount()) + "      待开票："
                        + FmtUtil.fmtAmount(bean.getToInvoiceAmount()));
                mTvBenCiTitle.setText("本次开票：");
            } else {
                mTvSecond.setText("收入金额：" + FmtUtil.fmtAmount(bean.getAmount()) + "      待申请余额："
                        + FmtUtil.fmtAmount(bean.getToInvoiceAmount()));
            }

        } else {
            mTvSecond.setText("支出金额：" + FmtUtil.fmtAmount(bean.getAmount()) + "      待申请余额："
                    + FmtUtil.fmtAmount(bean.getToInvoiceAmount()));
        }

        // setChecked fires the listener only when the state differs from the box's current state.
        // Binding a checked bean to an unchecked box therefore also prefills the input and invokes
        // the callback.
        if (bean.isCheck()) {
            mCb.setChecked(true);
        } else {
            mCb.setChecked(false);
        }
    }
}
