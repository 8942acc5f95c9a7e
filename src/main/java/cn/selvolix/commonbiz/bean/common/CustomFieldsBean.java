/*
 * Pairs a grouped InnerFields set with a flat product field list. It matches AllCustomFieldsBean
 * except that the grouped set sits under customFields and has a setter.
 */
package cn.selvolix.commonbiz.bean.common;

import java.util.ArrayList;

public class CustomFieldsBean {
    private InnerFields customFields;
    private ArrayList<CustomFields> productFieldList;

    public InnerFields getCustomFields() {
        return customFields;
    }

    public void setCustomFields(InnerFields customFields) {
        this.customFields = customFields;
    }

    public void setProductFieldList(ArrayList<CustomFields> productFieldList) {
        this.productFieldList = productFieldList;
    }

    public ArrayList<CustomFields> getProductFieldList() {
        return productFieldList;
    }
}
