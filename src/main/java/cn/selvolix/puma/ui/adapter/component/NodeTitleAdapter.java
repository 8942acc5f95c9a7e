/*
 * Binds Department rows to a title layout with a name text and an arrow icon, styling each row by
 * whether its department ID matches mCurNode. The matching row, or every row when mCurNode is
 * null, gets the main text colour with the arrow hidden. Other rows get the primary colour with
 * the arrow shown.
 */
package cn.selvolix.puma.ui.adapter.component;

import android.text.TextUtils;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NodeTitleAdapter extends QuickAdapter<Department> {
    /**
     * This field is protected so the account-manager subclass can read it in its own convert.
     */
    protected Department mCurNode;

    public NodeTitleAdapter(List<Department> data, Department curNode) {
        super(data, R.layout.item_node_pick_title);
        mCurNode = curNode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Department item) {
        TextView textView = helper.getView(R.id.tv_node_name);
        textView.setText(item.getDeptName());
        if (mCurNode != null) {
            // The comparison is null-safe, so a null department ID matches a current node that
            // also has a null ID.
            if (TextUtils.equals(mCurNode.getDeptId(), item.getDeptId())) {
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
     * This only stores the node. Bound rows show the new colours only after the adapter is
     * refreshed.
     */
    public void setCurNode(Department curNode) {
        mCurNode = curNode;
    }
}
