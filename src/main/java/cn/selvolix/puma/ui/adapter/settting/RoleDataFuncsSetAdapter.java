/*
 * Binds a sticky-header list of FuncsBean entries for a role's data permissions. Header rows show
 * the pinned header name. Data rows show the module name on the left and a permission summary on
 * the right. For one module code, the summary is looked up in the bean's own map. For the others
 * it is "全部权限" (all permissions) or blank. The private helpers turn an own value into a
 * comma-joined list of permission names.
 */
package cn.selvolix.puma.ui.adapter.settting;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.common.FuncsBean;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 角色数据权限adapter
 **/
public class RoleDataFuncsSetAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<FuncsBean>> {

    public RoleDataFuncsSetAdapter(List<PinnedHeaderEntity<FuncsBean>> data) {
        super(data);
    }

    @Override
    protected void addItemTypes() {
        // The data row's root view is cast to SuperMenuItemView in convert, so this layout's root
        // must be that widget.
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head);
        addItemType(TYPE_DATA, R.layout.item_line_one_arrow);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<FuncsBean> item) {
        FuncsBean bean = item.getData();
        switch (helper.getItemViewType()) {
            case TYPE_DATA:
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(bean.getModuleName());
                String rightText = "";
                // For module code "2101", getOwn() is used as a key into listToMap(). A key that
                // is not in the map gives null, which passes through the cast and is set as the
                // right text.
                if (TextUtils.equals("2101", bean.getModuleCode())) {
                    rightText = (String) bean.listToMap().get(bean.getOwn());
                } else {
                    // An own value that is neither all nor none leaves rightText as "", so only
                    // the all case shows text for these modules.
                    if (bean.ownIsAll()) {
                        rightText = "全部权限";
                    } else if (bean.ownIsNone()) {
                        rightText = "";
                    }
                }
                itemView.setCenterRightTextString(rightText);
                break;
            case TYPE_HEADER:
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
        }
    }

    /**
     * 将json的own 转化为 名称（便于展示）
     */
    private String ownToCode(String own, FuncsBean funcsBean) {
        // Maps "all" to every name in the module's map and "none" to an empty string. Any other
        // value is read as a comma-separated list of codes.
        if (TextUtils.equals("all", own)) {
            return getAllName(funcsBean.listToMap());
        } else if (TextUtils.equals("none", own)) {
            return "";
        } else {
            return getSubFuncsName(funcsBean);
        }
    }

    /**
     * 获取当前全部权限下所有权限名称
     */
    private String getAllName(HashMap<String, Object> map) {
        // Appends every value with a trailing comma, then drops the last comma. Order follows
        // HashMap iteration, so values A and B give "A,B" or "B,A".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(entry.getValue());
            sb.append(",");
        }
        if (sb.length() == 0) {
            return "";
        }
        return sb.substring(0, sb.length() - 1);
    }

    /* 获取当前部分权限下所拥有的权限 */
    private String getSubFuncsName(FuncsBean bean) {
        try {
            String[] funcs = bean.getOwn().split(",");
            HashMap<String, Object> map = bean.listToMap();
            StringBuilder sb = new StringBuilder();
            for (String funcCode : funcs) {
                // A code that is absent from the map appends the text "null". For example, own
                // "a,x" where only "a" maps to "Name" gives "Name,null".
                sb.append(map.get(funcCode));
                sb.append(",");
            }
            if (sb.length() == 0) {
                return "";
            }
            return sb.substring(0, sb.length() - 1);
        } catch (Exception e) {
            // Any failure, such as a null own value, yields an empty string.
            return "";
        }
    }
}
