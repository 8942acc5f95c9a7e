/*
 * Renders sub-level Category rows with an icon, the name, an enabled or disabled label and two
 * flag icons. It matches CategoryAdapter except that it has no subject name and no fallback icon.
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
public class CategorySubAdapter extends QuickAdapter<Category> {

    public CategorySubAdapter(List<Category> dataList) {
        super(dataList, R.layout.item_sub_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        ImageView iv = helper.getView(R.id.iv_category_icon);
        // The icon key goes straight to the lookup, null included; no default key is substituted
        // here.
        CategoryIconBean bean = BizDataUtil.getCategoryIconBean(item.getIcon());
        iv.setImageResource(bean.drawable);
        helper.setText(R.id.tv_category_name, item.getCategoryName());
        // Only status "0" reads as disabled; null and every other value read as enabled.
        if (TextUtils.equals("0", item.getStatus())) {
            helper.setText(R.id.tv_status, "已停用");
        } else {
            helper.setText(R.id.tv_status, "已启用");
        }
        helper.setVisible(R.id.iv_is_stick, item.isStick());
        // The reimbursement flag icon shows only when getIsReimburse is exactly "1".
        helper.setVisible(R.id.iv_is_bx, TextUtils.equals("1", item.getIsReimburse()));
    }
}
