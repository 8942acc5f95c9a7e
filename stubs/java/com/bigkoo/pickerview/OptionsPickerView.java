// Stand-in for Android-PickerView 3.x: com.bigkoo.pickerview.OptionsPickerView and its Builder: up to
// three wheels of options, linked (setPicker: the second column depends on the first) or not
// (setNPicker); the confirm button hands the chosen indexes to OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;
    private List<T> plain2, plain3;
    private NumberPicker wheel1, wheel2, wheel3;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        title = builder.title;
        dividerColor = builder.dividerColor != null ? builder.dividerColor : dividerColor;
        cancelColor = builder.cancelColor != null ? builder.cancelColor : cancelColor;
        submitColor = builder.submitColor != null ? builder.submitColor : submitColor;
        textColorCenter = builder.textColorCenter != null ? builder.textColorCenter : textColorCenter;
        contentTextSize = builder.contentTextSize > 0 ? builder.contentTextSize : contentTextSize;
    }

    private static String[] texts(List<?> list) {
        if (list == null) return new String[0];
        String[] out = new String[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = String.valueOf(list.get(i));
        return out;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    /** Linked columns: options2.get(i) are the choices while options1 item i is selected. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        linked2 = options2;
        linked3 = options3;
        plain2 = plain3 = null;
        buildWheels(options2 != null, options3 != null);
        relink();
    }

    /** Independent columns. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        items1 = options1;
        linked2 = null;
        linked3 = null;
        plain2 = options2;
        plain3 = options3;
        buildWheels(options2 != null, options3 != null);
        setChoices(wheel1, texts(options1));
        if (wheel2 != null) setChoices(wheel2, texts(options2));
        if (wheel3 != null) setChoices(wheel3, texts(options3));
    }

    private void buildWheels(boolean second, boolean third) {
        wheels.removeAllViews();
        wheel1 = newWheel();
        wheel2 = second ? newWheel() : null;
        wheel3 = third ? newWheel() : null;
        if (linked2 != null) {
            wheel1.setOnValueChangedListener((p, o, n) -> relink());
            if (wheel2 != null) wheel2.setOnValueChangedListener((p, o, n) -> relink());
        }
    }

    private void relink() {
        setChoices(wheel1, texts(items1));
        int i = wheel1.getValue();
        if (wheel2 != null) {
            setChoices(wheel2, texts(linked2 != null && i < linked2.size() ? linked2.get(i) : new ArrayList<T>()));
        }
        if (wheel3 != null && linked3 != null) {
            int j = wheel2 != null ? wheel2.getValue() : 0;
            List<T> third = i < linked3.size() && linked3.get(i) != null && j < linked3.get(i).size()
                    ? linked3.get(i).get(j) : null;
            setChoices(wheel3, texts(third));
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (listener == null || wheel1 == null) return;
        listener.onOptionsSelect(wheel1.getValue(), wheel2 != null ? wheel2.getValue() : 0,
                wheel3 != null ? wheel3.getValue() : 0, v);
    }

    /**
     * Only the title, colours and text size can be set here, while the library's Builder also
     * takes labels, cyclic wheels and initial selections (setSelectOptions). Each wheel is new
     * when its picker is set and starts at value 0, so every column opens at its first choice.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private Integer dividerColor, cancelColor, submitColor, textColorCenter;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title == null ? "" : title;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int sizeSp) {
            contentTextSize = sizeSp;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
