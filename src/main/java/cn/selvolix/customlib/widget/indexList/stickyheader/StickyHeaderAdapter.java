package cn.selvolix.customlib.widget.indexList.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter side of {@link StickyHeaderDecoration}: rows with the same header id share one header.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);

    int getItemCount();
}
