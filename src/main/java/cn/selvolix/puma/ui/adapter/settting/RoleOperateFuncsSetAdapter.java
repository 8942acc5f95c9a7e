/*
 * Binds a sticky-header list of FuncsBean entries for a role's operate permissions. Each header
 * row has a checkbox showing whether its module is fully selected. Toggling it reports the row's
 * position and new state to the listener given to the constructor. Data rows show the module name
 * and a summary: all, blank or partial. The private helpers turn an own value into a comma-joined
 * list of permission names.
 */
package cn.selvolix.puma.ui.adapter.settting;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.bean.common.FuncsBean;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.listener.CustomOnCheckedChangeListener;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 角色操作权限adapter
 **/
public class RoleOperateFuncsSetAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<FuncsBean>> {

    /**
     * Receives header checkbox changes. It may be null, in which case toggles are ignored.
     */
    private CustomOnCheckedChangeListener mCheckedChangeListener;

    public RoleOperateFuncsSetAdapter(List<PinnedHeaderEntity<FuncsBean>> data,
                                      CustomOnCheckedChangeListener onModuleAllSelectListener) {
        super(data);
        this.mCheckedChangeListener = onModuleAllSelectListener;
    }

    @Override
    protected void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.item_head_role_operate_func_set);
        addItemType(TYPE_DATA, R.layout.item_role_operate_funcs_setting);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<FuncsBean> item) {
        FuncsBean bean = item.getData();
        switch (helper.getItemViewType()) {
            case TYPE_DATA:
                helper.setText(R.id.tv_name, bean.getModuleName());
                // Three-way choice: ownIsAll gives "全部权限", ownIsNone gives "", and anything else
                // gives "部分权限" (partial permissions).
                helper.setText(R.id.tv_funcs_name, bean.ownIsAll() ? "全部权限" : bean.ownIsNone() ? "" : "部分权限");
                break;
            case TYPE_HEADER:
                CheckBox chbChooseState = helper.getView(R.id.checkbox);
                // The old listener is cleared before setChecked. Otherwise binding a recycled
                // header would fire the previous row's listener for a change made by code, not by
                // the user.
                chbChooseState.setOnCheckedChangeListener(null);
                chbChooseState.setChecked(bean.ispModuleIsAllSelected());
                chbChooseState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (mCheckedChangeListener != null) {
                            // The position is looked up when the user clicks, not when the row is
                            // bound. indexOf uses equals, so the first equal entry wins, and it
                            // gives -1 if the item has left the list.
                            mCheckedChangeListener.onCheckedChanged(mData.indexOf(item), buttonView, isChecked);
                        }
                    }
                });
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
        }
    }

    /**
     * 将json的own 转化为 名称（便于展示）
     */
    private String ownToCode(String own, FuncsBean funcsBean) {
        // Maps "all" to every name in the module's map and "none" to "". Any other value is
        // treated as comma-separated codes.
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
        // Appends each map value plus a comma, then trims the final comma; order follows HashMap
        // iteration.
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
                // Missing codes append "null". Any exception, for example a null own value, makes
                // the method return "".
                sb.append(map.get(funcCode));
                sb.append(",");
            }
            if (sb.length() == 0) {
                return "";
            }
            return sb.substring(0, sb.length() - 1);
        } catch (Exception e) {
            return "";
        }
    }
}
