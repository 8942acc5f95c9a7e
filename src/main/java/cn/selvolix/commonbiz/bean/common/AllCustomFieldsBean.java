/*
 * Carries a grouped InnerFields set next to a flat product field list. Only productFieldList has a
 * setter here; fields can only be read.
 */
package cn.selvolix.commonbiz.bean.common;

import java.util.ArrayList;

public class AllCustomFieldsBean {
    private InnerFields fields;
    private ArrayList<CustomFields> productFieldList;

    public InnerFields getFields() {
        return fields;
    }

    public void setProductFieldList(ArrayList<CustomFields> productFieldList) {
        this.productFieldList = productFieldList;
    }

    public ArrayList<CustomFields> getProductFieldList() {
        return productFieldList;
    }
}
