// Stand-in for XPopup 2.4.x: com.lxj.xpopup.interfaces.OnSrcViewUpdateListener: told which page the
// image viewer now shows, so the caller can hand it the matching source ImageView (updateSrcView).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
