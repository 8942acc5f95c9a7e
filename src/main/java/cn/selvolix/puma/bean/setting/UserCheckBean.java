/*
 * Groups a Staff user with a payeeId String and a list of PayeeAccountsItem, all as public fields.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.bean.common.Staff;

import java.util.List;

/**
 * 添加用户时的检查数据
 */
public class UserCheckBean {
    public List<PayeeAccountsItem> payeeAccounts;
    public String payeeId;
    public Staff user;
}
