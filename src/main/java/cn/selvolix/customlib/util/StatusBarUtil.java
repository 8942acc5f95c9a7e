/*
 * Sets the status bar color, makes the bar transparent with content drawn beneath it, and switches
 * its icons between dark and light by editing window flags and the decor view's system UI
 * visibility bits. Each method reads the current bits and only adds or clears its own, so the
 * calls can be combined.
 */
package cn.selvolix.customlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色, 透明与图标明暗.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** 状态栏着色 (颜色值). */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status flag overrides setStatusBarColor, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** 内容延伸到半透明的状态栏下. */
    public static void setTranslucent(Activity activity) {
        setTransparentForImageView(activity, null);
    }

    /**
     * 状态栏全透明, 内容 (如顶部图片) 延伸到状态栏下; needOffsetView 不为 null 时其下移一个状态栏高度.
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // reported insets fixed when bars show or hide; the OR keeps existing bits such as the
        // light-icon flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (needOffsetView != null) {
            // Adds to the current top padding, so calling this twice on the same view shifts it
            // down by two status bar heights.
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(),
                    needOffsetView.getPaddingTop() + getStatusBarHeight(activity),
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }

    /** 浅色状态栏背景: 图标与文字用深色. */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 深色状态栏背景: 图标与文字用浅色. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar height dimension by name; returns 0 if that resource
        // does not exist.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
