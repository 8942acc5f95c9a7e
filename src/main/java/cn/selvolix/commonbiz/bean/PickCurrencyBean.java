/*
 * Wraps a list of currencies, each a ListBean of id, code and display name, all read through
 * getters only.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Currencies the company can use.
 */
public class PickCurrencyBean implements Serializable {

    /**
     * Null when not filled; getList hands back this same list, so changes made through it show in
     * the bean.
     */
    private java.util.List<ListBean> list;

    public java.util.List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String currencyId;
        private String code;
        private String currencyName;

        public String getCurrencyId() {
            return currencyId;
        }

        public String getCode() {
            return code;
        }

        public String getCurrencyName() {
            return currencyName;
        }
    }
}
