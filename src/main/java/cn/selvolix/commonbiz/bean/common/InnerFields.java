/*
 * Serializable grouping of custom field definitions into five lists: baseDatails,
 * detailCustomFields, baseInfos, customFields and rpPlanFields. Only rpPlanFields has a setter
 * here; the other four can only be read through getters. Any getter returns null when its list was
 * never filled.
 */
package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;
import java.util.ArrayList;

public class InnerFields implements Serializable {
    private ArrayList<CustomFields> baseDatails;
    private ArrayList<CustomFields> detailCustomFields;
    private ArrayList<CustomFields> baseInfos;
    private ArrayList<CustomFields> customFields;
    private ArrayList<CustomFields> rpPlanFields;

    public ArrayList<CustomFields> getRpPlanFields() {
        return rpPlanFields;
    }

    public void setRpPlanFields(ArrayList<CustomFields> rpPlanFields) {
        this.rpPlanFields = rpPlanFields;
    }

    public ArrayList<CustomFields> getBaseInfos() {
        return baseInfos;
    }

    public ArrayList<CustomFields> getCustomFields() {
        return customFields;
    }

    public ArrayList<CustomFields> getBaseDatails() {
        return baseDatails;
    }

    public ArrayList<CustomFields> getDetailCustomFields() {
        return detailCustomFields;
    }
}
