/*
 * A plain RecyclerView adapter showing one bonus detail row per BonusItemMapListBean. Each row
 * shows the payee name, the tax withheld, the amount actually paid and the bonus amount in a
 * SuperMenuItemView. The list and the click listener are kept as the constructor receives them,
 * and a null list counts as empty. A tap on a row calls the listener with the row's position and
 * 0.
 */
package cn.selvolix.puma.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.BonusItemMapListBean;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class BonusMXAdapter extends RecyclerView.Adapter<BonusMXAdapter.MyViewHolder> {

    private Context mContext;
    private List<BonusItemMapListBean> mList;

    private CustomOnItemClickListener mListener;

    public BonusMXAdapter(Context context, List<BonusItemMapListBean> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The inflated view is attached to parent only for its layout parameters (attachToRoot
        // false), as RecyclerView adds it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_bonus_mx_item_body, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        BonusItemMapListBean bean = mList.get(position);

        // The payee name passes through getFilterListTextValue before display.
        holder.miv.setTopLeftTextString(DataExtKt.getFilterListTextValue(bean.getPayeeName()));

        holder.miv.setCenterLeftTextString("代扣个税：" + FmtUtil.fmtAmount(bean.getTaxAmount()));
        holder.miv.setBottomLeftTextString("实付金额：" + FmtUtil.fmtAmount(bean.getAmount()));


        holder.miv.setCenterRightTextString(FmtUtil.fmtAmount(bean.getBonusAmount()));

        // A new listener is made on every bind and keeps the position passed to that bind. It
        // reports the index the row had when it was last bound.
        holder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener must be non-null, or a tap throws NullPointerException.
                mListener.onItemClick(position, v, 0);
            }
        });
    }


    @Override
    public int getItemCount() {

        // A null list gives a count of 0, so nothing is ever bound from it.
        if (mList != null) {

            return mList.size();
        } else {

            return 0;
        }
    }


    /**
     * The holder looks up the menu item view once per inflated row, so binds do not search the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        SuperMenuItemView miv;


        public MyViewHolder(View itemView) {
            super(itemView);

            miv = itemView.findViewById(R.id.miv);
        }
    }
}
