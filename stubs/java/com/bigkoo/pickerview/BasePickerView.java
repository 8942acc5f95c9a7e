// Part of the Android-PickerView 3.x stand-in (com.bigkoo.pickerview): the dialog both pickers share.
// A bottom dialog with a bar (cancel, title, confirm) over a row of wheels (NumberPickers).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * show always opens a Dialog, built on first show and reused after. The library by default lays
 * the picker over the activity's decor view and uses a dialog only when asked. The wheels are
 * platform NumberPickers rather than the library's WheelView, so its line spacing, label and
 * cyclic settings have no counterpart here.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected String title = "";
    protected int cancelColor = 0xFF057DFF, submitColor = 0xFF057DFF;
    protected int textColorCenter = 0xFF2A2A2A, dividerColor = 0xFFD5D5D5;
    protected int contentTextSize = 18;
    protected final LinearLayout wheels;
    private Dialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
    }

    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setTextColor(textColorCenter);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                context.getResources().getDisplayMetrics()));
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Sets the wheel's choices, keeping the current index when it still fits. */
    protected static void setChoices(NumberPicker wheel, String[] values) {
        int keep = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        wheel.setValue(Math.min(keep, Math.max(0, values.length - 1)));
    }

    /** Hands the current choice to the listener; {@code v} is the confirm button. */
    protected abstract void onSubmit(View v);

    public void show() {
        if (dialog == null) dialog = createDialog();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", cancelColor, pad);
        TextView titleView = barText(title, textColorCenter, pad);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", submitColor, pad);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(wheels);

        cancel.setOnClickListener(v -> d.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            d.dismiss();
        });
        d.setContentView(root);
        if (d.getWindow() != null) d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return d;
    }

    private TextView barText(String text, int color, int pad) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }
}
