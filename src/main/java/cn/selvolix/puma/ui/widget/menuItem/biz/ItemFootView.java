/*
 * Footer that lists named amounts, one row per entry. It has only the (Context, AttributeSet)
 * constructor, so it is meant to be inflated from XML. Each setData call rebuilds the list from
 * scratch.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemFootView extends FrameLayout {

    private LinearLayout mLl;
    private Context mContext;

    public ItemFootView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        inflate(context, R.layout.layout_item_foot_view, this);

        init();
    }

    private void init() {
        mLl = (LinearLayout) findViewById(R.id.ll);
    }

    public void setData(LinkedHashMap<String, Double> params) {

        // Existing rows are cleared first, so repeated calls replace the list rather than append
        // to it.
        mLl.removeAllViews();

        // LinkedHashMap iterates in insertion order, so {"Total": 12.5, "Tax": 1.5} produces a
        // Total row followed by a Tax row. An empty map leaves the footer empty.
        for (Map.Entry<String, Double> entry : params.entrySet()) {
            View contentView = ViewUtil.getContentView(mContext, R.layout.item_foot_view);
            TextView tvName = (TextView) contentView.findViewById(R.id.tv_name);
            TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
            tvName.setText(entry.getKey());
            tvAmount.setText(FmtUtil.fmtAmount(entry.getValue()));

            mLl.addView(contentView);
        }
    }
}
