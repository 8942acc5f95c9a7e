/*
 * Serializable holder pairing one country's name with its code string.
 */
package cn.selvolix.puma.bean.user;

import java.io.Serializable;

/**
 * 国家编码实体类
 */
public class CountryCode implements Serializable {
    public String countryName; // 国家名称
    public String countryCode; // 国家编码

}
