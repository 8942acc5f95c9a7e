/*
 * Shows a date on a menu row and lets the user pick a new one. Each init run sets the row's text
 * to today's date in the form the pick type asks for and installs the row's click handler. The
 * first click builds a time picker through PickViewHelper and keeps it, and later clicks call
 * show() on the kept picker. A chosen date is stored in mSelectDate, written to the row and then
 * passed on to the listener from setListener. setPickType and setParamData drop the kept picker,
 * so the next click builds one for the new type or range.
 */
package cn.selvolix.commonbiz.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class ItemTradeTimeView extends SuperMenuItemView {

    private Context mContext;
    /**
     * Built on the first click and kept after that; null means the next click builds a new picker.
     */
    private TimePickerView mPickerViewDate;
    /**
     * When mStartDate is null, YearMonthDay uses the helper without a range; YearMonth never reads
     * either bound.
     */
    private Calendar mStartDate;
    private Calendar mEndDate;
    /**
     * Set only when the user picks a date; setValue leaves it alone, so it stays null until the
     * first pick.
     */
    public Date mSelectDate;

    /**
     * Only "YearMonthDay" and "YearMonth" are handled; any other value sets no starting text and
     * makes clicks do nothing.
     */
    private String mPickType = "YearMonthDay";
    /**
     * Called after a date is chosen, not on a plain click, because the row's own click listener is
     * taken by init.
     */
    private OnClickListener mListener;

    /**
     * Unlike the attribute constructor, this one does not run init, so the row has no starting
     * text or click handling until setPickType is called.
     */
    public ItemTradeTimeView(Context context) {
        super(context);
        mContext = context;
    }

    public ItemTradeTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Dropping the picker stops a picker of the old type from being reused; init then resets the
     * text to today and installs a new click handler.
     */
    public void setPickType(String pickType, Context context) {
        mPickType = pickType;
        mContext = context;
        mPickerViewDate = null;
        init();
    }

    /**
     * Only stores the range and drops the picker; the text stays as it is, and the new range is
     * used from the next YearMonthDay click.
     */
    public void setParamData(Calendar start, Calendar end) {
        mPickerViewDate = null;
        mStartDate = start;
        mEndDate = end;
    }

    private void init() {
        // Turns null into "" because a switch on a null String throws NullPointerException; ""
        // then matches no case.
        if (TextUtils.isEmpty(mPickType)) mPickType = "";
        switch (mPickType) {
            case "YearMonthDay":
                setCenterLeftTextString(DateUtil.getToday());
                break;
            case "YearMonth":
                setCenterLeftTextString(DateUtil.getTodayYearMonth());
                break;
        }
        // The fields are read when the click happens, so a later setParamData takes effect without
        // installing a new handler.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mPickType) {
                    case "YearMonthDay":
                        if (mPickerViewDate == null) {
                            // The start bound alone picks the helper: with a start but a null end,
                            // the ranged helper still gets the null end.
                            if (mStartDate == null) {
                                mPickerViewDate = PickViewHelper.showYearMonthDay(mContext, new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {
                                        mSelectDate = date;
                                        setCenterLeftTextString(DateUtil.fmtDate(date));
                                        if (mListener != null) {
                                            // Passes this row rather than the picker view, so one
                                            // listener shared by several rows can tell them apart.
                                            mListener.onClick(ItemTradeTimeView.this);
                                        }
                                    }
                                });
                            } else {
                                mPickerViewDate = PickViewHelper.showYearMonthDay(mContext, mStartDate, mEndDate, new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {
                                        mSelectDate = date;
                                        setCenterLeftTextString(DateUtil.fmtDate(date));
                                        if (mListener != null) {
                                            mListener.onClick(ItemTradeTimeView.this);
                                        }
                                    }
                                });
                            }

                        } else mPickerViewDate.show();
                        break;
                    case "YearMonth":
                        if (mPickerViewDate == null) {
                            mPickerViewDate = PickViewHelper.showYearMonth(mContext, new TimePickerView.OnTimeSelectListener() {
                                @Override
                                public void onTimeSelect(Date date, View v) {
                                    mSelectDate = date;
                                    // Formats with year and month only, because this pick type has
                                    // no day.
                                    setCenterLeftTextString(DateUtil.fmtDate(date, "yyyy-MM"));
                                    if (mListener != null) {
                                        mListener.onClick(ItemTradeTimeView.this);
                                    }
                                }
                            });
                        } else mPickerViewDate.show();
                        break;
                }
            }
        });
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Changes only the shown text; mSelectDate and the kept picker stay as they were, so getValue
     * can differ from mSelectDate.
     */
    public void setValue(String value) {
        setCenterLeftTextString(value);
    }

    public String getValue() {
        return getCenterLeftTextString();
    }

}
