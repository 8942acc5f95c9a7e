package cn.selvolix.puma.bean.setting;

import java.io.Serializable;

/**
 * 角色权限设置: one function (funcId/funcName) while picking, and the chosen codes of a module
 * (with the data-permission ids) when handed back as the "data" extra.
 */
public class FuncsSettingBean implements Serializable {

    /** False for a function that is preselected and may not be unticked. */
    public boolean enable = true;

    private String funcId;
    private String funcName;
    private String module;
    private String codes;
    private String ids;
    private String deptIds;
    private String warehouseIds;

    public FuncsSettingBean() {
    }

    public FuncsSettingBean(String funcName, String funcId) {
        this.funcName = funcName;
        this.funcId = funcId;
    }

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public String getWarehouseIds() {
        return warehouseIds;
    }

    public void setWarehouseIds(String warehouseIds) {
        this.warehouseIds = warehouseIds;
    }
}
