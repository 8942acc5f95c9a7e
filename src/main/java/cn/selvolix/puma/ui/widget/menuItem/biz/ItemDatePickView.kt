/*
 * A row that shows a date and lets the user choose a new one with a year-month-day picker.
 * Assigning date always redraws the left text. The two-argument constructor sets up the click
 * handler, which opens the picker, stores the chosen time and then tells the registered callback.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz

import android.content.Context
import android.util.AttributeSet

import cn.selvolix.customlib.helper.PickViewHelper
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView

import com.bigkoo.pickerview.TimePickerView

import java.util.Date

class ItemDatePickView : SuperMenuItemView {
    var date: Date? = null
        set(value) {
            field = value
            setCenterLeftTextString(DateUtil.fmtDate(value))
        }
    /**
     * Keeps the picker returned by the helper for the most recent click.
     */
    private var mPickerViewDate: TimePickerView? = null
    private var dateCallBack: DateCallBack? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initEvent()
    }

    private fun initEvent() {
        setOnClickListener {
            mPickerViewDate = PickViewHelper.showYearMonthDay(mContext){ time, _ ->
                // the setter also shows the picked date
                date = time
                // Runs after the field is updated, so the listener sees the new date already
                // shown; a missing callback is skipped.
                dateCallBack?.dateCallBack(time)
            }
        }
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one, and null removes it.
     */
    fun setDateCallBack(dateCallBack: DateCallBack?) {
        this.dateCallBack = dateCallBack
    }

    interface DateCallBack {
        fun dateCallBack(date: Date?)
    }
}
