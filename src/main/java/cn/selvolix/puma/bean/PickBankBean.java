/*
 * Holds a paged result with two separate Bank lists, bankList and list, on top of BasePageData.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.common.Bank;
import java.util.List;

/**
 * 银行列表 (paged)
 */
public class PickBankBean extends BasePageData {
    private List<Bank> bankList;
    /** the paged rows of /setting/tenPay (Tencent pay banks) */
    private List<Bank> list;

    public List<Bank> getBankList() {
        return bankList;
    }

    public void setBankList(List<Bank> bankList) {
        this.bankList = bankList;
    }

    /**
     * list has only a getter, so nothing in this class assigns it.
     */
    public List<Bank> getList() {
        return list;
    }
}
