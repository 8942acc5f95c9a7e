/*
 * Grid adapter for an album's photos, where tapping a photo toggles its selection in the shared
 * ImagePicker singleton. Each bind loads the thumbnail from attachmentUrl and sets the check box
 * and mask from the picker's current selection. A tap deselects the photo, or selects it if the
 * picker's limit check with the uploaded list allows, or otherwise reports the limit. The listener
 * is told through onItemClick's third argument: 0 after a change and -1 when the limit blocked a
 * selection. The adapter keeps no selection state of its own, so every rebind reflects the picker.
 */
package cn.selvolix.commonbiz.ui.adapter.imagepick;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.widget.SuperCheckBox;
import cn.selvolix.customlib.imagepick.Utils;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;

import java.util.ArrayList;

public class AlbumDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<ImageItem> mList;
    private ArrayList<ImageItem> mUploadedList; // 已经上传的条目
    private CustomOnItemClickListener mListener;
    private int mImageSize;// 每个条目的大小

    public AlbumDetailAdapter(Context context, ArrayList<ImageItem> images, ArrayList<ImageItem> uploadedList, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = images;
        this.mListener = listener;
        this.mUploadedList = uploadedList;
        // Item height comes from the picker utility's width computation, and the context is cast
        // to Activity, so it must be an Activity.
        this.mImageSize = Utils.getImageItemWidth((Activity) mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_detail, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        final Holder holder = (Holder) viewHolder;
        final ImageItem imageItem = mList.get(position);
        ImageUtils.loadImage(mContext, imageItem.attachmentUrl, holder.ivThumb);
        // 判断是否被选中
        if (ImagePicker.getInstance().isImageSelected(imageItem)) {
            // Both branches set the check box and the mask, because a recycled holder may still
            // show the previous item's state.
            holder.cbCheck.setChecked(true);
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            holder.cbCheck.setChecked(false);
            holder.mask.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is read again at tap time instead of being taken from bind, so a
                // change made elsewhere since binding is honoured.
                if (ImagePicker.getInstance().isImageSelected(imageItem)) {
                    // Deselecting never checks the limit; the uploaded list is passed to the
                    // picker along with the item.
                    ImagePicker.getInstance().toggleImageSelected(imageItem, mUploadedList);
                    holder.cbCheck.setChecked(false);
                    holder.mask.setVisibility(View.GONE);
                    if (mListener != null) {
                        // getAdapterPosition gives the holder's current position, which can differ
                        // from the position it was bound at once items have moved.
                        mListener.onItemClick(holder.getAdapterPosition(), view, 0);
                    }
                } else { // 选择
                    // The limit check also receives the uploaded list.
                    if (!ImagePicker.getInstance().isLimited(mUploadedList)) {
                        ImagePicker.getInstance().toggleImageSelected(imageItem, mUploadedList);
                        holder.cbCheck.setChecked(true);
                        holder.mask.setVisibility(View.VISIBLE);
                        if (mListener != null) {
                            mListener.onItemClick(holder.getAdapterPosition(), view, 0);
                        }
                    } else { // 提示已达最大值
                        if (mListener != null) {
                            // A third argument of -1 tells the caller the maximum was reached and
                            // nothing changed.
                            mListener.onItemClick(holder.getAdapterPosition(), view, -1);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private ImageView ivThumb;
        private View mask;
        private View checkView;
        private SuperCheckBox cbCheck;

        public Holder(View itemView) {
            super(itemView);
            // Height is fixed to mImageSize, so grid cells stay uniform whatever size the
            // thumbnail has.
            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mImageSize));
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            mask = itemView.findViewById(R.id.mask);
            cbCheck = (SuperCheckBox) itemView.findViewById(R.id.cb_check);
            checkView = itemView.findViewById(R.id.check_view);
        }

    }
}
