/*
 * Lists companies under pinned section headers and marks disabled companies differently depending
 * on whether the user is their main admin. For a main admin's disabled company, the row shows a
 * disabled tag and an enable button whose click sends the row's adapter position to the callback.
 * All other companies hide both views. A non-admin's disabled company instead gets a fixed text
 * prefix before its name. Header rows only show the section name.
 */
package cn.selvolix.puma.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CorpManagerAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<CorpInfo>> {
    private CustomOnClickCallBack<Integer> mCallBack;

    public CorpManagerAdapter(List<PinnedHeaderEntity<CorpInfo>> data, CustomOnClickCallBack<Integer> messageCallBack) {
        super(data);
        this.mCallBack = messageCallBack;
        // This registers the header and data layouts declared below.
        addItemTypes();
    }

    @Override
    protected void addItemTypes() {
        // 1: header row, 0: company row
        addItemType(TYPE_HEADER, R.layout.adapter_item_corp_mgr_sub_head);
        addItemType(TYPE_DATA, R.layout.item_corp_manager);
    }

    @Override
    protected void convert(final BaseViewHolder holder, PinnedHeaderEntity<CorpInfo> item) {
        CorpInfo corp = item.getData();
        switch (holder.getItemViewType()) {
            case TYPE_DATA: {
                TextView tv_corpName = holder.getView(R.id.tv_name);
                TextView tv_disabled = holder.getView(R.id.tv_disabled);
                TextView tv_enable = holder.getView(R.id.tv_enable);
                // Every branch sets the visibility of both the tag and the button, so a recycled
                // row never keeps the views of an earlier company.
                if (corp.isMainAdmin()) {
                    if (corp.isDisable()) {
                        tv_corpName.setText(corp.getCorpName());
                        tv_disabled.setVisibility(View.VISIBLE);
                        // A new listener is set on each bind. getAdapterPosition is read at click
                        // time and counts header rows, so with a header at 0 the first company
                        // reports 1.
                        tv_enable.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCallBack.callBack(holder.getAdapterPosition());
                            }
                        });
                        tv_enable.setVisibility(View.VISIBLE);
                    } else {
                        tv_disabled.setVisibility(View.GONE);
                        tv_enable.setVisibility(View.GONE);
                        tv_corpName.setText(corp.getCorpName());
                    }
                } else {
                    if (corp.isDisable()) {
                        // The prefix is joined directly to the name, with no space between them.
                        tv_corpName.setText("【已停用】" + corp.getCorpName());
                    } else {
                        tv_corpName.setText(corp.getCorpName());
                    }
                    tv_disabled.setVisibility(View.GONE);
                    tv_enable.setVisibility(View.GONE);
                }
                break;
            }
            case TYPE_HEADER:
                holder.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
            default:
                break;
        }
    }
}
