// Stand-in for XPopup 2.4.x: com.lxj.xpopup.interfaces.XPopupImageLoader: how the image viewer loads a
// picture into a view and gets it as a file (for saving).
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
