/*
 * Feeds a pinyin-indexed country-code list to a RecyclerView that has sticky letter headers. Each
 * row shows the item's name followed by its code in parentheses. Clicks go to the supplied
 * listener along with the row position. getHeaderId drives the grouping: adjacent rows with the
 * same first character share one header, and that header's text is the character itself.
 */
package cn.selvolix.puma.ui.adapter.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.indexList.adapter.HeaderHolder;
import cn.selvolix.customlib.widget.indexList.adapter.IndexContentHolder;
import cn.selvolix.customlib.widget.indexList.cn.CNPinyin;
import cn.selvolix.customlib.widget.indexList.search.IndexListItem;
import cn.selvolix.customlib.widget.indexList.stickyheader.StickyHeaderAdapter;
import cn.selvolix.puma.R;

import java.util.List;

public class PickCountryCodeAdapter extends RecyclerView.Adapter<IndexContentHolder> implements StickyHeaderAdapter<HeaderHolder> {

    private List<CNPinyin<IndexListItem>> cnPinyinList;
    private CustomOnItemClickListener listener;

    public PickCountryCodeAdapter(List<CNPinyin<IndexListItem>> cnPinyinList, CustomOnItemClickListener listener) {
        this.cnPinyinList = cnPinyinList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cnPinyinList.size();
    }

    @Override
    public IndexContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndexContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_code_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(IndexContentHolder holder, final int position) {
        IndexListItem data = cnPinyinList.get(position).data;
        // For name "Aland" and code "358" the row reads "Aland (358) ", with a trailing space.
        holder.mItemView.setCenterLeftTextString(data.name + " (" + data.code + ") ");
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reports the position captured when the row was bound, with 0 as the third
                // argument.
                listener.onItemClick(position, v, 0);
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // The first character widens to a long, so 'A' gives 65, and every row starting with 'A'
        // shares that header ID.
        return cnPinyinList.get(position).getFirstChar();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder headerHolder, int position) {
        // String.valueOf on the char gives a one-letter header such as "A".
        headerHolder.tv_header.setText(String.valueOf(cnPinyinList.get(position).getFirstChar()));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_index_list, parent, false));
    }

}
