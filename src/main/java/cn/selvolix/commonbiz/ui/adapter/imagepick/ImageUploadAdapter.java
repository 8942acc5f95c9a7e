/*
 * Shows a list of image items in a RecyclerView, each loaded from its attachment URL, optionally
 * followed by one trailing "add" cell. getItemCount decides whether that extra cell exists.
 * getItemViewType marks positions past the end of the list as type 0 when adding is enabled, and
 * onCreateViewHolder turns the type into a holder class. onBindViewHolder then branches on that
 * class. The list is stored as passed in, not copied, so its current size drives every count and
 * index.
 */
package cn.selvolix.commonbiz.ui.adapter.imagepick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;

import java.util.ArrayList;

/**
 * 图片展示及上传适配器
 */

public class ImageUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Same list object the caller passed; positions below its size map one-to-one to images.
     */
    private ArrayList<ImageItem> mList;
    private boolean mIsHasAdd ;//是否有添加按钮
    private CustomOnItemClickListener mListener;
    /**
     * Compared against Constants.Operate.CHECK; in that mode delete buttons are hidden and no add
     * cell is counted.
     */
    private int mOperateType; //操作标示 0:查看

    public ImageUploadAdapter(Context context, ArrayList<ImageItem> list, int operateType, boolean isHasAdd, CustomOnItemClickListener listener){
        this.mList = list;
        this.mContext = context;
        this.mListener = listener;
        this.mOperateType = operateType;
        this.mIsHasAdd = isHasAdd;
    }

    /**
     * Example: 3 images with adding enabled gives positions 0–2 type 1 and position 3 type 0. With
     * adding disabled every position is type 1, and getItemCount never goes past the list size in
     * that case.
     */
    @Override
    public int getItemViewType(int position) {
        if(position >= mList.size() && mIsHasAdd){
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types inflate the upload layout, which holds the image, delete and add views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_upload_add , parent, false);
        // Type 1 gets the image holder; any other type gets the add holder over the same layout.
        if(viewType == 1){
            return new Holder(view);
        }
        return new HolderAdd(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Position is used directly as a list index, which holds because image holders only come
        // from positions below the list size.
        if(holder instanceof Holder){
            ImageItem item = mList.get(position);
            ImageUtils.loadImage(mContext, item.attachmentUrl, ((Holder) holder).ivImage);
            // Check mode hides delete; any other operate type shows it.
            if(mOperateType == Constants.Operate.CHECK){
                ((Holder) holder).ivDelete.setVisibility(View.GONE);//查看无删除按钮
            }else {
                ((Holder) holder).ivDelete.setVisibility(View.VISIBLE);
                ((Holder) holder).ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomOnItemClickListener listener = mListener;
                    }
                });
            }
            ((Holder) holder).ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomOnItemClickListener listener = mListener;
                }
            });
        }else if(holder instanceof  HolderAdd && mIsHasAdd){
            ((HolderAdd) holder).ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomOnItemClickListener listener = mListener;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: 2 images, limit not reached, not check mode, adding enabled gives 3. Reaching
        // the picker limit or check mode gives exactly 2 with no add cell.
        if(ImagePicker.getInstance().isLimited(mList) || mOperateType == Constants.Operate.CHECK ){//达到最大数量  || 查看状态无添加按钮
            return mList.size();
        }
        if(mIsHasAdd){
            return mList.size() + 1 ;
        }
        return mList.size() ;
    }

    /**
     * Image cell holder; looks up both the image and delete views in the shared layout.
     */
    class Holder extends  RecyclerView.ViewHolder{
        ImageView ivImage , ivDelete;
        public Holder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Add cell holder; only the add view of the shared layout is used.
     */
    class HolderAdd extends  RecyclerView.ViewHolder{
        ImageView ivAdd ;
        public HolderAdd(View itemView) {
            super(itemView);
            ivAdd = itemView.findViewById(R.id.iv_add);
        }
    }
}
