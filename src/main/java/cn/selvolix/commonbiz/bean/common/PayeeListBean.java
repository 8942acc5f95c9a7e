/*
 * One page of Payee items, held in the public list field.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class PayeeListBean extends BasePageData implements Serializable {
    public List<Payee> list;
}
