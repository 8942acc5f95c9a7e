/*
 * Paged response exposing its customers as a public, directly assignable list field.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class CustomerListBean extends BasePageData implements Serializable {
    public List<Customer> list;
}
