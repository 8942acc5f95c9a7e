// Stand-in for Android-SpinKit (com.github.ybq.android.spinkit.SpinKitView): a loading spinner. Every
// style is drawn as the platform's indeterminate spinner, tinted with app:SpinKit_Color.
// XML: app:SpinKit_Style, app:SpinKit_Color (stubs/res/values/attrs.xml).
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.selvolix.puma.R;

public class SpinKitView extends ProgressBar {
    private int style;
    private int color = 0xFFFFFFFF;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinKitView);
            style = a.getInt(R.styleable.SpinKitView_SpinKit_Style, 0);
            color = a.getColor(R.styleable.SpinKitView_SpinKit_Color, color);
            a.recycle();
        }
        setIndeterminate(true);
        setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /** The SpinKit_Style value given in XML. */
    public int getStyle() {
        return style;
    }
}
