/*
 * Shows a start-date item and an end-date item that each open a year-month-day picker when tapped,
 * and keeps the chosen dates in startDate and endDate. In the two-argument constructor both dates
 * and both labels start as today. Each pick is checked against the other stored date with
 * DateUtil.dateCompare. An accepted pick updates the stored date, the item's label and
 * DateCallBack; a rejected pick goes to DateInvalidCallBack if one is set, or else shows a toast.
 * The Date fields and the label strings are kept apart, and the setters for one leave the other
 * unchanged.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

public class ItemTimeLimitView extends FrameLayout {

    private Context mContext;

    private DateCallBack mDateCallBack;

    private DateInvalidCallBack mDateInvalidCallBack;

    /**
     * Public so that callers can reach and restyle either item directly.
     */
    public SuperMenuItemView mivStartTime;
    public SuperMenuItemView mivEndTime;

    private TimePickerView mPickerViewDate;

    private Date startDate;

    private Date endDate;

    /**
     * Marks only the start item as required; the end item keeps whatever the layout gives it.
     */
    public void setTvItemIsMust(boolean isMust) {
        mivStartTime.setTvItemIsMust(isMust);
    }


    public interface DateCallBack {
        void dateCallBack(Date startDate, Date endDate);
    }

    /**
     * Used in place of the toast when a pick fails the order check. The rejected date is already
     * stored in startDate or endDate, but the item's label still shows the previous value.
     */
    public interface DateInvalidCallBack {
        void startDateInvalid(Date startDate);

        void endDateInvalid(Date endDate);
    }

    public ItemTimeLimitView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public ItemTimeLimitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout must be inflated before init(), because init() looks up both items by id in
        // this view.
        inflate(context, R.layout.item_miv_time_limit, this);
        init();
    }

    private void init() {
        mivStartTime = (SuperMenuItemView) findViewById(R.id.miv_start_time);
        mivEndTime = (SuperMenuItemView) findViewById(R.id.miv_end_time);
        // The label and the Date come from two separate DateUtil calls for today, so the first
        // pick on either side is compared against today.
        mivStartTime.setCenterLeftTextString(DateUtil.getToday());
        startDate = DateUtil.getTodayDate();
        mivEndTime.setCenterRightTextString(DateUtil.getToday());
        endDate = DateUtil.getTodayDate();
        mivStartTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPickerViewDate = PickViewHelper.showYearMonthDay(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date is stored, and the label changes, only if the check
                        // passes. A failed check stores it only for the invalid callback, which
                        // sets the labels itself.
                        // endDate is null only after setEndDate(null). In that case the pick is
                        // accepted unchecked and the callback gets a null end.
                        if (endDate != null) {
                            // A true result from dateCompare(date, endDate) is taken to mean the
                            // start would fall after the end, so the new start is rejected.
                            if (DateUtil.dateCompare(date, endDate)) {
                                if (mDateInvalidCallBack != null) {
                                    startDate = date;
                                    mDateInvalidCallBack.startDateInvalid(date);
                                } else {
                                    ToastUtil.customToast("开始日期不能大于结束日期");
                                }
                            } else {
                                startDate = date;
                                if (mDateCallBack != null) {
                                    mDateCallBack.dateCallBack(startDate, endDate);
                                }
                                mivStartTime.setCenterLeftTextString(DateUtil.fmtDate(date));
                            }
                        } else {
                            startDate = date;
                            if (mDateCallBack != null) {
                                mDateCallBack.dateCallBack(startDate, null);
                            }
                            mivStartTime.setCenterLeftTextString(DateUtil.fmtDate(date));
                        }
                    }
                });
            }
        });
        mivEndTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPickerViewDate = PickViewHelper.showYearMonthDay(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Unlike the start picker, this has no null check: the new end is always
                        // compared with startDate. On success the label is set before the callback
                        // runs, not after it.
                        if (DateUtil.dateCompare(startDate, date)) {
                            if (mDateInvalidCallBack != null) {
                                endDate = date;
                                mDateInvalidCallBack.endDateInvalid(date);
                            } else {
                                ToastUtil.customToast("开始日期不能大于结束日期");
                            }
                        } else {
                            endDate = date;
                            mivEndTime.setCenterRightTextString(DateUtil.fmtDate(date));
                            if (mDateCallBack != null) {
                                mDateCallBack.dateCallBack(startDate, endDate);
                            }
                        }
                    }
                });
            }
        });

    }

    public void setDateInvalidCallBack(DateInvalidCallBack dateInvalidCallBack) {
        this.mDateInvalidCallBack = dateInvalidCallBack;
    }

    public void setDateCallBack(DateCallBack dateCallBack) {
        this.mDateCallBack = dateCallBack;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Only the stored Date changes and the label keeps its text, so call setStarTime as well to
     * keep the two in step.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the label text, not startDate, so the result follows setStarTime and setStartEndTime
     * as well as picks.
     */
    public String getStartTime() {
        return mivStartTime.getCenterLeftTextString();
    }


    public String getEndTime() {
        return mivEndTime.getCenterRightTextString();
    }

    /**
     * Formats both strings with DateUtil.fmtDefaultDate into the labels only. startDate, endDate
     * and the order checks that later picks make against them are not changed.
     */
    public void setStartEndTime(String startTime, String endTime) {
        mivStartTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(startTime));
        mivEndTime.setCenterRightTextString(DateUtil.fmtDefaultDate(endTime));
    }

    public void setStarTime(String startDate) {
        mivStartTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(startDate));
    }

    public void setEndTime(String endDate) {
        mivEndTime.setCenterRightTextString(DateUtil.fmtDefaultDate(endDate));
    }
}
