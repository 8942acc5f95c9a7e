/*
 * Shows a list of HeXiaoListBean entries as stacked rows inside the ll_mx container, with a title
 * and an add button, and gives its empty-state message through ItemRequiredInterface. There are
 * two ways to fill it. The deprecated four-argument setData inflates a fixed child layout and
 * fills its texts by bizType code. setData(list) asks an IHxMxAdapter, set through init or
 * setAdapter, for each row. Both ways clear the container and keep the list in mList. The
 * add-button handler reads mList to ask BizConfigHelper whether one more row is allowed before it
 * calls the adapter's addClick.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.activity.business.shoufukuan.ShouFuKuanUtils;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class ItemHeXiaoMXView extends FrameLayout implements ItemRequiredInterface {

    private Context mContext;
    private String mBizType;
    private LinearLayout mLlMx;
    private List<HeXiaoListBean> mList;
    private TextView mTvTitle;

    /**
     * The required-field check gets this message, which says the detail list must not be empty.
     */
    @Override
    public String emptyTip() {
        return "明细不能为空";
    }

    @Override
    public boolean isIntercept() {
        return false;
    }

    /**
     * Inflates item_he_xiao_mx_view into this frame first, because initView looks up its ids among
     * the inflated children.
     */
    public ItemHeXiaoMXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(context, R.layout.item_he_xiao_mx_view, this);
        initView();
    }

    private TextView mTvAddHxMx;

    /**
     * Builds rows for setData(list) and handles add clicks; it stays null until init or setAdapter
     * is called.
     */
    private IHxMxAdapter mAdapter;

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mLlMx = findViewById(R.id.ll_mx);
        mTvAddHxMx = findViewById(R.id.tv_add_hx_mx);
        // With no adapter the click does nothing. When a list is set, mxExceedHx receives the
        // bizType, the current row count and 1 for the row about to be added, and a true result
        // stops addClick. While mList is still null the limit check is skipped and addClick runs.
        mTvAddHxMx.setOnClickListener((v) -> {
            if (mAdapter != null) {
                if (mList != null && BizConfigHelper.getInstance().mxExceedHx(mBizType, mList.size(), 1)) {
                    return;
                }
                mAdapter.addClick();
            }
        });
    }


    /**
     * Renders rows itself and ignores mAdapter, building each row from item_he_xiao_mx_child_view
     * and choosing by bizType which bean fields fill the first to fourth lines. list and bizType
     * must be non-null, because list.size() and the string switch dereference them. A bizType that
     * matches no case leaves the container empty, although mList still holds the list.
     */
    @Deprecated
    public void setData(List<HeXiaoListBean> list, String bizType, String isFromSf, String payrollTaxType) {
        mBizType = bizType;
        mLlMx.removeAllViews();
        mList = list;
        // Each row's first line goes through getNameWithPosition with the row index i, and every
        // case puts the formatted input amount on the amount line.
        for (int i = 0, l = list.size(); i < l; i++) {
            HeXiaoListBean bean = list.get(i);
            View view = ViewUtil.getContentView(mContext, R.layout.item_he_xiao_mx_child_view);
            TextView firstText = view.findViewById(R.id.tv_first);
            TextView secondText = view.findViewById(R.id.tv_second);
            TextView thirdText = view.findViewById(R.id.tv_third);
            TextView thirdTextRight = view.findViewById(R.id.tv_third_right);
            TextView fourthText = view.findViewById(R.id.tv_fourth);
            TextView fourthTextRight = view.findViewById(R.id.tv_fourth_right);
            TextView amountText = view.findViewById(R.id.tv_amount);
            switch (bizType) {
                case "207":
                case "313":
                case "314":
                case "315":
                    firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getGdNo()));
                    secondText.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    thirdText.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    // Hides the whole parent of the fourth text, so its sibling views in that
                    // parent are hidden as well; a null parent is skipped.
                    ViewGroup viewFourthGroupView = (ViewGroup) fourthText.getParent();
                    if (viewFourthGroupView != null) {
                        viewFourthGroupView.setVisibility(View.GONE);
                    }
                    mLlMx.addView(view);
                    break;
                case "208":
                case "365":
                    firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getProjectName()));
                    secondText.setText(bean.getDocuNo());
                    thirdText.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    // Only the fourth text is hidden here, while its parent stays visible, unlike
                    // the 207 group.
                    fourthText.setVisibility(View.GONE);
                    amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    mLlMx.addView(view);
                    break;
                case "302":
                case "309":
                case "321":
                case "363":
                    /**
                     * 单号、日期、余额标题、金额、应收标题
                     */
                    firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getDocuNo()));
                    secondText.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    thirdText.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    fourthText.setText("应收：" + FmtUtil.fmtAmount(bean.getAmount()));
                    amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    mLlMx.addView(view);
                    break;
                case "304":
                case "305":
                case "316":
                case "352":
                    /**
                     * 单号、日期、余额标题、金额、应付标题
                     */
                    firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getDocuNo()));
                    secondText.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    thirdText.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    fourthText.setText("应付：" + FmtUtil.fmtAmount(bean.getAmount()));
                    amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    mLlMx.addView(view);
                    break;
                case "360":
                    /**
                     * 大类、税率、部门项目、备注
                     */
                    firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getCategoryName()));
                    // The texts are built by string concatenation, so a null tax rate, department,
                    // project or remark appears as the text null.
                    secondText.setText("税率：" + bean.getTaxRate() + "%");
                    thirdText.setText("部门：" + bean.getDeptName() + ",项目：" + bean.getProjectName());
                    fourthText.setText("备注：" + bean.getRemark());
                    amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    mLlMx.addView(view);
                    break;
                case "362":
                    firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getProjectName()));
                    secondText.setText(bean.getDocuNo());
                    thirdText.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    fourthText.setVisibility(View.GONE);
                    amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    mLlMx.addView(view);
                    break;
                case "368":
                    // When isFromSf equals "1", the row shows only name, period and amount and
                    // hides the third and fourth lines. TextUtils.equals accepts a null isFromSf,
                    // which takes the else branch.
                    if (TextUtils.equals(isFromSf, "1")) {
                        firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getUserName()));
                        // getPeriod() must parse as an int, or Integer.valueOf throws
                        // NumberFormatException and ends the loop with the earlier rows already
                        // added.
                        secondText.setText(PeriodUtil.getDateFromPeriod(Integer.valueOf(bean.getPeriod())));
                        thirdText.setVisibility(View.GONE);
                        fourthText.setVisibility(View.GONE);
                        amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    } else {
                        /**
                         * 姓名、税期、应付余额、应付标题、金额
                         */
                        firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getUserName()));
                        secondText.setText(PeriodUtil.getDateFromPeriod(Integer.valueOf(bean.getPeriod())));
                        thirdText.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                        fourthText.setText("应付：" + FmtUtil.fmtAmount(bean.getAmount()));
                        amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    }
                    mLlMx.addView(view);
                    break;
                case "404":
                    /**
                     * 姓名、税期、应付余额、应付标题、金额
                     */
                    firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getUserName()));
                    secondText.setText(PeriodUtil.getDateFromPeriod(Integer.valueOf(bean.getPeriod())));
                    thirdText.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    fourthText.setText("应付：" + FmtUtil.fmtAmount(bean.getAmount()));
                    amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    mLlMx.addView(view);
                    break;
                case "406":
                    /**
                     * 纳税项目、税期、应付余额、应付标题、金额
                     */
                    firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getTaxTypeName()));
                    secondText.setText(PeriodUtil.getDateFromPeriod(Integer.valueOf(bean.getPeriod())));
                    thirdText.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    fourthText.setText("应付：" + FmtUtil.fmtAmount(bean.getAmount()));
                    amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));

                    mLlMx.addView(view);
                    break;
                case "408":
                    firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getCapitalNo()));
                    secondText.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    thirdText.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    fourthText.setText("应收：" + FmtUtil.fmtAmount(bean.getAmount()));
                    amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    mLlMx.addView(view);
                    break;
                case "409":
                    firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getPayeeName()));
                    secondText.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    thirdText.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    fourthText.setText("应付：" + FmtUtil.fmtAmount(bean.getAmount()));
                    amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    mLlMx.addView(view);
                    break;
                case "410":
                    firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getPayeeName()));
                    // Unlike the other period cases, this joins the year and month parts with a
                    // hyphen and parses the period twice to get them.
                    secondText.setText(PeriodUtil.getYearByPeriod(Integer.valueOf(bean.getPeriod())) + "-" + PeriodUtil.getMonthByPeriod(Integer.valueOf(bean.getPeriod())));
                    thirdText.setText("余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                    fourthText.setText("应付：" + FmtUtil.fmtAmount(bean.getAmount()));
                    amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    mLlMx.addView(view);
                    break;
                case "437":
                    // When isPayrollTaxTypeSJ holds, the balance and input are split into personal
                    // and company parts across the third and fourth texts and their right-hand
                    // texts, with inputAmount1 and inputAmount2 read as fields. Otherwise one
                    // balance and the payable amount are shown. The second line is hidden in both
                    // branches.
                    if (ShouFuKuanUtils.INSTANCE.isPayrollTaxTypeSJ(bizType, payrollTaxType)) {
                        firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getUserName()));
                        secondText.setVisibility(View.GONE);
                        thirdText.setText(("个人应付余额：" + FmtUtil.fmtAmount(bean.getBalAmount1())));
                        thirdTextRight.setText(("个人部分：" + FmtUtil.fmtAmount(bean.inputAmount1)));
                        fourthText.setText(("公司应付余额：" + FmtUtil.fmtAmount(bean.getBalAmount2())));
                        fourthTextRight.setText(("公司部分：" + FmtUtil.fmtAmount(bean.inputAmount2)));
                        amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    } else {
                        firstText.setText(BizDataUtil.getNameWithPosition(i, bean.getUserName()));
                        secondText.setVisibility(View.GONE);
                        fourthText.setText(("应付金额：" + FmtUtil.fmtAmount(bean.getAmount())));
                        thirdText.setText(("应付余额：" + FmtUtil.fmtAmount(bean.getBalAmount())));
                        amountText.setText(FmtUtil.fmtAmount(bean.getInputAmount()));
                    }
                    mLlMx.addView(view);
                    break;
            }
        }
    }

    /**
     * bindView must return a view for the bean at index that has no parent yet, because it is
     * added straight to the container and addView rejects a child that already has a parent.
     * addClick runs when the add button passes its limit check.
     */
    public interface IHxMxAdapter {
        View bindView(HeXiaoListBean bean, int index);

        void addClick();
    }

    /**
     * Unlike setAdapter, this ignores a null argument, so it cannot clear an adapter that is
     * already set.
     */
    public void init(IHxMxAdapter adapter) {
        if (adapter != null) {
            this.mAdapter = adapter;
        }
    }

    /**
     * With no adapter or a null list, it returns without touching mList or the existing rows.
     * Otherwise it replaces mList and rebuilds every row in list order through bindView.
     */
    public void setData(List<HeXiaoListBean> list) {
        if (mAdapter == null) {
            return;
        }
        if (list == null) {
            return;
        }
        mList = list;
        mLlMx.removeAllViews();
        for (int i = 0, l = list.size(); i < l; i++) {
            HeXiaoListBean bean = list.get(i);
            View view = mAdapter.bindView(bean, i);
            mLlMx.addView(view);
        }
    }

    /**
     * Accepts null, which turns both setData(list) and the add button into no-ops.
     */
    public void setAdapter(IHxMxAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Does nothing if tv_title was not found in the inflated layout.
     */
    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }
}
