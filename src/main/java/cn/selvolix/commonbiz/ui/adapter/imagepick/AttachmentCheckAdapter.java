/*
 * Read-only attachment list with group headings mixed in. Items whose fileType is "-1" are
 * headings that show their fileName. Other items use the shared file row with preview and icon
 * clicks but no delete. The view type from getItemViewType picks the heading layout in
 * onCreateViewHolder and the branch taken in convert.
 */
package cn.selvolix.commonbiz.ui.adapter.imagepick;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AttachmentCheckAdapter extends BaseAttachmentAdapter {
    private final static int CONTENT = 0;
    private final static int HEAD = 1;

    public AttachmentCheckAdapter(List<ImageItem> data) {
        super(data, R.layout.item_attachment_check);
    }

    //type为1的是标题item
    @Override
    public int getItemViewType(int position) {
        // Only the exact string "-1" marks a heading; a null or any other fileType gives a content
        // row.
        if (TextUtils.equals("-1", mData.get(position).fileType)) {
            return HEAD;
        } else {
            return CONTENT;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD) {
            BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.head_item_attachment, parent, false));
            return holder;
        }
        // Every other type falls back to the adapter's single layout, item_attachment_check.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder help, ImageItem item) {
        switch (help.getItemViewType()) {//判断item的类型
            case CONTENT:
                setCommonView(help, item);
                help.addOnClickListener(R.id.tv_preview,
                        R.id.iv_attachment_icon);
                // As in the editable list, the verified label shows only when verified is "1".
                help.setGone(R.id.tv_verified, TextUtils.equals("1", item.verified));
                break;
            case HEAD:
                help.setText(R.id.tv_head, item.fileName);
                break;
        }

    }
}
