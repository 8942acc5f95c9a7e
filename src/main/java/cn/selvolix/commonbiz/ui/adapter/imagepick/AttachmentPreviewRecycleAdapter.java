/*
 * Thumbnail strip for attachment preview. Entries without an attachmentUrl become an add tile, and
 * the others show the image with a border when selected. View type 1 means an image and 0 means
 * the add tile; the type is decided in getItemViewType and used both to choose the layout and to
 * skip image binding. Tapping any tile reports its current position to the listener with 0 as the
 * third argument, leaving the caller to tell the add tile from an image.
 */
package cn.selvolix.commonbiz.ui.adapter.imagepick;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;

import java.util.ArrayList;

public class AttachmentPreviewRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    ArrayList<ImageItem> mList;
    CustomOnItemClickListener mListener;

    private int mOperateType;

    public AttachmentPreviewRecycleAdapter(Context context, ArrayList<ImageItem> list, int operateType, CustomOnItemClickListener listener) {
        this.mList = list;
        this.mContext = context;
        this.mListener = listener;
        this.mOperateType = operateType;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty URL yields type 0; e.g. a list whose URLs are "a.jpg", "b.jpg", "" gives
        // types 1, 1, 0.
        if (TextUtils.isEmpty(mList.get(position).attachmentUrl)) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {  // 图片
            View view = LayoutInflater.from(mContext).inflate(R.layout.image_pick_item_pic_take_recycle, parent, false);
            return new Holder(view);
        } else {
            // 无附件地址时显示添加项
            View view = LayoutInflater.from(mContext).inflate(R.layout.image_pick_item_pic_take_recycle_add, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            ImageItem item = mList.get(position);
            final Holder recycleHolder = (Holder) holder;

            // Add tiles skip the border and the image loading, but their layout must still contain
            // fl_image, because the click listener is set on it for both types.
            if (getItemViewType(position) == 1) {
                // The border shows only for items with isSelected and is set to GONE otherwise, so
                // a recycled holder never keeps a stale border.
                recycleHolder.mViewBorder.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
                ImageUtils.loadImage(mContext,item.attachmentUrl,recycleHolder.ivImage);
            }
            // holder.getAdapterPosition is read at click time instead of capturing position, so
            // clicks stay correct after items move.
            recycleHolder.flImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(holder.getAdapterPosition(), view, 0);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * One static holder serves both layouts; any view missing from a layout comes back null from
     * findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        View mViewBorder;
        FrameLayout flImage;

        public Holder(View itemView) {
            super(itemView);

            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            mViewBorder = itemView.findViewById(R.id.view_border);
            flImage = (FrameLayout) itemView.findViewById(R.id.fl_image);
        }
    }
}
