/*
 * Holds one page of PayeeInvoicesItem entries, added to BasePageData paging, and exposes them
 * through a getter only; the list is null when never assigned.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.PayeeInvoicesItem;

import java.util.List;

/**
 * 往来户管理发票列表
 */
public class PayeeInvoicesListBean extends BasePageData {

    private List<PayeeInvoicesItem> payeeInvoices;

    public List<PayeeInvoicesItem> getPayeeInvoices() {
        return payeeInvoices;
    }
}
