/*
 * Extends the department title adapter with a type string that can add a drop-down arrow beside
 * the node name. convert repeats the parent's colour and arrow-visibility rules first. Then, for
 * type "-1" only, it puts an arrow drawable to the right of the text, but only on the first row
 * when the list holds exactly one node.
 */
package cn.selvolix.puma.ui.adapter.component;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NodeTitleForAccountMgrAdapter extends NodeTitleAdapter {
    private String mType;

    public NodeTitleForAccountMgrAdapter(List<Department> data, Department curNode, String type) {
        super(data, curNode);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Department item) {
        TextView textView = helper.getView(R.id.tv_node_name);
        textView.setText(item.getDeptName());
        if (mCurNode != null) {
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
        // String.valueOf turns a null type into "null", so the switch falls to default instead of
        // throwing.
        switch (String.valueOf(mType)) {
            case "-1":
                // A lone first node gets a drop-down arrow
                if (helper.getAdapterPosition() == 0 && mData.size() == 1) {
                    // Bounds are set by hand because setCompoundDrawables needs them. A 24x24 icon
                    // gets bounds (4,2) to (24,24), so it is drawn at 20 by 22 pixels.
                    Drawable drawable = ViewUtil.getDrawable(mContext, R.drawable.icon_expend_arrow_down);
                    drawable.setBounds(4, 2, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    textView.setCompoundDrawables(null, null, drawable, null);
                    textView.setCompoundDrawablePadding(DimensionUtility.dip2px(mContext, 3));
                } else {
                    // This clears any arrow left on a recycled view, for example one bound earlier
                    // while the list held a single node.
                    textView.setCompoundDrawables(null, null, null, null);
                }
                break;
            // Other types leave the text view's compound drawables untouched.
            default:
                break;
        }
    }

    /**
     * This behaves the same as the parent's setter. The list must be refreshed before the new
     * colours show.
     */
    @Override
    public void setCurNode(Department curNode) {
        mCurNode = curNode;
    }
}
