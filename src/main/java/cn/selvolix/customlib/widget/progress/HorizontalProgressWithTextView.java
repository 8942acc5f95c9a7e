/*
 * Shows a horizontal progress bar with a text label, inside a frame layout inflated from a layout
 * resource. The constructor reads styled attributes for text color, text size, initial progress
 * and bar drawable, finds both child views, then applies those values. Public setters later change
 * the label's text, color or size, or move the bar and swap its drawable.
 */
package cn.selvolix.customlib.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.widlib.R;

public class HorizontalProgressWithTextView extends FrameLayout {

    private Context mContext;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    private int mTextColor;
    private int mProgress;
    private int mTextSize;
    private Drawable mProgressDrawable;

    public HorizontalProgressWithTextView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Inflating comes first because getView finds the bar and label among the inflated children,
     * and initView needs both views and the attribute values, so these three calls must keep this
     * order.
     */
    public HorizontalProgressWithTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.widget_horizontal_progress_with_textview_layout, this);
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressWithTextView);
        getAttrs(ta);
        getView();
        initView();
    }

    private void getAttrs(TypedArray ta) {
        mTextColor = ta.getColor(R.styleable.HorizontalProgressWithTextView_hTextColor, getResources().getColor(R.color.text_red));
        // The size is read in pixels, so setDefaultSize applies it with the pixel unit and it is
        // not scaled a second time.
        mTextSize = ta.getDimensionPixelSize(R.styleable.HorizontalProgressWithTextView_hTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_12));
        mProgress = ta.getInt(R.styleable.HorizontalProgressWithTextView_hProgress, 0);
        mProgressDrawable=ta.getDrawable(R.styleable.HorizontalProgressWithTextView_hProgressDrawable);
        ta.recycle();
    }

    private void getView() {
        mProgressBar = findViewById(R.id.progress_bar);
        mTextView = findViewById(R.id.tv_text);
    }

    private void initView() {
        setDefaultSize(mTextView, mTextSize);
        setDefaultColor(mTextView, mTextColor);
        setProgressAndDrawable(mProgress,mProgressDrawable);
    }

    private void setDefaultSize(TextView textView, int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private void setDefaultColor(TextView textView, int color) {
        textView.setTextColor(color);
    }

    public void setTextAndColor(String str, String color) {
        mTextView.setText(str);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an empty one.
        mTextView.setTextColor(Color.parseColor(color));
    }

    public void setTextColor(int textColor) {
        setDefaultColor(mTextView, textColor);
    }

    public void setTextSize(int textSize) {
        setDefaultSize(mTextView, textSize);
    }

    public void setProgressAndDrawable(int progress,Drawable progressDrawable){
        // From API 24 the bar animates to the new value; earlier versions jump straight to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProgressBar.setProgress(progress,true);
        }else {
            mProgressBar.setProgress(progress);
        }
        // A null drawable keeps the bar's current drawable, so callers can change only the
        // progress.
        if (progressDrawable!=null){
            mProgressBar.setProgressDrawable(progressDrawable);
        }
    }
}
