/*
 * Binds ProductGroupItem rows to a title layout with a name text and an arrow icon, styling each
 * row by whether its group ID matches mCurNode. The matching row, or every row when no current
 * node is set, uses the main text colour and hides the arrow. Every other row uses the primary
 * colour and shows the arrow.
 */
package cn.selvolix.puma.ui.adapter.component;

import android.text.TextUtils;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.ProductGroupItem;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NodeGroupTitleAdapter extends QuickAdapter<ProductGroupItem> {
    protected ProductGroupItem mCurNode;

    public NodeGroupTitleAdapter(List<ProductGroupItem> data, ProductGroupItem curNode) {
        super(data, R.layout.item_node_pick_title);
        mCurNode = curNode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductGroupItem item) {
        TextView textView = helper.getView(R.id.tv_node_name);
        textView.setText(item.getGroupName());
        if (mCurNode != null) {
            // TextUtils.equals is null-safe, so a row whose group ID is null matches a current
            // node whose ID is also null.
            if (TextUtils.equals(mCurNode.getProductGroupId(), item.getProductGroupId())) {
                textView.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
                helper.setVisible(R.id.iv_arrow, false);
            } else {
                textView.setTextColor(ViewUtil.getColor(R.color.colorPrimary));
                helper.setVisible(R.id.iv_arrow, true);
            }
        } else {
            textView.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
            helper.setVisible(R.id.iv_arrow, false);
        }
    }

    /**
     * This only stores the node. Rows that are already bound keep their old colours until the
     * adapter is refreshed.
     */
    public void setCurNode(ProductGroupItem curNode) {
        mCurNode = curNode;
    }
}
