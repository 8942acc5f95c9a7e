/*
 * Shows a year or a year-month period between two arrows and keeps its bounds in the dateFrom and
 * dateTo strings. The constructor inflates the layout and reads the date-type and gravity
 * attributes, then initData sets the period to the current year or month. Arrow clicks step the
 * year or month through DateUtil and refresh the label, and only then tell the listener, so it
 * reads the new bounds. Once a custom range is set, every later step shows the full range instead
 * of the short label.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.widlib.R;

import java.util.Date;

/**
 * @desc： 选择日期   -----> 年、年月
 */
public class DateSelectView extends FrameLayout implements View.OnClickListener {
    /**
     * 选择日期类型
     */
    public final static int DATE_TYPE_YEAR = 1;//年
    public final static int DATE_TYPE_YEAR_MONTH = 2;//年月

    /**
     * Defaults to DATE_TYPE_YEAR_MONTH; values other than 1 and 2 leave the dates unset in
     * initData and make arrow clicks only notify the listener.
     */
    private int mCurrentDateType;

    /**
     * 默认当前年
     */
    private int year;
    /**
     * preMonth, nextMonth and getYearMonth parse dateFrom with getDateStyle, so its format must
     * match mDateStyleType.
     */
    private String dateFrom;
    private String dateTo;
    private String mDateStyleType = "1";
    private int mLayoutGravity;

    private FrameLayout mDFlLeft;
    private LinearLayout mDLlRoot;
    private TextView mTvDate;

    //监听每一个点击箭头所触动
    private CustomOnClickListener mListener;
    private SearchDateItem mSearchDateItem;
    /**
     * Set by setDateTextString(String, String) and never cleared, not even by initData.
     */
    private boolean mIsCustomDate;

