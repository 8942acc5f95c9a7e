/*
 * RecyclerView holder that looks up the row's SuperMenuItemView at id miv_item once, in its
 * constructor; the row layout must hold that view type there.
 */
package cn.selvolix.customlib.widget.indexList.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.widlib.R;

public class IndexContentHolder extends RecyclerView.ViewHolder {

    public SuperMenuItemView mItemView;


    public IndexContentHolder(View itemView) {
        super(itemView);
        mItemView = (SuperMenuItemView) itemView.findViewById(R.id.miv_item);
    }
}
