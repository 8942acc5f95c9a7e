// Stand-in for Android-PickerView 3.x: com.bigkoo.pickerview.TimePickerView and its Builder: wheels for
// the enabled fields (year, month, day, hour, minute, second), each value followed by its label, kept
// inside the range; the confirm button hands the chosen Date to OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels here are platform NumberPicker widgets whose choices are strings of the value with its
 * label appended, unlike the library's own wheel views; every wheel change rereads all wheels,
 * clamps the date into range and rebuilds every wheel's choices.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final Calendar start, end;
    private final Calendar current;
    private final NumberPicker[] pickers = new NumberPicker[6];

    private TimePickerView(Builder b) {
        super(b.context);
        listener = b.listener;
        type = b.type;
        labels = b.labels;
        dividerColor = b.dividerColor != null ? b.dividerColor : dividerColor;
        contentTextSize = b.contentSize > 0 ? b.contentSize : contentTextSize;
        start = b.start != null ? (Calendar) b.start.clone() : yearStart(1900);
        // Without setRangDate the end is the first instant of 2100, so a later date in 2100 clamps
        // back to it even though the year wheel still lists 2100; the library's default range
        // keeps its whole end year selectable.
        end = b.end != null ? (Calendar) b.end.clone() : yearStart(2100);
        current = b.date != null ? (Calendar) b.date.clone() : Calendar.getInstance();
        clamp(current);
        for (int i = 0; i < 6; i++) {
            if (!type[i]) continue;
            pickers[i] = newWheel();
            pickers[i].setOnValueChangedListener((p, o, n) -> readWheels());
        }
        refresh();
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
    }

    private int low(int field) {
        return field == Calendar.YEAR ? start.get(Calendar.YEAR) : current.getActualMinimum(field);
    }

    private int high(int field) {
        return field == Calendar.YEAR ? end.get(Calendar.YEAR) : current.getActualMaximum(field);
    }

    private void refresh() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            int field = FIELDS[i];
            int lo = low(field), hi = high(field);
            String[] values = new String[hi - lo + 1];
            for (int k = 0; k < values.length; k++) {
                int shown = field == Calendar.MONTH ? lo + k + 1 : lo + k;
                values[k] = shown + (labels[i] == null ? "" : labels[i]);
            }
            setChoices(pickers[i], values);
            pickers[i].setValue(current.get(field) - lo);
        }
    }

    private void readWheels() {
        Calendar c = (Calendar) current.clone();
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            int field = FIELDS[i];
            if (field == Calendar.DAY_OF_MONTH) continue;
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(field, low(field) + pickers[i].getValue());
        }
        if (pickers[2] != null) {
            int day = 1 + pickers[2].getValue();
            c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            c.set(Calendar.DAY_OF_MONTH, Math.min(current.get(Calendar.DAY_OF_MONTH),
                    c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp(c);
        current.setTimeInMillis(c.getTimeInMillis());
        refresh();
    }

    @Override
    protected void onSubmit(View v) {
        readWheels();
        if (listener != null) listener.onTimeSelect(current.getTime(), v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private Integer dividerColor;
        private int contentSize;
        private Calendar date, start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            if (type != null && type.length == 6) this.type = type.clone();
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Labels follow each value on its wheel whichever way this is set. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setContentSize(int sizeSp) {
            contentSize = sizeSp;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        /** The container the picker belongs to; this stand-in always shows it as a dialog over the window. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
