/*
 * Serializable description of one permission module or function point. It holds ids, code, name,
 * parent module, ownership status, sort order, selection flags, and the codes and ids of its
 * function points as strings. The funcs field holds a list of maps that listToMap flattens into
 * one map for lookup. Static constants hold fixed module and business code strings.
 */
package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FuncsBean implements Serializable {
    public static final String MODULE_CODE_HOME_PAGE = "2101";
    public static final String MODULE_CODE_COST_PRICE = "803";
    public static final String SPECIFY_THE_DEPARTMENT = "9"; // 指定的业务编码
    public static final String MULTI_WAREHOUSE = "6"; // 多仓库
    public static final String ALL_COMPANY = "100";

    private String sysModuleId;// 系统功能id
    private String moduleCode;
    private String moduleName;
    private String status;
    private String own;
    private String ownName;
    private String ownStatus; // None无权限/odd部分分支机构/all所有分支机构
    private String description;
    private String pModule;
    private String pModuleName;
    private String codes; //功能点编码集合(accessCode为数学点编号或id)
    private String ids; //功能点ids集合(accessCode为数学点编号或id)
    private boolean isSelect;// 是否被选中
    private int sort;
    private List<HashMap<String, Object>> funcs;
    private boolean pModuleIsAllSelected; //父菜单和所有子功能点被选中了

    public boolean ispModuleIsAllSelected() {
        return pModuleIsAllSelected;
    }

    public void setpModuleIsAllSelected(boolean pModuleIsAllSelected) {
        this.pModuleIsAllSelected = pModuleIsAllSelected;
    }

    public void setSysModuleId(String sysModuleId) {
        this.sysModuleId = sysModuleId;
    }

    public void setpModule(String pModule) {
        this.pModule = pModule;
    }

    public void setpModuleName(String pModuleName) {
        this.pModuleName = pModuleName;
    }

    /**
     * Builds an entry from a display name and a module id only; every other field stays null,
     * false or 0 until set.
     */
    public FuncsBean(String name, String id) {
        this.moduleName = name;
        this.sysModuleId = id;
    }

    public FuncsBean() {

    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    /**
     * Both ownership checks are exact, case-sensitive matches: ownIsAll needs "all" and ownIsNone
     * needs "none". A null ownStatus, or any other value such as "odd", makes both false.
     */
    public boolean ownIsAll() {
        return TextUtils.equals("all", ownStatus);
    }

    public boolean ownIsNone() {
        return TextUtils.equals("none", ownStatus);
    }

    /**
     * Merges every map in funcs into one new HashMap in list order, skipping empty maps; when two
     * maps share a key, the later one wins. Example: funcs [{a=1}, {}, {a=2, b=3}] yields {a=2,
     * b=3}. A null funcs returns an empty map, never null. funcs must not contain null entries,
     * since isEmpty is called on each.
     */
    public HashMap<String, Object> listToMap() {
        HashMap<String, Object> map = new HashMap<>();
        if (funcs != null) {
            for (HashMap<String, Object> item : funcs) {
                if (item.isEmpty()) {
                    continue;
                }
                for (Map.Entry<String, Object> entry : item.entrySet()) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return map;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getSysModuleId() {
        return sysModuleId;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getStatus() {
        return status;
    }

    public String getOwn() {
        return own;
    }

    public String getOwnName() {
        return ownName;
    }

    public String getOwnStatus() {
        return ownStatus;
    }

    public int getSort() {
        return sort;
    }

    public String getDescription() {
        return description;
    }

    public List<HashMap<String, Object>> getFuncs() {
        return funcs;
    }

    public String getpModule() {
        return pModule;
    }

    public String getpModuleName() {
        return pModuleName;
    }

    public String getCodes() {
        return codes;
    }

    public String getIds() {
        return ids;
    }
}
