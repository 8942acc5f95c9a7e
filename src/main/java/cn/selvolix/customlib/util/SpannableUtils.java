/*
 * Builds styled text segment by segment: Builder keeps one pending segment with its style fields,
 * and append or create flushes it into a SpannableStringBuilder with the chosen spans before
 * starting the next. The flush resets every style field, so a style set for one segment never
 * carries over. Builder is also a CharSequence whose contents include the pending segment, so it
 * can be read before create.
 */
package cn.selvolix.customlib.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import cn.selvolix.customlib.BaseApp;

/**
 * 分段拼接带样式的文字: getBuilder(首段).setXxx()... .append(下一段).setXxx()... .create().
 * 每个 setXxx 作用于最近一段 (getBuilder 或 append 传入的那段).
 */
public class SpannableUtils {

    private SpannableUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder implements CharSequence {

        /**
         * Holds all flushed segments; create returns this same object, so later append and create
         * calls keep extending it.
         */
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        /**
         * The pending segment; null once flushed.
         */
        private CharSequence mText;
        private int mForegroundColor;
        private boolean mHasForegroundColor;
        /**
         * -1 means no size was set.
         */
        private int mSize = -1;
        private boolean mBold;
        private ClickableSpan mClickSpan;
        /**
         * 0 means no image resource was set.
         */
        private int mResourceId;
        private Drawable mDrawable;

        private Builder(CharSequence text) {
            mText = text;
        }

        /** 文字颜色 (颜色值, 非资源 id). */
        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            mHasForegroundColor = true;
            return this;
        }

        /** 字号, 单位 dp (绘制用的 TextPaint 的 density 换算为像素). */
        public Builder setSize(int size) {
            mSize = size;
            return this;
        }

        public Builder setBold() {
            mBold = true;
            return this;
        }

        /** 点击; 显示的 TextView 需设 LinkMovementMethod. */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            mClickSpan = clickSpan;
            return this;
        }

        /** 用该图片资源显示本段 (本段文字只占位). */
        public Builder setResourceId(int resourceId) {
            mResourceId = resourceId;
            return this;
        }

        /** 用该图片显示本段 (本段文字只占位; 图片需已 setBounds). */
        public Builder setDrawable(Drawable drawable) {
            mDrawable = drawable;
            return this;
        }

        public Builder append(CharSequence text) {
            applyLast();
            mText = text;
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            return mBuilder;
        }

        /**
         * Appends the pending segment and spans it from start to end. Example: getBuilder("Price:
         * ").append("12").setBold().create() leaves "Price: " unstyled and bolds positions 7 to 9,
         * since setters before append affect only "Price: ".
         */
        private void applyLast() {
            if (mText == null) {
                return;
            }
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking this
            // segment's styles.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            // An empty segment gets no spans, since a zero-length span would cover nothing; its
            // styles are still cleared below.
            if (end > start) {
                if (mDrawable != null) {
                    mBuilder.setSpan(new ImageSpan(mDrawable), start, end, flag);
                }
                if (mResourceId != 0) {
                    // Loads the image through BaseApp.getContext(), so that context must be
                    // available when append or create runs.
                    mBuilder.setSpan(new ImageSpan(BaseApp.getContext(), mResourceId), start, end, flag);
                }
                if (mHasForegroundColor) {
                    mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, flag);
                }
                if (mSize != -1) {
                    // true marks the size as dip, so 16 becomes 16 × density px when drawn.
                    mBuilder.setSpan(new AbsoluteSizeSpan(mSize, true), start, end, flag);
                }
                if (mBold) {
                    mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
                }
                if (mClickSpan != null) {
                    mBuilder.setSpan(mClickSpan, start, end, flag);
                }
            }
            // Reset after every flush so the next segment starts unstyled.
            mText = null;
            mHasForegroundColor = false;
            mSize = -1;
            mBold = false;
            mClickSpan = null;
            mResourceId = 0;
            mDrawable = null;
        }

        /** 已拼接的文字 (含尚未 create 的最近一段). */
        private CharSequence text() {
            // Copies the built text and adds the pending segment without flushing it, so reading
            // the Builder never changes what create produces.
            return mText == null ? mBuilder : new SpannableStringBuilder(mBuilder).append(mText);
        }

        @Override
        public int length() {
            // Counts the pending segment without the copy that text() makes.
            return mBuilder.length() + (mText == null ? 0 : mText.length());
        }

        @Override
        public char charAt(int index) {
            return text().charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return text().subSequence(start, end);
        }

        @Override
        public String toString() {
            return text().toString();
        }
    }
}
