// Stand-in for XPopup 2.4.x: com.lxj.xpopup.core.ImageViewerPopupView: a full-screen pager of images
// loaded by an XPopupImageLoader, opened at a given page; tells an OnSrcViewUpdateListener of page
// changes; optional save button copies the current image into the app's Pictures folder.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {

    final List<Object> urls = new ArrayList<>();
    int position;
    ImageView srcView;
    OnSrcViewUpdateListener srcViewUpdateListener;
    XPopupImageLoader imageLoader;
    /**
     * This defaults to false here, so no save button appears unless one is asked for; XPopup shows
     * the save button unless it is turned off.
     */
    private boolean showSaveButton;
    private ViewPager pager;

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    public ImageViewerPopupView isShowSaveButton(boolean show) {
        showSaveButton = show;
        return this;
    }

    /** The view in the caller's screen that shows the current image. */
    public void updateSrcView(ImageView view) {
        // This stub only stores the view, whereas XPopup also uses it to animate the image out of
        // that view and back into it.
        srcView = view;
    }

    @Override
    protected void initPopupContent() {
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                PhotoView photo = new PhotoView(container.getContext());
                if (imageLoader != null) imageLoader.loadImage(pos, urls.get(pos), photo);
                photo.setOnClickListener(v -> dismiss());
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                position = pos;
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, pos);
            }
        });
        pager.setCurrentItem(position, false);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (showSaveButton) {
            TextView save = new TextView(getContext());
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            save.setPadding(pad, pad, pad, pad);
            save.setOnClickListener(v -> saveCurrent());
            addView(save, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END));
        }
    }

    private void saveCurrent() {
        if (imageLoader == null || position < 0 || position >= urls.size()) return;
        final Object uri = urls.get(position);
        final Context context = getContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File saved = null;
            File source = imageLoader.getImageFile(context, uri);
            // The copy goes into the app's own external Pictures folder, unlike XPopup, which
            // saves the picture to the device's photo album.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (source != null && dir != null && (dir.exists() || dir.mkdirs())) {
                File target = new File(dir, System.currentTimeMillis() + ".jpg");
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                    saved = target;
                } catch (Exception ignored) {
                    saved = null;
                }
            }
            final File result = saved;
            main.post(() -> Toast.makeText(context, result != null ? "已保存到 " + result.getPath() : "保存失败",
                    Toast.LENGTH_SHORT).show());
        }).start();
    }

    @Override
    protected void placeWindow(Window window) {
        if (window == null) return;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
