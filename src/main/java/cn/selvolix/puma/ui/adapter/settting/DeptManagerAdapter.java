/*
 * Shows each Department as a one-line menu row, with its name on the left and its child count on
 * the right.
 */
package cn.selvolix.puma.ui.adapter.settting;

import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @describe：部门管理的适配器
 **/
public class DeptManagerAdapter extends QuickAdapter<Department> {

    public DeptManagerAdapter(List<Department> dataList) {
        super(dataList, R.layout.item_line_one_arrow);
    }

    @Override
    protected void convert(BaseViewHolder helper, Department item) {
        // The root view of item_line_one_arrow must itself be a SuperMenuItemView, or this cast
        // throws.
        SuperMenuItemView superMenuItemView = (SuperMenuItemView) helper.itemView;
        superMenuItemView.setCenterLeftTextString(item.getDeptName());
        // Appending "" turns the count into the string the view expects.
        superMenuItemView.setCenterRightTextString(item.getChildSize() + "");
    }
}
