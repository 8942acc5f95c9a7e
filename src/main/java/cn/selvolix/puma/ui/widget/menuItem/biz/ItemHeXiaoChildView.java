/*
 * Shows one selectable entry of a list as a row with a checkbox and one or two amount inputs, and
 * writes what the user picks and types back into that entry's HeXiaoListBean. setData must run
 * first: it stores the bean, the shared list, the mode strings and the callback, picks the labels
 * for the business-type code, and then applies the bean's check state. Checking a box first asks
 * BizConfigHelper whether one more selection is allowed. Each text watcher caps the typed amount
 * against the bean's balances, stores it in the bean and calls the callback so the owner can
 * react. In split mode, decided by isPayrollTaxTypeSJ, a second input holds a second amount, and
 * the bean's total input is the sum of the two.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperCheckBox;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.activity.business.shoufukuan.ShouFuKuanUtils;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class ItemHeXiaoChildView extends FrameLayout {

    private SuperCheckBox mCb;
    private TextView mTvFirst;
    private TextView mTvSecond;
    private TextView mTvThird;
    private TextView mTvFourth;
    private TextView mTvFivth;
    private TextView mTvHxName;
    private EditTextWithDel mEt;
    private View mVLine;
    private TextView mTvHxName2;
    private EditTextWithDel mEt2;
    private View mVLine2;
    private LinearLayout mLlRoot2;

    /**
     * The bound entry, edited in place by every listener; it stays null until setData succeeds,
     * and the listeners dereference it without a check.
     */
    private HeXiaoListBean mBean;
    private Context mContext;
    /**
     * Chooses the label branch in setData and, together with mSelectBizType, decides split mode
     * through isPayrollTaxTypeSJ.
     */
    private String mBizType;
    private String mSelectBizType;
    private CustomOnClickCallBack mCallBack;
    /**
     * Read only by getCurProdSelectSize to count how many entries are checked.
     */
    private List<HeXiaoListBean> mList;
    /**
     * When "1", a row being checked refills its inputs from previously stored nonzero input
     * amounts instead of the balances; "2" changes some labels in setData.
     */
    private String mWhereFrom;
    protected String mIsFromSF;
    /**
     * Taken from ToHeXiaoBean in setData and passed to the selection-limit check.
     */
    private String mNewBizType;

    /**
     * init must run before event, because event attaches listeners to the views that init looks
     * up.
     */
    public ItemHeXiaoChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        inflate(context, R.layout.item_he_xiao_child_view, this);

        init();
        event();
    }

    private void init() {
        mCb = (SuperCheckBox) findViewById(R.id.cb);
        mTvFirst = (TextView) findViewById(R.id.tv_first);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        mTvThird = (TextView) findViewById(R.id.tv_third);
        mTvFourth = (TextView) findViewById(R.id.tv_fourth);
        mTvFivth = (TextView) findViewById(R.id.tv_fivth);
        mTvHxName = (TextView) findViewById(R.id.tv_hx_name);
        mEt = (EditTextWithDel) findViewById(R.id.et);
        mVLine = findViewById(R.id.v_line);
        mLlRoot2 = (LinearLayout) findViewById(R.id.ll_root2);
        mTvHxName2 = (TextView) findViewById(R.id.tv_hx_name2);
        mEt2 = (EditTextWithDel) findViewById(R.id.et2);
        mVLine2 = findViewById(R.id.v_line2);
        // Hidden by default; only bindPayrollTaxData shows this second input row, and only in
        // split mode.
        mLlRoot2.setVisibility(GONE);
    }

    private void event() {
        // The count is taken before this row's bean is marked checked (setCheckBoxChange does
        // that), so the extra 1 stands for this row. If the limit is exceeded, the box is
        // unchecked without firing this listener again and the bean is left unchanged.
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (BizConfigHelper.getInstance().mxExceedHx(mNewBizType, getCurProdSelectSize(), 1)) {
                        mCb.setCheckedNoEvent(false);
                        return;
                    }
                }
                // Unchecking skips the limit check and always proceeds.
                setCheckBoxChange(isChecked);
            }
        });

        mEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (isPayrollTaxTypeSJ()) {
                    double inputAmount = FmtUtil.parseDouble(s.toString());
                    if (inputAmount > mBean.getBalAmount1()) {
                        mEt.setText(mBean.getBalAmount1() + "");
                        return;
                    }
                    mBean.inputAmount1 = inputAmount;
                    mBean.setInputAmount(MathUtil.add(mBean.inputAmount1,mBean.getInputAmount2()));
                } else {
                    double inputAmount = FmtUtil.parseDouble(s.toString());
                    // Outside split mode, an amount above the balance clears the field instead of
                    // capping it. The return skips the callback for the rejected value, and the
                    // cleared text re-enters this watcher.
                    if (inputAmount > mBean.getBalAmount()) {
                        mEt.setText("");
                        return;
                    }
                    mBean.setInputAmount(inputAmount);
                }
                // Runs after every accepted edit, including the setText calls made by
                // setCheckBoxChange during binding and unchecking.
                mCallBack.callBack("");
            }
        });

        // This input only appears in split mode. It caps against balAmount2 the same way the first
        // input caps against balAmount1. For example, with balAmount2 80 and 100 typed, "80.0" is
        // written back, and the second pass stores 80 and the new total.
        mEt2.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                double inputAmount = FmtUtil.parseDouble(s.toString());
                if (inputAmount > mBean.getBalAmount2()) {
                    mEt2.setText(mBean.getBalAmount2() + "");
                    return;
                }
                mBean.setInputAmount2(inputAmount);
                mBean.setInputAmount(MathUtil.add(mBean.inputAmount1, mBean.getInputAmount2()));
                mCallBack.callBack("");
            }
        });

        // Moves focus to the next focusable view below on any IME action. Returning true consumes
        // the action, so the default editor handling does not also run.
        mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                View nextFocusView = v.focusSearch(View.FOCUS_DOWN);
                if (nextFocusView != null) {
                    nextFocusView.requestFocus(View.FOCUS_DOWN);
                }
                return true;
            }
        });

        mEt2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                View nextFocusView = v.focusSearch(View.FOCUS_DOWN);
                if (nextFocusView != null) {
                    nextFocusView.requestFocus(View.FOCUS_DOWN);
                }
                return true;
            }
        });
    }

    /**
     * Applies the check state to the line colour, the input visibility and the bean's check flag.
     * Each setText here re-runs the text watchers, so the bean's input amounts and the callback
     * follow from it. A checked row defaults to the full balance unless mWhereFrom is "1" and a
     * nonzero amount is already stored. For example, balance 500 with stored 200 shows 200 when
     * mWhereFrom is "1", and 500 otherwise. Unchecked inputs are made INVISIBLE, not GONE, so the
     * row keeps its layout size.
     */
    private void setCheckBoxChange(boolean isChecked) {
        if (isPayrollTaxTypeSJ()) {
            if (isChecked) {
                mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.text_blue));
                mEt.setVisibility(View.VISIBLE);
                mBean.setCheck(true);
                if (TextUtils.equals(mWhereFrom, "1") && mBean.inputAmount1 != 0)
                    mEt.setText(FmtUtil.fmtAmountNoTs(mBean.inputAmount1));
                else
                    mEt.setText(FmtUtil.fmtAmountNoTs(mBean.getBalAmount1()));

                mVLine2.setBackgroundColor(mContext.getResources().getColor(R.color.text_blue));
                mEt2.setVisibility(View.VISIBLE);
                if (TextUtils.equals(mWhereFrom, "1") && mBean.getInputAmount2() != 0)
                    mEt2.setText(FmtUtil.fmtAmountNoTs(mBean.getInputAmount2()));
                else
                    mEt2.setText(FmtUtil.fmtAmountNoTs(mBean.getBalAmount2()));
            } else {
                // Unchecking in split mode clears both inputs, and through the watchers this
                // resets both stored parts.
                mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.background_app));
                mEt.setVisibility(View.INVISIBLE);
                mBean.setCheck(false);
                mEt.setText("");

                mVLine2.setBackgroundColor(mContext.getResources().getColor(R.color.background_app));
                mEt2.setVisibility(View.INVISIBLE);
                mEt2.setText("");
            }

        } else {
            // The single-input path uses getBalAmount and getInputAmount instead of the numbered
            // split amounts.
            if (isChecked) {
                mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.text_blue));
                mEt.setVisibility(View.VISIBLE);
                mBean.setCheck(true);
                if (TextUtils.equals(mWhereFrom, "1") && mBean.getInputAmount() != 0)
                    mEt.setText(FmtUtil.fmtAmountNoTs(mBean.getInputAmount()));
                else
                    mEt.setText(FmtUtil.fmtAmountNoTs(mBean.getBalAmount()));
            } else {
                mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.background_app));
                mEt.setVisibility(View.INVISIBLE);
                mBean.setCheck(false);
                mEt.setText("");
            }
        }
    }

    /**
     * Returns 0 for a null or empty list; otherwise it counts every checked entry, including this
     * row's own bean if it is in the list and already checked.
     */
    private int getCurProdSelectSize() {
        int count = 0;
        if (mList != null && !mList.isEmpty()) {
            for (HeXiaoListBean bean : mList) {
                if (bean.isCheck())
                    count += 1;
            }
        }
        return count;
    }

    /**
     * A null bean returns early and leaves any earlier binding in place. toHeXiaoBean and bizType
     * are dereferenced without checks: switching on a null String throws.
     */
    public void setData(List<HeXiaoListBean> data, int position, HeXiaoListBean bean, String bizType,
                        String whereFrom, String isFromSF, String selectBizType, ToHeXiaoBean toHeXiaoBean, CustomOnClickCallBack callBack) {
        if (bean == null) return;

        this.mList = data;
        this.mBean = bean;
        this.mBizType = bizType;
        this.mSelectBizType = selectBizType;
        this.mCallBack = callBack;
        this.mWhereFrom = whereFrom;
        this.mIsFromSF = isFromSF;
        this.mNewBizType = toHeXiaoBean.getNewBizType();

        // Codes not listed fall to default, which leaves the text views as they were.
        switch (mBizType) {
            case "207":
            case "313":
            case "314":
            case "315":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getProjectName()));
                mTvSecond.setText(bean.getGdNo());
                mTvThird.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setVisibility(GONE);
                break;
            case "208":
            case "365":
                // The two whereFrom branches differ only in the prefix of the fourth label.
                if (TextUtils.equals(whereFrom, "2")) {
                    mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getProjectName()));
                    mTvSecond.setText(bean.getDocuNo());
                    mTvThird.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    mTvFivth.setVisibility(GONE);
                    break;
                } else {
                    mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getProjectName()));
                    mTvSecond.setText(bean.getDocuNo());
                    mTvThird.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    mTvFourth.setText("可申请余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    mTvFivth.setVisibility(GONE);
                }

                break;
            case "302":
            case "309":
            case "363":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getDocuNo()));
                mTvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                mTvThird.setText("备注：" + bean.getRemark());
                mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setText("应收：" + FmtUtil.fmtAmount(bean.getAmount()));
                break;

            case "304":
            case "305":
            case "316":
            case "352":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getDocuNo()));
                mTvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                mTvThird.setText("备注：" + bean.getRemark());
                mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setText("应付：" + FmtUtil.fmtAmount(bean.getAmount()));
                break;

            case "321":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getDocuNo()));
                mTvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                mTvThird.setText("备注：" + bean.getRemark());
                mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setVisibility(GONE);
                break;

            case "360":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getCategoryName()));
                mTvSecond.setText("税率：" + bean.getTaxRate() + "%");
                mTvThird.setText("部门：" + bean.getDeptName());
                mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setVisibility(GONE);
                break;

            case "362":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getProjectName()));
                mTvSecond.setText(bean.getDocuNo());
                mTvThird.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setVisibility(GONE);
                break;

            case "368":
                if (TextUtils.equals(whereFrom, "2")) {
                    mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getUserName()));
                } else {
                    mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getRealName()));
                }
                // The period is parsed with Integer.valueOf, so a non-numeric period throws
                // NumberFormatException; the year and month are joined with "-".
                mTvSecond.setText(PeriodUtil.getYearByPeriod(Integer.valueOf(bean.getPeriod())) + "-" + PeriodUtil.getMonthByPeriod(Integer.valueOf(bean.getPeriod())));

                // When mIsFromSF is "2" the balance and the amount are both shown; otherwise the
                // third and fifth views are hidden.
                if (TextUtils.equals(mIsFromSF, "2")) {
                    mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    mTvFivth.setText("应付：" + FmtUtil.fmtAmount(bean.getAmount()));
                } else {
                    mTvFourth.setText("可申请余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    mTvThird.setVisibility(GONE);
                    mTvFivth.setVisibility(GONE);
                }
                break;

            case "404":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getUserName()));
                mTvSecond.setText(PeriodUtil.getDateFromPeriod(Integer.valueOf(bean.getPeriod())));
                mTvThird.setText("备注：" + bean.getRemark());
                mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setText("应付：" + FmtUtil.fmtAmount(bean.getPayrollActual()));
                break;
            case "406":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getTaxTypeName()));
                mTvSecond.setText(PeriodUtil.getYearByPeriod(Integer.valueOf(bean.getPeriod())) + "-" + PeriodUtil.getMonthByPeriod(Integer.valueOf(bean.getPeriod())));

                mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setText("应付：" + FmtUtil.fmtAmount(bean.getAmount()));
                mTvThird.setVisibility(GONE);
                break;
            case "408":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getCapitalNo()));
                mTvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                mTvThird.setText("备注：" + bean.getRemark());
                mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setText("应收：" + FmtUtil.fmtAmount(bean.getAmount()));
                // With the input disabled, the amount for these codes comes only from
                // setCheckBoxChange: either the balance or a restored stored amount.
                mEt.setEnabled(false);
                break;
            case "409":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getCapitalNo()));
                mTvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                mTvThird.setText("备注：" + bean.getRemark());
                mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setText("应付：" + FmtUtil.fmtAmount(bean.getAmount()));
                mEt.setEnabled(false);
                break;
            case "410":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getPayeeName()));
                mTvSecond.setText(PeriodUtil.getYearByPeriod(Integer.valueOf(bean.getPeriod())) + "-" + PeriodUtil.getMonthByPeriod(Integer.valueOf(bean.getPeriod())));
                mTvFourth.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setText("应付：" + FmtUtil.fmtAmount(bean.getAmount()));
                mTvThird.setVisibility(GONE);
                break;
            case "437":
                // This code has its own layout, which switches between one and two inputs.
                bindPayrollTaxData(position, bean);
                break;
            default:
                break;
        }

        // Restores the box without firing its listener, so rebinding does not run the limit check.
        // setCheckBoxChange is then applied directly so the inputs match the bean.
        mCb.setCheckedNoEvent(bean.isCheck());
        setCheckBoxChange(bean.isCheck());
    }

    /**
     * Hides the second and third labels. In split mode it shows the second input row and the two
     * separate balances; otherwise it shows the amount and the single balance.
     */
    private void bindPayrollTaxData(int position, HeXiaoListBean bean) {
        mTvFirst.setText(BizDataUtil.getNameWithPosition(position, bean.getUserName()));
        mTvSecond.setVisibility(GONE);
        mTvThird.setVisibility(GONE);

        if (isPayrollTaxTypeSJ()) {
            mTvHxName.setText("个人部分核销：");
            mLlRoot2.setVisibility(VISIBLE);

            mTvFourth.setText("个人部分应付余额：" + FmtUtil.fmtAmount(bean.getBalAmount1()));
            mTvFivth.setText("公司部分应付余额：" + FmtUtil.fmtAmount(bean.getBalAmount2()));

        } else {
            mTvFourth.setText("应付金额：" + FmtUtil.fmtAmount(bean.getAmount()));
            mTvFivth.setText("应付余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
        }
    }

    /**
     * Evaluated on each call from the current mBizType and mSelectBizType, so it reflects whatever
     * setData last stored.
     */
    private boolean isPayrollTaxTypeSJ() {
        return ShouFuKuanUtils.INSTANCE.isPayrollTaxTypeSJ(mBizType, mSelectBizType);
    }

}
