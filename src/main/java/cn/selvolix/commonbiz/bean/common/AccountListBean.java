/*
 * Holds one page of Account records on top of the paging data from BasePageData. getList and
 * setList read and replace the accountList field directly.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.ArrayList;

public class AccountListBean extends BasePageData {
    private ArrayList<Account> accountList;

    public ArrayList<Account> getList() {
        return accountList;
    }

    public void setList(ArrayList<Account> list) {
        this.accountList = list;
    }
}
