/*
 * Binds each settlement record into a selectable row for choosing several settlements at once. A
 * checkbox on the row opens an amount field for this application. The bean's isCheck flag ("1" or
 * "0") and its inputAmount hold the selection and the amount, and each bind rebuilds the row's
 * views from the bean. mBizType picks the wording: "204" for receiving invoices and "203" for
 * issuing them. Only the 204 branch reports changes through mCallBack, passing an empty string.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.InvoiceApplyJieSuanBean;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.customlib.listener.EditTextWatcher;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizDataHelper;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @description 结算类型多选发票适配器
 */
public class PickInvoiceMoreJieSuanAdapter extends BaseQuickAdapter<InvoiceApplyJieSuanBean.ListBean, BaseViewHolder> {
    /**
     * Chooses the branch in convert. It must be non-null, because a switch on a null String throws
     * NullPointerException. Any value other than "203" or "204" leaves the checkbox with no
     * listener and the amount texts unset.
     */
    private String mBizType;
    /**
     * Called with an empty string after every check or amount change in the 204 branch. It may be
     * null, since both call sites check for that first.
     */
    private CommonCallBack<String> mCallBack;

    public PickInvoiceMoreJieSuanAdapter(List<InvoiceApplyJieSuanBean.ListBean> data, String bizType, CommonCallBack<String> callBack) {
        super(R.layout.contract_order_child_view, data);
        this.mBizType = bizType;
        this.mCallBack = callBack;
    }

