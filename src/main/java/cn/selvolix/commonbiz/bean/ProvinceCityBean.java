/*
 * Two-level region tree: the outer list holds ProvinceBean entries, and each one names a province
 * and carries its CityBean list, read top-down through getters.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Provinces with their cities.
 */
public class ProvinceCityBean implements Serializable {

    private java.util.List<ProvinceBean> provinceCityList;

    public java.util.List<ProvinceBean> getProvinceCityList() {
        return provinceCityList;
    }

    public static class ProvinceBean implements Serializable {

        private String name;
        /**
         * Null when a province was filled without cities, so callers walking the tree should check
         * it before iterating.
         */
        private java.util.List<CityBean> cityList;

        public String getName() {
            return name;
        }

        public java.util.List<CityBean> getCityList() {
            return cityList;
        }
    }

    public static class CityBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
