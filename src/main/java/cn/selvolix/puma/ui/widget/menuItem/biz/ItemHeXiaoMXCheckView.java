/*
 * Shows a titled block of detail rows, one per RPMXBean, stacked in a LinearLayout under a
 * total-amount label. The constructor inflates the layout and binds the title, total and container
 * views. Each call to setData then clears and rebuilds the rows, picking which bean fields fill
 * each row's slots by the business code string. Rows for some codes forward their bean to a
 * caller-supplied callback when tapped. getData hands back the list from the last setData call.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.RPMXBean;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

/**
 * A FrameLayout that hosts the inflated item layout as its child; it has only the two-argument
 * constructor, so it is meant to be created from XML.
 */
public class ItemHeXiaoMXCheckView extends FrameLayout {

    /**
     * Container that receives one inflated child view per bean; setData empties it before
     * refilling it.
     */
    private LinearLayout mLl;
    /**
     * Total label. Depending on the business code it shows a caller-supplied figure or a running
     * sum, and some codes leave it untouched.
     */
    private TextView mTvAmount;
    /**
     * Holds the very list passed to setData, not a copy, so later changes the caller makes to that
     * list show through getData.
     */
    private List<RPMXBean> mList;
    /**
     * Section title. Only some business codes change it, so otherwise it keeps the layout text or
     * the text from an earlier call.
     */
    private TextView mTvTitle;
    /**
     * Kept so setData can inflate child rows with the same context the view was built with.
     */
    private Context mContext;

