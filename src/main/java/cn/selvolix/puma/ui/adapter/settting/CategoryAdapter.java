/*
 * Renders each Category as a row with an icon, category name, subject name, an enabled or disabled
 * label and two flag icons. The type given to the constructor only picks the fallback icon for a
 * category that has none.
 */
package cn.selvolix.puma.ui.adapter.settting;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.CategoryIconBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @describe：分类适配器
 */
public class CategoryAdapter extends QuickAdapter<Category> {

    private int mCategoryType;

    public CategoryAdapter(int categoryType, List<Category> dataList) {
        super(dataList, R.layout.item_category);
        mCategoryType = categoryType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        String icon = item.getIcon();
        ImageView iv = helper.getView(R.id.iv_category_icon);
        // Only a null icon falls back: type 2 uses the "icon-manual_cost" key and every other type
        // uses "icon-manual_income". An empty string is passed to the lookup unchanged.
        CategoryIconBean bean = (mCategoryType == 2 ?
                (icon != null ? BizDataUtil.getCategoryIconBean(icon) : BizDataUtil.getCategoryIconBean("icon-manual_cost")) :
                (icon != null ? BizDataUtil.getCategoryIconBean(icon) : BizDataUtil.getCategoryIconBean("icon-manual_income")));
        iv.setImageResource(bean.drawable);
        helper.setText(R.id.tv_category_name, item.getCategoryName());
        helper.setText(R.id.tv_subject_name, item.getSubjectName());
        // Status "0" gives the disabled label; any other value, null included, gives the enabled
        // one.
        if (TextUtils.equals("0", item.getStatus())) {
            helper.setText(R.id.tv_status, "已停用");
        } else {
            helper.setText(R.id.tv_status, "已启用");
        }
        // setVisible hides with INVISIBLE rather than GONE, so both flag icons keep their space in
        // the row.
        helper.setVisible(R.id.iv_is_stick, item.isStick());
        helper.setVisible(R.id.iv_is_bx, TextUtils.equals("1", item.getIsReimburse()));
    }
}
