package cn.selvolix.customlib.widget.indexList.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a sticky index header; the header layout's root is the TextView showing the letter.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public final TextView tv_header;

    public HeaderHolder(View itemView) {
        super(itemView);
        tv_header = (TextView) itemView;
    }
}
