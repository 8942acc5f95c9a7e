/*
 * Shows a year and month, today's by default, and replaces it with the value picked from a
 * year-month picker. The attribute constructor sets the default and attaches the click handler.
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

public class ItemPeriodView extends SuperMenuItemView{
    private Context mContext;
    private TimePickerView mPickerViewDate;
    public ItemPeriodView(Context context) {
        super(context);
        mContext=context;
    }

    public ItemPeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }

    private void init(){
        // Defaults to the current year and month.
        setCenterLeftTextString(DateUtil.getTodayYearMonth());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built on the first tap and kept; later taps call show on the same
                // instance.
                if (mPickerViewDate==null){
                    mPickerViewDate = PickViewHelper.showYearMonth(mContext, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The picked date is written back through DateUtil.fmtDate.
                            setCenterLeftTextString(DateUtil.fmtDate(date));
                        }
                    });
                }else{
                    mPickerViewDate.show();
                }

            }
        });
    }

}
