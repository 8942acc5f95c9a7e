/*
 * Shows bigkoo option and date pickers that share one look: divider, button and centre-text
 * colours from app resources, and content text of size 20. Each entry point first hides the soft
 * keyboard when it is given an Activity. It then replaces the context with the one from
 * AppCompatOrCrashHandler's unwrapContext, and builds and shows the picker with that context,
 * returning the picker from all but the unlinked two-wheel overload. The date wrappers each fill
 * in a six-slot wheel mask and a matching six-slot label array. They pass these to one of two
 * general time-picker overloads: one with a preselected date and decor view, and one bounded by a
 * start and end date.
 */
package cn.selvolix.customlib.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.util.AppCompatOrCrashHandler;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.widlib.R;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.List;

public class PickViewHelper {

    /**
     * Single-level picker over list. A null or empty list shows nothing and returns null, so
     * callers must null-check the result.
     */
    public static OptionsPickerView show(Context context, String title, List list, OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener) {
        if (list == null || list.size() == 0) {
            return null;
        }
        // Only an Activity can have its keyboard hidden here, so other contexts skip this step.
        if (context instanceof Activity) {
            SystemUtil.hideInputKey((Activity) context);
        }

        context = AppCompatOrCrashHandler.Companion.unwrapContext(context);

        OptionsPickerView pickerView = new OptionsPickerView.Builder(context, onOptionsSelectListener)
                .setTitleText(title)
                .setDividerColor(ContextCompat.getColor(context, R.color.divide_line))
                .setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.tv_color_main_text))
                .setContentTextSize(20)
                .build();

        pickerView.setPicker(list);
        pickerView.show();

        return pickerView;
    }

    /**
     * Two unlinked wheels: setNPicker lets list1 and list2 scroll independently, unlike the
     * cascading showPick. There is no empty-list guard, and the caller gets no reference to the
     * picker.
     */
    public static <T> void show(Context context, String title, List<T> list1, List<T> list2, OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener) {

        if (context instanceof Activity) {
            SystemUtil.hideInputKey((Activity) context);
        }

        context = AppCompatOrCrashHandler.Companion.unwrapContext(context);

        OptionsPickerView pickerView = new OptionsPickerView.Builder(context, onOptionsSelectListener)
                .setTitleText(title)
                .setDividerColor(ContextCompat.getColor(context, R.color.divide_line))
                .setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.tv_color_main_text))
                .setContentTextSize(20)
                .build();

        pickerView.setNPicker(list1, list2, null);
        pickerView.show();

    }

    /**
     * Linked two-level picker: list2.get(i) holds the second-wheel options shown when item i of
     * list1 is selected, so list2 needs an entry for each list1 item. The null third level keeps
     * it to two wheels.
     */
    public static <T> OptionsPickerView showPick(Context context, String title, List<T> list1, List<List<T>> list2, OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener) {

        if (context instanceof Activity) {
            SystemUtil.hideInputKey((Activity) context);
        }

        context = AppCompatOrCrashHandler.Companion.unwrapContext(context);

        OptionsPickerView pickerView = new OptionsPickerView.Builder(context, onOptionsSelectListener)
                .setTitleText(title)
                .setDividerColor(ContextCompat.getColor(context, R.color.divide_line))
                .setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.tv_color_main_text))
                .setContentTextSize(20)
                .build();

        pickerView.setPicker(list1, list2, null);
        pickerView.show();

        return pickerView;
    }

    /**
     * 显示以年月日时间选择器
     */
    public static TimePickerView show(Context context, ViewGroup decorView, Calendar selectedDate, boolean[] type, String[] labelTitle, TimePickerView.OnTimeSelectListener listener) {
        // type is six flags for the year, month, day, hour, minute and second wheels. labelTitle
        // must hold at least six strings because indexes 0 to 5 are always read, and an empty
        // string leaves a wheel without a label.
        if (context instanceof Activity) {
            SystemUtil.hideInputKey((Activity) context);
        }

        context = AppCompatOrCrashHandler.Companion.unwrapContext(context);

        // The wheels open on selectedDate with no range limit. decorView is passed to the library
        // as given, including null from the wrappers that take no container.
        TimePickerView timePickerView = new TimePickerView.Builder(context, listener)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(type)
                .setLabel(labelTitle[0], labelTitle[1], labelTitle[2], labelTitle[3], labelTitle[4], labelTitle[5])
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(context, R.color.divide_line))
                .setContentSize(20)
                .setDate(selectedDate)
                .setDecorView(decorView)
                .build();

        timePickerView.show();

        return timePickerView;
    }

    /**
     * 显示以年月日时间选择器
     */
    public static TimePickerView showYearMonthDay(Context context, TimePickerView.OnTimeSelectListener listener) {
        // Year, month and day wheels, labelled 年, 月 and 日, open on the current date; the hour to
        // second slots are off and unlabelled.
        return show(context, (ViewGroup) null, Calendar.getInstance(), new boolean[]{true, true, true, false, false, false}, new String[]{"年", "月", "日", "", "", ""}, listener);
    }

    /**
     * 显示以年月日时间选择器
     * 可指定特殊场景的DecorView
     */
    public static TimePickerView showYearMonthDay(Context context, ViewGroup container, TimePickerView.OnTimeSelectListener listener) {
        // Same wheels as the wrapper above, but the popup uses container as its decor view.
        return show(context, container, Calendar.getInstance(), new boolean[]{true, true, true, false, false, false}, new String[]{"年", "月", "日", "", "", ""}, listener);
    }

    /**
     * 显示以年月时间选择器
     */
    public static TimePickerView showYearMonth(Context context, TimePickerView.OnTimeSelectListener listener) {
        // Year and month wheels only, opening on the current date.
        return show(context, (ViewGroup) null, Calendar.getInstance(), new boolean[]{true, true, false, false, false, false}, new String[]{"年", "月", "", "", "", ""}, listener);
    }

    /**
     * 显示以年月时间选择器
     * 可指定特殊场景的DecorView
     */
    public static TimePickerView showYearMonth(Context context, ViewGroup container, TimePickerView.OnTimeSelectListener listener) {
        return show(context, container, Calendar.getInstance(), new boolean[]{true, true, false, false, false, false}, new String[]{"年", "月", "", "", "", ""}, listener);
    }

    /**
     * 显示以年时间选择器
     */
    public static TimePickerView showYear(Context context, TimePickerView.OnTimeSelectListener listener) {
        // Only the year wheel is shown.
        return show(context, (ViewGroup) null, Calendar.getInstance(), new boolean[]{true, false, false, false, false, false}, new String[]{"年", "", "", "", "", ""}, listener);
    }

    /**
     * 显示以年月日时间选择器
     */
    public static TimePickerView showYearMonthDay(Context context, Calendar startDate, Calendar endDate, TimePickerView.OnTimeSelectListener listener) {
        // Date-only picker limited to startDate through endDate, routed through the range overload
        // so it opens on endDate.
        return show(context, startDate, endDate, new boolean[]{true, true, true, false, false, false}, new String[]{"年", "月", "日", "", "", ""}, listener);
    }

    /**
     * 显示以年月日时间选择器
     */
    public static TimePickerView show(Context context, Calendar startDate, Calendar endDate, boolean[] type, String[] labelTitle, TimePickerView.OnTimeSelectListener listener) {
        // Unlike the decorView overload, this one bounds the wheels to startDate through endDate,
        // preselects endDate and always passes a null decor view.
        if (context instanceof Activity) {
            SystemUtil.hideInputKey((Activity) context);
        }

        context = AppCompatOrCrashHandler.Companion.unwrapContext(context);

        TimePickerView timePickerView = new TimePickerView.Builder(context, listener)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(type)
                .setLabel(labelTitle[0], labelTitle[1], labelTitle[2], labelTitle[3], labelTitle[4], labelTitle[5])
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(context, R.color.divide_line))
                .setContentSize(20)
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

        timePickerView.show();

        return timePickerView;
    }

    /**
     * Returns a new Calendar on each call, so callers may modify it. Month 0 is the first month
     * because Calendar months are zero-based, and set(year, month, day) leaves the hour, minute
     * and second at the current time of day.
     */
    public static Calendar getDefaultStartDate() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2016, 0, 1);
        return startDate;
    }

}
