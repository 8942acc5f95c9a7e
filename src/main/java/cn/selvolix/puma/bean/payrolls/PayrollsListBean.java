/*
 * Holds one page of PayrollsItem records in a public list, adding nothing else to BasePageData.
 */
package cn.selvolix.puma.bean.payrolls;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class PayrollsListBean extends BasePageData implements Serializable{

	public List<PayrollsItem> list;
}
