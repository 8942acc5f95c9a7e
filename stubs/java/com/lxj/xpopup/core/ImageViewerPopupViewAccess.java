// Part of the XPopup 2.4.x stand-in: lets XPopup.Builder fill an ImageViewerPopupView.
package com.lxj.xpopup.core;

import android.widget.ImageView;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public final class ImageViewerPopupViewAccess {
    private ImageViewerPopupViewAccess() {
    }

    public static void set(ImageViewerPopupView view, ImageView srcView, int position, List<Object> urls,
                           OnSrcViewUpdateListener listener, XPopupImageLoader loader) {
        view.srcView = srcView;
        view.position = position;
        view.urls.clear();
        if (urls != null) view.urls.addAll(urls);
        view.srcViewUpdateListener = listener;
        view.imageLoader = loader;
    }
}
