/*
 * Shows a date on a menu row, starting with today's date, and lets the user pick another one. The
 * first click builds a year-month-day picker through PickViewHelper and keeps it in
 * mPickerViewDate, and later clicks show that same picker again. Each selected date is formatted
 * and written back as the row's centre-left text.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

public class ItemDeliveryTimeView extends SuperMenuItemView {

    private TimePickerView mPickerViewDate;

    public ItemDeliveryTimeView(Context context) {
        this(context, null);
    }

    public ItemDeliveryTimeView(Context context, AttributeSet attrs) {
        super(context,
                attrs);

        // init() reads mContext when it builds the picker, so it must be assigned before init()
        // runs.
        this.mContext = context;

        init();
    }

    private void init() {
        setCenterLeftTextString(DateUtil.getToday());
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker is built lazily on the first click and then reused, so its select
                // callback is attached only once.
                if (null == mPickerViewDate) {
                    mPickerViewDate = PickViewHelper.showYearMonthDay(mContext,new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Only the displayed text changes, and no date object is stored, so
                            // callers read the choice back from the text.
                            setCenterLeftTextString(DateUtil.fmtDate(date));
                        }
                    });
                } else {
                    mPickerViewDate.show();
                }
            }
        });
    }
}
