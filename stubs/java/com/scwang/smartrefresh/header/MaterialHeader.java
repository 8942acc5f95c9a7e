// Stand-in for SmartRefreshLayout 1.1.x: com.scwang.smartrefresh.header.MaterialHeader: a round progress
// spinner shown while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** Colours of the spinner; the first one is used. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        // Only the first colour tints the spinner in this stub, while the library's Material
        // header cycles through all the given colours as it spins.
        if (colors != null && colors.length > 0) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