    protected void itemSelectChange() {
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceApplyJieSuanBean.ListBean bean) {
        TextView tvFirst = helper.itemView.findViewById(R.id.tv_first);
        TextView tvQiShu = helper.itemView.findViewById(R.id.tv_qi_shu);
        TextView tvSecond = helper.itemView.findViewById(R.id.tv_second);
        TextView tvThird = helper.itemView.findViewById(R.id.tv_third);
        TextView tvFourth = helper.itemView.findViewById(R.id.tv_fourth);

        LinearLayout mLlBenCi = helper.itemView.findViewById(R.id.ll_ben_ci);
        TextView mTvBenCiTitle = helper.itemView.findViewById(R.id.tv_ben_ci_title);
        EditTextWithDel mEt = helper.itemView.findViewById(R.id.et);
        CheckBox mCb = helper.itemView.findViewById(R.id.cb);

        // Hidden on every bind, whatever the biz type.
        tvQiShu.setVisibility(View.GONE);
        // The first line reads: the sequence text for the adapter position, the document number,
        // two spaces, then the formatted trade time.
        tvFirst.setText(SpannableUtils.getBuilder(BizDataHelper.INSTANCE.setSequenceNumber(helper.getAdapterPosition()))
                .append(bean.getDocuNo() + "  ")
                .append(DateUtil.fmtDefaultDate(bean.getTradeTime()))
                .create());
        // Detach the listener from the previous bind first, so reconfiguring this recycled
        // checkbox cannot write into the bean it was last bound to. The check state is restored
        // before the new listener is attached, so rebinding cannot replace the entered amount.
        mCb.setOnCheckedChangeListener(null);
        mCb.setChecked(TextUtils.equals(bean.getIsCheck(), "1"));
        // Both branches share the same layout and the same capping rules; only the labels, the
        // toast text and the callback differ.
        switch (mBizType) {
            case "204":
                tvSecond.setText("结算金额：" + FmtUtil.fmtAmount(bean.getStmtAmount()));
                tvFourth.setText("未收票余额：" + FmtUtil.fmtAmount(bean.getUnInvoiceAmount()));
                mTvBenCiTitle.setText("本次收票：");
                // Checking shows the amount row and fills it with the whole uninvoiced balance.
                // For example, a balance of 1200.5 puts 1200.5 in both the field and inputAmount.
                // With a balance of 0 the row still opens, but the bean keeps its old flag and
                // amount. Unchecking hides the row and resets inputAmount to 0 and isCheck to "0".
                mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mLlBenCi.setVisibility(View.VISIBLE);
                            if (bean.getUnInvoiceAmount() != 0) {
                                mEt.setText(FmtUtil.fmtAmountNoTs(bean.getUnInvoiceAmount()));
                                bean.setInputAmount(bean.getUnInvoiceAmount());
                                bean.setIsCheck("1");
                            }
                        } else {
                            mLlBenCi.setVisibility(View.GONE);
                            bean.setInputAmount(0);
                            bean.setIsCheck("0");
                        }
                        // Runs on both check and uncheck, so the host hears about every selection
                        // change.
                        if(mCallBack!=null)
                        {mCallBack.callBack("");}
                    }
                });
                // Keeps inputAmount in step with the typed text, capped at the uninvoiced balance.
                ViewUtil.dealEditTextRecycle(mEt, new EditTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        double value = FmtUtil.parseDouble(s.toString());
                        // Cap example: with a balance of 500, typing 600 rewrites the field to
                        // 500, stores 500 and shows a toast. Typing 300 simply stores 300.
                        if (value > bean.getUnInvoiceAmount()) {
                            mEt.setText(FmtUtil.fmtAmountNoTs(bean.getUnInvoiceAmount()));
                            bean.setInputAmount(bean.getUnInvoiceAmount());
                            ToastUtil.customToast("申请金额不能大于未收票余额！");
                        } else {
                            bean.setInputAmount(value);
                        }
                        // Runs after every edit, capped or not, so totals the host derives from
                        // the beans see each keystroke.
                        if(mCallBack!=null)
                        {mCallBack.callBack("");}

                    }

                    @Override
                    public void initEditTextContent() {
                        // Rebuilds the row from the bean. A checked bean shows its saved
                        // inputAmount rather than the full balance. An unchecked one shows "0"
                        // with the amount row hidden.
                        if (TextUtils.equals(bean.getIsCheck(), "1")) {
                            mCb.setChecked(true);
                            mEt.setText(FmtUtil.fmtAmountNoTs(bean.getInputAmount()));
                            mLlBenCi.setVisibility(View.VISIBLE);
                        } else {
                            mCb.setChecked(false);
                            mEt.setText("0");
                            mLlBenCi.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            // Issuing-side wording. Neither listener in this branch calls mCallBack, so changes
            // here reach the host only through the beans' isCheck and inputAmount.
            case "203":
                tvSecond.setText("结算金额：" + FmtUtil.fmtAmount(bean.getStmtAmount()));
                tvFourth.setText("未开票余额：" + FmtUtil.fmtAmount(bean.getUnInvoiceAmount()));
                mTvBenCiTitle.setText("本次申请：");
                mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Same rules as 204: checking with a non-zero balance prefills the full
                        // balance and marks the bean. Checking with a zero balance only opens the
                        // row.
                        if (isChecked) {
                            mLlBenCi.setVisibility(View.VISIBLE);
                            if (bean.getUnInvoiceAmount() != 0) {
                                mEt.setText(FmtUtil.fmtAmountNoTs(bean.getUnInvoiceAmount()));
                                bean.setInputAmount(bean.getUnInvoiceAmount());
                                bean.setIsCheck("1");
                            }
                        } else {
                            mLlBenCi.setVisibility(View.GONE);
                            bean.setInputAmount(0);
                            bean.setIsCheck("0");
                        }
                    }
                });
                ViewUtil.dealEditTextRecycle(mEt, new EditTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        double value = FmtUtil.parseDouble(s.toString());
                        // Same cap as 204. For example, a balance of 80 and an input of 95 store
                        // 80 and show the toast.
                        if (value > bean.getUnInvoiceAmount()) {
                            mEt.setText(FmtUtil.fmtAmountNoTs(bean.getUnInvoiceAmount()));
                            bean.setInputAmount(bean.getUnInvoiceAmount());
                            ToastUtil.customToast("申请金额不能大于未开票余额！");
                        } else {
                            bean.setInputAmount(value);
                        }
                    }

                    @Override
                    public void initEditTextContent() {
                        // Restores the saved selection and amount for this bean, so a recycled row
                        // never shows another record's input.
                        if (TextUtils.equals(bean.getIsCheck(), "1")) {
                            mCb.setChecked(true);
                            mEt.setText(FmtUtil.fmtAmountNoTs(bean.getInputAmount()));
                            mLlBenCi.setVisibility(View.VISIBLE);
                        } else {
                            mCb.setChecked(false);
                            mEt.setText("0");
                            mLlBenCi.setVisibility(View.GONE);
                        }
                    }
                });
                break;
        }
    }
}
