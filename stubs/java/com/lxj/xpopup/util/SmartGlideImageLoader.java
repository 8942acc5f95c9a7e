// Stand-in for XPopup 2.4.7+: com.lxj.xpopup.util.SmartGlideImageLoader: loads viewer images with Glide.
package com.lxj.xpopup.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class SmartGlideImageLoader implements XPopupImageLoader {
    private final boolean originalSize;
    private final int errorImage;

    /**
     * @param originalSize load pictures at their own size instead of the view's size
     * @param errorImage   drawable shown when loading fails, 0 for none
     */
    public SmartGlideImageLoader(boolean originalSize, int errorImage) {
        this.originalSize = originalSize;
        this.errorImage = errorImage;
    }

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(imageView).load(uri);
        if (errorImage != 0) request = request.error(errorImage);
        if (originalSize) request = request.override(Target.SIZE_ORIGINAL);
        request.into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
