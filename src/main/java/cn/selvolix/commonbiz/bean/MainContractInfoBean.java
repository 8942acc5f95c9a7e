package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Summary of the main contract of a contract change.
 */
public class MainContractInfoBean implements Serializable {
}
