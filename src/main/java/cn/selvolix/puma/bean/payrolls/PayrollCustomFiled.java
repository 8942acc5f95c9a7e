/*
 * Base class that gives payroll beans a free-form map of extra values; the setter stores and the
 * getter returns that same map object without copying it, so both sides share its entries.
 */
package cn.selvolix.puma.bean.payrolls;

import java.util.HashMap;

public class PayrollCustomFiled {
    private HashMap<String,Object> customFiledMap;

    public HashMap<String, Object> getCustomFiledMap() {
        return customFiledMap;
    }

    public void setCustomFiledMap(HashMap<String, Object> customFiledMap) {
        this.customFiledMap = customFiledMap;
    }
}
