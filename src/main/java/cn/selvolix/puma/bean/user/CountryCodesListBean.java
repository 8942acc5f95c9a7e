/*
 * Serializable wrapper holding a list of CountryCode entries, null until assigned.
 */
package cn.selvolix.puma.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 国家编码集实体类
 */
public class CountryCodesListBean implements Serializable {
    public List<CountryCode> countryCodeList;
}
