/*
 * Shows a list of BuildDialogItem as RecyclerView rows, each a single text view with the item's
 * name. A click on a row is passed to the listener with the row position and the code 3. On every
 * bind the adapter sets both the text color and the background, so recycled rows never keep
 * another row's styling: the first row gets a top selector and every other row a center selector.
 */
package cn.selvolix.customlib.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.widlib.R;

import java.util.List;

public class BuildDialogListAdapter extends RecyclerView.Adapter<BuildDialogListAdapter.Holder> {

    private Context mContext;
    private List<BuildDialogItem> mList;
    private CustomOnItemClickListener mListener;

    public BuildDialogListAdapter(Context context, List<BuildDialogItem> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        // The list is stored as given, not copied, so later changes to it show up only after the
        // adapter is notified.
        mList = list;
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_item_text_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // mList must not be null here, and getItemCount needs that too.
        BuildDialogItem item = mList.get(position);

        holder.mTextView.setText(item.getName());
        // A new click listener is attached on every bind, replacing the one from the view's
        // previous row.
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, clicks are ignored. The code 3 is fixed for every row.
                if (mListener != null)
                    mListener.onItemClick(position, v, 3);
            }
        });

        // A nonzero colorId is resolved as a color resource. 0 falls back to tv_color_main_text,
        // so recycled rows lose a previous item's color.
        if (item.getColorId() != 0) {
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, item.getColorId()));
        } else {
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_main_text));
        }

        // Only position 0 gets the top-style background. Both branches set a background because
        // the views are reused.
        if (position == 0) {
            holder.mTextView.setBackgroundResource(R.drawable.selector_builder_dialog_top);
        } else {
            holder.mTextView.setBackgroundResource(R.drawable.selector_builder_dialog_center);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the tv_text lookup, so binding doesn't repeat findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public Holder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_text);
        }
    }
}
