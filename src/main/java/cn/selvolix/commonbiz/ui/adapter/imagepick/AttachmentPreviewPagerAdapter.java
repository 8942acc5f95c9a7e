/*
 * Pages through attachments, showing zoomable images and a name-only tip page for other files.
 * Each ImageItem's item type picks the layout registered in the constructor, so items must report
 * 0 for images and 1 for files. Long-pressing an image hands the item to the callback set with
 * setLongClickCallBack.
 */
package cn.selvolix.commonbiz.ui.adapter.imagepick;

import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

/**
 * comment:文件和图片预览的adapter
 */

public class AttachmentPreviewPagerAdapter extends BaseMultiItemQuickAdapter<ImageItem, BaseViewHolder> {

    private static final int IMAGE_TYPE = 0; // 图片
    private static final int FILE_TYPE = 1;// 文件

    private CustomOnClickCallBack<ImageItem> mLongClickCallBack;

    private int mOperateType;

    public AttachmentPreviewPagerAdapter(ArrayList<ImageItem> data, int operateType) {
        super(data);
        this.mOperateType = operateType;
        addItemType(FILE_TYPE, R.layout.image_pick_layout_accessory_tips);
        addItemType(IMAGE_TYPE, R.layout.image_pick_item_image_view);

    }

    /**
     * This may be called at any time; passing null turns the long-press action off.
     */
    public void setLongClickCallBack(CustomOnClickCallBack<ImageItem> longClickCallBack) {
        this.mLongClickCallBack = longClickCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ImageItem item) {
        switch (helper.getItemViewType()) {
            case IMAGE_TYPE:
                PhotoView imageView = helper.getView(R.id.photo);
                // The callback field is read at press time, so a callback set after binding still
                // takes effect. Returning false leaves the long press unconsumed.
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mLongClickCallBack != null) {
                            mLongClickCallBack.callBack(item);
                        }
                        return false;
                    }
                });
                ImageUtils.loadImage(mContext,item.attachmentUrl,imageView);
                break;
            case FILE_TYPE:
                // File pages show only the file name; nothing is loaded for them.
                helper.setText(R.id.tv_accessory_name, item.fileName);
                break;
        }
    }
}
