/*
 * A plain RecyclerView adapter that shows payment-application records. Each record is one
 * SuperMenuItemView with trade date, document number and amount. The list is kept by reference, so
 * the caller must call the notify methods after changing it. Taps go to the supplied listener with
 * the bound position and a fixed code of 0.
 */
package cn.selvolix.puma.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.PayList;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class ShenQingFuKuanJiLuAdapter extends RecyclerView.Adapter<ShenQingFuKuanJiLuAdapter.MyViewHolder> {
    private List<PayList> mList;
    private Context mContext;
    private CustomOnItemClickListener mListener;

    public ShenQingFuKuanJiLuAdapter(Context context, List<PayList> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent and false, so the parent supplies layout params without the view
        // being attached twice.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_shen_qing_ji_lu_item_body, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // mListener is used in the click handler without a null check, so it must be supplied.
        PayList item = mList.get(position);
        // Three slots are filled: the date at top left, the document number at center left and the
        // formatted amount at center right.
        holder.miv.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
        holder.miv.setCenterLeftTextString(item.getDocuNo());
        holder.miv.setCenterRightTextString(FmtUtil.fmtAmount(item.getAmount()));
        holder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position, v, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read straight from the shared list, so it must match what was last notified.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView miv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain a SuperMenuItemView with this id, or the cast fails.
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
        }
    }
}
