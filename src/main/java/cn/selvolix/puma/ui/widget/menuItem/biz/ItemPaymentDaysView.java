/*
 * Lets the user pick a start date and an end date and shows the number of days between them as the
 * payment term on the end row. Both rows start at today. Each tap opens a new year-month-day
 * picker; a pick that would put the start after the end is rejected with a toast. After every
 * accepted change, and after setDate, zhangQI recomputes the day count from the two displayed
 * strings.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

public class ItemPaymentDaysView extends FrameLayout {
    private Context mContext;
    private SuperMenuItemView mivStartTime, mivEndTime;
    private TimePickerView mPickerViewDate;

    public ItemPaymentDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(context, R.layout.item_payment_days_view, this);
        init();
    }

    private void init() {
        mivStartTime = (SuperMenuItemView) findViewById(R.id.miv_start_time);//开始时间
        mivEndTime = (SuperMenuItemView) findViewById(R.id.miv_end_time);//结束时间
        // Both rows start at today so the term label can be computed at once.
        mivStartTime.setCenterLeftTextString(DateUtil.getToday());
        mivEndTime.setCenterLeftTextString(DateUtil.getToday());
        zhangQI();

        mivStartTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPickerViewDate = PickViewHelper.showYearMonthDay(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The order is checked only when an end date is already shown.
                        if (!TextUtils.isEmpty(mivEndTime.getCenterLeftTextString())) {
                            // A negative count from the new start to the current end means the
                            // start would come after the end, so the row keeps its old value.
                            if (DateUtil.dateBetween(DateUtil.fmtDate(date), getEndTime()) < 0) {
                                ToastUtil.customToast("开始日期不能大于结束日期");
                            } else {
                                mivStartTime.setCenterLeftTextString(DateUtil.fmtDate(date));
                                zhangQI();
                            }
                        } else {
                            // With no end date there is nothing to compare, so the start is set
                            // and the term label is not recomputed.
                            mivStartTime.setCenterLeftTextString(DateUtil.fmtDate(date));
                        }
                    }
                });
                mPickerViewDate.show();
            }
        });

        mivEndTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap and stored in mPickerViewDate, replacing the
                // previous one.
                mPickerViewDate = PickViewHelper.showYearMonthDay(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The same rule from the other side: the current start to the new end must
                        // not give a negative count.
                        if (DateUtil.dateBetween(getStartTime(), DateUtil.fmtDate(date)) < 0) {
                            ToastUtil.customToast("开始日期不能大于结束日期");
                        } else {
                            mivEndTime.setCenterLeftTextString(DateUtil.fmtDate(date));
                            zhangQI();
                        }
                    }
                });
                mPickerViewDate.show();
            }
        });
    }

    //设置账期
    private void zhangQI() {
        // The count comes from DateUtil.dateBetween on the two displayed strings, so both must be
        // in the format that DateUtil parses.
        int day = DateUtil.dateBetween(getStartTime(), getEndTime());
        mivEndTime.setTopLeftTextString("账期（" + day + "天）");
    }

    public String getStartTime() {
        return mivStartTime.getCenterLeftTextString();
    }

    public String getEndTime() {
        return mivEndTime.getCenterLeftTextString();
    }

    public void setDate(String leftDate, String rightDate) {
        // Incoming dates are reformatted by fmtDefaultDate before being shown, then the term label
        // is refreshed.
        mivStartTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(leftDate));
        mivEndTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(rightDate));
        zhangQI();
    }
}
