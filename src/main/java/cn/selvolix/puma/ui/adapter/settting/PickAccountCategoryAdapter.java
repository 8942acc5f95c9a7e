/*
 * Lists Subject entries as a flat, indented tree. Level 1 rows get one background and deeper rows
 * a gray one, and each name is indented 10dp per level below the top.
 */
package cn.selvolix.puma.ui.adapter.settting;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PickAccountCategoryAdapter extends BaseQuickAdapter<Subject, BaseViewHolder> {

    public PickAccountCategoryAdapter(List<Subject> data) {
        super(R.layout.item_account_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Subject item) {
        LinearLayout lly = helper.getView(R.id.lly);
        TextView tvCategoryName = helper.getView(R.id.tv_category_name);
        int level = item.getLevel();
        // A background is set on both branches, so a recycled row never keeps the previous item's
        // background.
        if (level == 1) {
            lly.setBackgroundResource(R.drawable.selector_item_layout);
        } else {
            lly.setBackgroundResource(R.drawable.selector_item_gray);
        }
        // The left padding is 10dp times (level - 1), converted to pixels: level 1 gets 0 and
        // level 3 gets 20dp.
        tvCategoryName.setPadding(DimensionUtility.dip2px(mContext, 10) * (level - 1), 0, 0, 0);
        helper.setText(R.id.tv_category_name, item.getSubjectName());
    }

}