    public DateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation comes first so initView finds its children, and attributes are read before
        // initData, which depends on the date type.
        inflate(context, R.layout.widget_date_select_view, this);
        getAttrs(attrs, context);
        initView();
        initData();
    }

    public DateSelectView(Context context) {
        this(context, null);
    }

    private void getAttrs(AttributeSet attrs, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DateSelectView);
        mCurrentDateType = typedArray.getInt(R.styleable.DateSelectView_dDateType, 2);
        mLayoutGravity = typedArray.getInt(R.styleable.DateSelectView_dLayoutGravity, 1);
        typedArray.recycle();
    }

    private void initView() {
        mDFlLeft = (FrameLayout) findViewById(R.id.fl_left);
        mDFlLeft.setOnClickListener(this);
        findViewById(R.id.fl_right).setOnClickListener(this);
        mDLlRoot = (LinearLayout) findViewById(R.id.d_ll_root);
        mTvDate = (TextView) findViewById(R.id.tv_date);
    }

    private void initData() {
        // year is reset to the current year on every call, so setDateType discards any stepping
        // done earlier.
        year = DateUtil.getToYear();
        if (mCurrentDateType == DATE_TYPE_YEAR) {
            dateFrom = DateUtil.getFirstDayOfCurYear();
            dateTo = DateUtil.getLastDayOfCurYear();
            setYearTextString();
        } else if (mCurrentDateType == DATE_TYPE_YEAR_MONTH) {
            dateFrom = DateUtil.getFirstDayOfCurMonth();
            dateTo = DateUtil.getLastDayOfCurMonth();
            setTextString(dateFrom);
        }
        // Gravity values outside 1 to 3 leave the root's gravity as the layout set it.
        switch (mLayoutGravity) {
            case 1:
                mDLlRoot.setGravity(Gravity.LEFT);
                break;
            case 2:
                mDLlRoot.setGravity(Gravity.RIGHT);
                break;
            case 3:
                mDLlRoot.setGravity(Gravity.CENTER);
                break;
        }
    }

    //选择时间类型
    public void setDateType(int yearMonth) {
        mCurrentDateType = yearMonth;
        // Re-runs initData, which resets the year and the period to the current ones but keeps any
        // custom-range flag.
        initData();
    }

    /**
     * 当前点击箭头
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_left) {
            if (mCurrentDateType == DATE_TYPE_YEAR) {
                preYear();
            } else if (mCurrentDateType == DATE_TYPE_YEAR_MONTH) {
                preMonth();
            }
            if (null != mListener) {
                mListener.onClick(v, LibConstants.LEFT);
            }
        } else if (id == R.id.fl_right) {
            if (mCurrentDateType == DATE_TYPE_YEAR) {
                nextYear();
            } else if (mCurrentDateType == DATE_TYPE_YEAR_MONTH) {
                nextMonth();
            }
            if (null != mListener) {
                mListener.onClick(v, LibConstants.RIGHT);
            }
        }
    }

    public void preYear() {
        // The pre-decrement changes year before use, so from 2024 the bounds become those of 2023.
        dateFrom = DateUtil.getFirstDayOfYear(--year);
        dateTo = DateUtil.getLastDayOfYear(year);
        if (mIsCustomDate) {
            setDateTextString(dateFrom, dateTo);
        } else {
            setYearTextString();
        }

    }

    public void nextYear() {
        dateFrom = DateUtil.getFirstDayOfYear(++year);
        dateTo = DateUtil.getLastDayOfYear(year);
        if (mIsCustomDate) {
            setDateTextString(dateFrom, dateTo);
        } else {
            setYearTextString();
        }
    }

    /**
     * 上个月
     */
    public void preMonth() {
        // A dateFrom that does not parse with the current style gives null, and then nothing
        // changes.
        Date date = DateUtil.getDate(dateFrom, getDateStyle());
        if (date != null) {
            // Both bounds are derived from the old start date, not from dateTo.
            dateFrom = DateUtil.getFirstDayOfPreMonth(date, getDateStyle());
            dateTo = DateUtil.getLastDayOfPreMonth(date, getDateStyle());
            if (mIsCustomDate) {
                setDateTextString(dateFrom, dateTo);
            } else {
                setTextString(dateFrom);
            }

        }
    }

    /**
     * 下个月
     */
    public void nextMonth() {
        Date date = DateUtil.getDate(dateFrom, getDateStyle());
        if (date != null) {
            dateFrom = DateUtil.getFirstDayOfNextMonth(date, getDateStyle());
            dateTo = DateUtil.getLastDayOfNextMonth(date, getDateStyle());
            if (mIsCustomDate) {
                setDateTextString(dateFrom, dateTo);
            } else {
                setTextString(dateFrom);
            }
        }
    }

    /**
     * 日期格式，类型为"2"时按年月，否则按年月日
     *
     * @return
     */
    private String getDateStyle() {
        // String.valueOf turns a null style type into "null", so null falls back to yyyy-MM-dd
        // instead of failing in the switch.
        switch (String.valueOf(mDateStyleType)) {
            case "2":
                return "yyyy-MM";
        }
        return "yyyy-MM-dd";
    }

    public void setOnArrowClickListener(CustomOnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置日期
     *
     * @param s
     */
    private void setTextString(String s) {
        // Parses with the current style, e.g. "2024-03-01" is shown as "2024-03".
        mTvDate.setText(DateUtil.fmtDate(DateUtil.getDate(s, getDateStyle()), "yyyy-MM"));
    }

    private void setYearTextString() {
        mTvDate.setText(year + "");
    }

    /**
     * 设置日期
     *
     * @param s
     */
    public void setDateTextString(String s) {
        // Sets only the label; dateFrom, dateTo and the custom-range flag are untouched.
        mTvDate.setText(s);
    }

    /**
     * 设置日期
     *
     * @param dateFrom 开始时间
     * @param dateTo   结束时间
     */
    public void setDateTextString(String dateFrom, String dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        mIsCustomDate = true;
        mTvDate.setText(dateFrom + "至" + dateTo);
    }

    /**
     * 赋值
     *
     * @param item
     */
    public void setSearchDateItem(SearchDateItem item) {
        this.mSearchDateItem = item;
    }

    public void setDateFrom(String dateForm) {
        // Changes only the stored bound; the label is not refreshed until the next step.
        this.dateFrom = dateForm;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getDateFromString() {
        return dateFrom;
    }

    public String getDateToString() {
        return dateTo;
    }

    public String getYear() {
        return year + "";
    }

    public void setYear(int year) {
        // Switches to year mode and shows the year, but dateFrom and dateTo keep their old values
        // until an arrow is pressed.
        this.year = year;
        mCurrentDateType = DATE_TYPE_YEAR;
        setYearTextString();
    }

    public String getYearMonth() {
        // Parses dateFrom with the current style, reformats it as yyyy-MM and strips the hyphens,
        // so "2024-03" becomes "202403".
        String fmtDate = DateUtil.fmtDate(DateUtil.getDate(dateFrom, getDateStyle()), "yyyy-MM");
        if (fmtDate.contains("-")) {
            fmtDate = fmtDate.replace("-", "");
        }
        return fmtDate;
    }

    public String getTextString() {
        return mTvDate.getText().toString();
    }

    public void setIsSelectDate(boolean isSelect) {
        if (isSelect) {
            // GONE hides both arrows and also frees their space in the layout.
            findViewById(R.id.fl_right).setVisibility(VISIBLE);
            findViewById(R.id.fl_left).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.fl_right).setVisibility(GONE);
            findViewById(R.id.fl_left).setVisibility(GONE);
        }
    }


    /**
     * 服务器这设置的时间类型   默认类型为"1"，"2"为月
     *
     * @param dateTye
     */
    public void setDateStyleType(String dateTye) {
        // The new style applies from the next parse of dateFrom; stored bounds are not
        // reformatted, so they must already match it.
        mDateStyleType = dateTye;
    }
}
