/*
 * Groups four private int version counters, each 0 until assigned.
 */
package cn.selvolix.commonbiz.bean;

public class ModelVer {

    private int currencyVer;

    private int countryCodeVer;

    private int taxRateVer;
    private int versionCode;

}
