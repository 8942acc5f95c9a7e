// Stand-in for XPopup 2.4.x: com.lxj.xpopup.XPopup and its Builder: collects the options the project
// sets, then builds the popup (asCustom / asImageViewer) ready to show().
package com.lxj.xpopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.ImageViewerPopupViewAccess;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.Collections;
import java.util.List;

public final class XPopup {
    private XPopup() {
    }

    /** Drops a long press pending on the view, so the touch that opened a popup does not also long-click. */
    public static void fixLongClick(View view) {
        view.cancelLongPress();
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDestroyOnDismiss(boolean destroy) {
            info.destroyOnDismiss = destroy;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            info.callback = callback;
            return this;
        }

        public Builder offsetY(int offsetY) {
            info.offsetY = offsetY;
            return this;
        }

        /**
         * Only PositionPopupView reads this in the stub, and only for TranslateFromTop, while
         * XPopup applies the chosen animation to other popup types too.
         */
        public Builder popupAnimation(PopupAnimation animation) {
            info.animation = animation;
            return this;
        }

        public Builder isCenterHorizontal(boolean center) {
            info.centerHorizontal = center;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            info.position = position;
            return this;
        }

        public Builder hasShadowBg(Boolean shadow) {
            info.hasShadowBg = shadow;
            return this;
        }

        /** Remembers where the user last put a finger on {@code view}; attached popups point there. */
        @SuppressLint("ClickableViewAccessibility")
        public Builder watchView(View view) {
            info.watchView = view;
            view.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    info.touchX = event.getRawX();
                    info.touchY = event.getRawY();
                }
                return false;
            });
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info.copy();
            return popupView;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  OnSrcViewUpdateListener listener, XPopupImageLoader loader) {
            ImageViewerPopupView view = new ImageViewerPopupView(context);
            ImageViewerPopupViewAccess.set(view, srcView, currentPosition, urls, listener, loader);
            view.popupInfo = info.copy();
            return view;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader loader) {
            return asImageViewer(srcView, 0, Collections.singletonList(url), null, loader);
        }
    }
}
