/*
 * Attachment list adapter that draws the shared file row and makes the delete, preview and icon
 * views clickable through the adapter's child click listener.
 */
package cn.selvolix.commonbiz.ui.adapter.imagepick;

import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AttachmentAdapter extends BaseAttachmentAdapter {

    public AttachmentAdapter(List<ImageItem> data) {
        super(data, R.layout.item_attachment_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        setCommonView(helper, item);
        helper.addOnClickListener(R.id.iv_attachment_del,
                R.id.tv_preview,
                R.id.iv_attachment_icon);
        // The verified label shows only when item.verified is exactly "1"; null or any other value
        // hides it.
        helper.setGone(R.id.tv_verified, TextUtils.equals("1", item.verified));
    }
}
