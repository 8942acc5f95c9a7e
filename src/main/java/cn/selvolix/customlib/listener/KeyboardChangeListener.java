/*
 * Registers itself on the decor view's layout observer when constructed and recomputes the
 * keyboard state on every layout pass, calling the listener only when that state flips.
 */
package cn.selvolix.customlib.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起: 比较窗口可见区域与根视图的高度, 差值超过根视图高度的 1/4 视为键盘弹出.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private KeyBoardListener mKeyBoardListener;
    private boolean mShowing;

    public interface KeyBoardListener {
        /**
         * @param isShow         键盘是否显示
         * @param keyboardHeight 键盘高度 (收起时为 0)
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        // Example: root height 2000 and visible bottom 1200 give a height of 800, which is above
        // 2000 / 4 = 500, so the keyboard counts as shown.
        int rootHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = rootHeight - visible.bottom;
        boolean show = keyboardHeight > rootHeight / 4;
        // mShowing starts false, so layouts without a keyboard report nothing until it first
        // appears.
        if (show != mShowing) {
            mShowing = show;
            if (mKeyBoardListener != null) {
                mKeyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }
}
