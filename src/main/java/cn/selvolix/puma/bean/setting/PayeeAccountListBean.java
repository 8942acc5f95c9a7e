/*
 * Holds one page of PayeeAccountsItem entries, added to BasePageData paging, and exposes them
 * through a getter only; the list is null when never assigned.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.PayeeAccountsItem;

import java.util.List;

/**
 * 往来户管理账户列表
 */
public class PayeeAccountListBean extends BasePageData {

    private List<PayeeAccountsItem> payeeAccounts;

    public List<PayeeAccountsItem> getPayeeAccounts() {
        return payeeAccounts;
    }
}
