/*
 * Builds the empty, error and loading views in code and adds them in the constructor, before
 * inflation adds the XML children; showStatusViews then shows or hides everything by mStatus.
 * Content children are visible only in SUCCESS, the empty column only in EMPTY, the error column
 * in both ERROR and NO_NETWORK, and the progress bar only in LOADING. Because XML children arrive
 * after the constructor, showStatusViews runs again in onFinishInflate. Reload taps go to the
 * single listener if one is set, and the setters change the texts and images of the built views.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps the content declared inside it in XML and shows one of five states over it:
 * 0 content, 1 empty, 2 error, 3 no network, 4 loading. Tapping the empty view calls
 * {@link OnReloadListener#emptyOnReload}; the error/no-network reload button calls
 * {@link OnReloadListener#onReload}.
 */
public class LoadingLayout extends FrameLayout {
    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int NO_NETWORK = 3;
    public static final int LOADING = 4;

    /**
     * Grey text colour for the empty and error messages.
     */
    private static final int TEXT_COLOR = 0xFF999999;

    /**
     * Starts as SUCCESS, so inflated content is visible until setStatus is called.
     */
    private int mStatus = SUCCESS;
    private OnReloadListener mOnReloadListener;

    private final LinearLayout mEmptyView;
    private final ImageView mEmptyImage;
    private final TextView mEmptyText;
    private final LinearLayout mErrorView;
    private final ImageView mErrorImage;
    private final TextView mErrorText;
    private final Button mReloadButton;
    private final ProgressBar mLoadingView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmptyView = newStateColumn(context);
        mEmptyImage = new ImageView(context);
        mEmptyText = newText(context, "暂无数据");
        mEmptyView.addView(mEmptyImage);
        mEmptyView.addView(mEmptyText);
        // A tap anywhere on the empty column, not just on its image or text, reaches
        // emptyOnReload, unless no listener is set.
        mEmptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReloadListener != null) {
                    mOnReloadListener.emptyOnReload(v);
                }
            }
        });

        mErrorView = newStateColumn(context);
        mErrorImage = new ImageView(context);
        mErrorText = newText(context, "加载失败");
        mReloadButton = new Button(context);
        mReloadButton.setText("重新加载");
        mReloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReloadListener != null) {
                    mOnReloadListener.onReload(v);
                }
            }
        });
        mErrorView.addView(mErrorImage);
        mErrorView.addView(mErrorText);
        mErrorView.addView(mReloadButton);

        mLoadingView = new ProgressBar(context);
        // The empty and error views fill the whole layout; the progress bar keeps its own size and
        // is centred.
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Called here too, so the overlays start hidden even when the layout is built in code and
        // never inflated.
        showStatusViews();
    }

    private LinearLayout newStateColumn(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        return column;
    }

    private TextView newText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        int pad = dp(12);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, which truncates
        // to 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private boolean isStateView(View child) {
        // Identity checks separate the built overlays from everything else, so any other direct
        // child counts as content.
        return child == mEmptyView || child == mErrorView || child == mLoadingView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML children are added after the constructor ran, so without this call they would stay
        // visible under a non-SUCCESS status.
        showStatusViews();
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        // Any int is accepted; a value outside 0–4 hides every overlay and the content as well.
        mStatus = status;
        showStatusViews();
    }

    private void showStatusViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isStateView(child)) {
                child.setVisibility(mStatus == SUCCESS ? VISIBLE : GONE);
            }
        }
        mEmptyView.setVisibility(mStatus == EMPTY ? VISIBLE : GONE);
        // ERROR and NO_NETWORK share one view, so both show whatever text and image visibility the
        // setters last applied.
        mErrorView.setVisibility(mStatus == ERROR || mStatus == NO_NETWORK ? VISIBLE : GONE);
        mLoadingView.setVisibility(mStatus == LOADING ? VISIBLE : GONE);
        if (mStatus != SUCCESS) {
            // State views were added first, so they must be raised above the XML content.
            bringChildToFront(mStatus == EMPTY ? mEmptyView : mStatus == LOADING ? mLoadingView : mErrorView);
        }
    }

    public void setOnReloadListener(OnReloadListener listener) {
        mOnReloadListener = listener;
    }

    public void setEmptyText(CharSequence text) {
        mEmptyText.setText(text);
    }

    public void setEmptyImage(int resId) {
        mEmptyImage.setImageResource(resId);
    }

    /**
     * Width and height are in dp.
     */
    public void setEmptyImage(int resId, int widthDp, int heightDp) {
        mEmptyImage.setImageResource(resId);
        // New LinearLayout params replace the image's default size inside the empty column with
        // the dp values converted to pixels.
        mEmptyImage.setLayoutParams(new LinearLayout.LayoutParams(dp(widthDp), dp(heightDp)));
    }

    public void setErrorText(String text) {
        mErrorText.setText(text);
    }

    public void setErrorImageVisible(boolean visible) {
        mErrorImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setReloadButtonText(String text) {
        mReloadButton.setText(text);
    }

    public interface OnReloadListener {
        void onReload(View v);

        void emptyOnReload(View v);
    }
}