    public ItemHeXiaoMXCheckView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflates the layout straight into this FrameLayout. It must run before init(), because
        // init() finds its views inside this inflated content.
        inflate(context, R.layout.item_he_xiao_mx_check, this);
        init();
        event();
    }

    /**
     * Binds the three views by id. All later setData calls assume these are non-null.
     */
    private void init() {
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mLl = (LinearLayout) findViewById(R.id.ll);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Rebuilds every row from list. bizName picks the field layout, and listener receives the
     * tapped bean for codes that attach a click handler. parameter[0] is read as a tax flag, "0"
     * or "1", and parameter[1] as a preformatted total. Codes that read parameter need enough
     * arguments, or the array index fails. An unknown bizName still adds a row, but with the child
     * layout's default content and no click handler.
     */
    public void setData(List<RPMXBean> list, String bizName, final CustomOnClickCallBack<RPMXBean> listener, String... parameter) {
        // Clearing first means repeated calls replace the rows instead of appending to them. The
        // title and total labels are not reset here.
        mLl.removeAllViews();
        this.mList = list;
        // Running sum of the row amounts. Only the "362" branch writes it to the total label; the
        // other branches accumulate it without showing it.
        double mSum = 0;
        for (int i = 0; i < list.size(); i++) {
            final RPMXBean bean = list.get(i);
            // Each bean gets a fresh child layout whose SuperMenuItemView supplies the top, center
            // and bottom text slots and the left and right icons.
            View contentView = ViewUtil.getContentView(mContext, R.layout.he_xiao_mx_check_child_view);
            SuperMenuItemView miv = (SuperMenuItemView) contentView.findViewById(R.id.miv);
            // A string switch, so bizName must be non-null or the switch throws a
            // NullPointerException before any row is built.
            switch (bizName) {
                case "208":
                case "365":
                    miv.getLeftIv().setVisibility(View.GONE);
                    // getNameWithPosition combines the row index i with the filtered project name,
                    // so the label depends on where the bean sits in the list.
                    miv.setTopLeftTextString(BizDataUtil.getNameWithPosition(i, DataExtKt.getFilterListTextValue(bean.getProjectName())));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    miv.setCenterLeftTextString(bean.getDocuNo());
                    miv.setBottomLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    mSum = MathUtil.add(mSum, bean.getAmount());
                    // The total comes from parameter[1], not from mSum. It is rewritten with the
                    // same text on every row, so an empty list leaves the label unchanged.
                    mTvAmount.setText("金额合计：" + FmtUtil.fmtAmount(parameter[1]));
                    // The right icon is null-checked before use, but the left icon is not, so the
                    // child layout must always supply a left icon.
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.VISIBLE);
                    }

                    // The anonymous listener captures this iteration's final bean, so each row
                    // reports its own bean and not the last one in the loop.
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.callBack(bean);
                        }
                    });
                    break;
                // These codes show the referenced business number and referenced trade time rather
                // than the document number and trade time used by "208" and "365".
                case "319":
                case "321":
                case "322":
                case "323":
                case "329":
                case "331":
                case "361":
                case "370":
                    miv.getLeftIv().setVisibility(View.GONE);
                    // With an empty advance-payee id the label is the filtered project name.
                    // Otherwise it is the raw project name with " 【垫付】" appended, styled in the
                    // text_red colour through SpannableUtils, before the position is added.
                    miv.setTopLeftTextString(BizDataUtil.getNameWithPosition(i, TextUtils.isEmpty(bean.getAdvancePayeeId()) ?
                            DataExtKt.getFilterListTextValue(bean.getProjectName())
                            : SpannableUtils.getBuilder(bean.getProjectName()).append(" 【垫付】").setForegroundColor(ViewUtil.getColor(R.color.text_red)).create()));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    miv.setCenterLeftTextString(bean.getRefBizNo());
                    miv.setBottomLeftTextString(DateUtil.fmtDefaultDate(bean.getRefTradeTime()));
                    mSum += bean.getAmount();
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.VISIBLE);
                    }

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.callBack(bean);
                        }
                    });
                    break;
                // Category rows with tax details. The right icon is hidden and no click handler is
                // set, so these rows are display-only.
                case "324":
                case "366":
                    miv.getLeftIv().setVisibility(View.GONE);
                    miv.setTopLeftTextString(BizDataUtil.getNameWithPosition(i, DataExtKt.getFilterListTextValue(bean.getCategoryName())));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    // "366" overwrites this center text on the next line, adding department and
                    // project on new lines after the tax rate.
                    miv.setCenterLeftTextString("税率：" + bean.getTaxRate() + "%");
                    if (TextUtils.equals("366", bizName)) {
                        miv.setCenterLeftTextString("税率：" + bean.getTaxRate() + "%" + "\n部门：" + bean.getDeptName() + "  项目：" + bean.getProjectName());
                    }
                    miv.setBottomLeftTextString("备注：" + bean.getRemark());
                    // Looks up the category icon resource for the bean's icon key and sets it on
                    // the left image view.
                    miv.getLeftIv().setImageResource(BizDataUtil.getCategoryIconBean(bean.getIcon()).drawable);
                    mSum = MathUtil.add(mSum, bean.getAmount());
                    // The title depends on both flags. For example, bizName "324" with
                    // parameter[0] "1" gives "收入明细     含税", while "366" with "0" gives "支出明细
                    // 不含税". Any other flag value leaves the title as it was.
                    if (TextUtils.equals(parameter[0], "0")) {
                        if (TextUtils.equals("324", bizName)) {
                            mTvTitle.setText("收入明细     不含税");
                        } else {
                            mTvTitle.setText("支出明细     不含税");
                        }
                    } else if (TextUtils.equals(parameter[0], "1")) {
                        if (TextUtils.equals("324", bizName)) {
                            mTvTitle.setText("收入明细     含税");
                        } else {
                            mTvTitle.setText("支出明细     含税");
                        }
                    }
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.GONE);
                    }
                    break;
                // A period-only row. The center and bottom content views are hidden, so just the
                // top label and amount remain.
                case "350":
                    miv.getLeftIv().setVisibility(View.GONE);
                    // The period is passed straight to getDateFromPeriod here, while "351", "359"
                    // and "375" first convert it with Integer.valueOf.
                    miv.setTopLeftTextString(PeriodUtil.getDateFromPeriod(bean.getPeriod()));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    if (miv.getmContentCenterView() != null) {
                        miv.getmContentCenterView().setVisibility(View.GONE);
                    }
                    if (miv.getBottomContentView() != null) {
                        miv.getBottomContentView().setVisibility(View.GONE);
                    }
                    mSum += bean.getAmount();
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.VISIBLE);
                    }

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.callBack(bean);
                        }
                    });
                    break;
                // The top label combines the position with the tax-types text, and the center line
                // shows the date derived from the period.
                case "351":
                    miv.getLeftIv().setVisibility(View.GONE);
                    miv.setTopLeftTextString(BizDataUtil.getNameWithPosition(i, bean.getTaxTypes()));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    miv.setCenterLeftTextString(PeriodUtil.getDateFromPeriod(Integer.valueOf(bean.getPeriod())));
                    mSum = MathUtil.add(mSum, bean.getAmount());
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.VISIBLE);
                    }

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.callBack(bean);
                        }
                    });
                    break;
                // The reference number serves as the positioned title, with the reference trade
                // time and the remark underneath.
                case "357":
                case "358":
                    miv.getLeftIv().setVisibility(View.GONE);
                    miv.setTopLeftTextString(BizDataUtil.getNameWithPosition(i, bean.getRefBizNo()));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    miv.setCenterLeftTextString(DateUtil.fmtDefaultDate(bean.getRefTradeTime()));
                    miv.setBottomLeftTextString("备注：" + bean.getRemark());
                    mSum = MathUtil.add(mSum, bean.getAmount());
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.VISIBLE);
                    }

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.callBack(bean);
                        }
                    });
                    break;
                // Uses the center slots for both the positioned period label and the amount, and
                // leaves the top and bottom slots unset.
                case "359":
                    miv.getLeftIv().setVisibility(View.GONE);
                    // Puts the amount in the center-right slot, unlike the other branches, which
                    // use the top-right slot.
                    miv.setCenterRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    miv.setCenterLeftTextString(BizDataUtil.getNameWithPosition(i, PeriodUtil.getDateFromPeriod(Integer.valueOf(bean.getPeriod()))));
                    mSum = MathUtil.add(mSum, bean.getAmount());
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.VISIBLE);
                    }

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.callBack(bean);
                        }
                    });
                    break;
                // Like "366", but always shows the department and project. It also sets the total
                // from parameter[1], so it reads both parameter entries.
                case "360":
                    miv.getLeftIv().setVisibility(View.GONE);
                    miv.setTopLeftTextString(BizDataUtil.getNameWithPosition(i, DataExtKt.getFilterListTextValue(bean.getCategoryName())));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    miv.setCenterLeftTextString("税率：" + bean.getTaxRate() + "%" + "\n部门：" + bean.getDeptName() + "  项目：" + bean.getProjectName());
                    miv.setBottomLeftTextString("备注：" + bean.getRemark());
                    mSum = MathUtil.add(mSum, bean.getAmount());
                    if (TextUtils.equals(parameter[0], "0")) {
                        mTvTitle.setText("支出明细     不含税");
                    } else if (TextUtils.equals(parameter[0], "1")) {
                        mTvTitle.setText("支出明细     含税");
                    }
                    // Rewritten on every row with the same caller-supplied value, so the row count
                    // does not affect what is shown.
                    mTvAmount.setText("金额合计：" + FmtUtil.fmtAmount(parameter[1]));
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.GONE);
                    }
                    break;
                // Displays and sums the cancel amount instead of the amount field.
                case "362":
                    miv.getLeftIv().setVisibility(View.GONE);
                    miv.setTopLeftTextString(BizDataUtil.getNameWithPosition(i, DataExtKt.getFilterListTextValue(bean.getProjectName())));
                    // The row shows the bean's cancel amount, the same value added to mSum a few
                    // lines below.
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getCancelAmount()));
                    miv.setCenterLeftTextString(bean.getDocuNo());
                    miv.setBottomLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    mSum = MathUtil.add(mSum, bean.getCancelAmount());
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.VISIBLE);
                    }

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.callBack(bean);
                        }
                    });
                    // Updated inside the loop, so after the last row the label shows the full sum.
                    // For example, cancel amounts 10 and 5.5 show 10 after the first row and 15.5
                    // after the second, as formatted by fmtAmount.
                    mTvAmount.setText("金额合计：" + FmtUtil.fmtAmount(mSum));
                    break;
                // Category row with a remark and a fixed "支出明细" title. The right icon is hidden
                // and no click handler is added.
                case "367": {
                    miv.getLeftIv().setVisibility(View.GONE);
                    miv.setTopLeftTextString(BizDataUtil.getNameWithPosition(i, DataExtKt.getFilterListTextValue(bean.getCategoryName())));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    miv.setCenterLeftTextString("备注：" + bean.getRemark());
                    int drawable = BizDataUtil.getCategoryIconBean(bean.getIcon()).drawable;
                    mSum += bean.getAmount();
                    mTvTitle.setText("支出明细");
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.GONE);
                    }
                    break;
                }
                // Rows per user: the positioned filtered user name, the document number, and the
                // trade time formatted only to year and month with the "yyyy-MM" pattern.
                case "368":
                    miv.getLeftIv().setVisibility(View.GONE);
                    miv.setTopLeftTextString(BizDataUtil.getNameWithPosition(i, DataExtKt.getFilterListTextValue(bean.getUserName())));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    miv.setCenterLeftTextString(bean.getDocuNo());
                    // fmtTextDate is given the explicit "yyyy-MM" pattern, whereas the other date
                    // rows use fmtDefaultDate.
                    miv.setBottomLeftTextString(DateUtil.fmtTextDate(bean.getTradeTime(), "yyyy-MM"));
                    mSum += bean.getAmount();
                    mTvAmount.setText("金额合计：" + FmtUtil.fmtAmount(parameter[1]));
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.GONE);
                    }
                    break;
                // The top label is the position plus the year and month taken from the period,
                // joined with a hyphen.
                case "369":
                    miv.getLeftIv().setVisibility(View.GONE);
                    // Year and month come from separate PeriodUtil calls on the same period and
                    // are joined with "-" as they are returned.
                    miv.setTopLeftTextString(BizDataUtil.getNameWithPosition(i, PeriodUtil.getYearByPeriod(bean.getPeriod()) + "-" + PeriodUtil.getMonthByPeriod(bean.getPeriod())));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    miv.setCenterLeftTextString("备注：" + bean.getRemark());
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.VISIBLE);
                    }

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.callBack(bean);
                        }
                    });
                    break;
                // The title is the display text for the bean's payroll tax type, looked up in the
                // map held by the LocalModelUtil singleton, with no position added.
                case "375":
                    miv.getLeftIv().setVisibility(View.GONE);
                    // The cast to CharSequence is needed because the map's values are typed too
                    // loosely for getFilterListTextValue.
                    miv.setTopLeftTextString(DataExtKt.getFilterListTextValue((CharSequence) LocalModelUtil.getInstance().getPayrollTaxTypeMap().get(bean.getPayrollTaxType())));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                    miv.setCenterLeftTextString(PeriodUtil.getDateFromPeriod(Integer.valueOf(bean.getPeriod())));
                    // Unlike "350", this call does not null-check the bottom content view first,
                    // so that view must exist in the child layout.
                    miv.getBottomContentView().setVisibility(View.GONE);
                    mSum += bean.getAmount();
                    if (miv.getRightIv() != null) {
                        miv.getRightIv().setVisibility(View.VISIBLE);
                    }

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.callBack(bean);
                        }
                    });
                    break;
            }
            // Each child is added even when no case matched, so the row count always equals
            // list.size().
            mLl.addView(contentView);
        }
    }


    /**
     * Returns the list from the most recent setData call, or null if setData has never been
     * called.
     */
    public List<RPMXBean> getData() {
        return mList;
    }

    /**
     * Runs once from the constructor after init(). It registers nothing, so all click handling
     * comes from the per-row listeners set in setData.
     */
    private void event() {

    }


}
