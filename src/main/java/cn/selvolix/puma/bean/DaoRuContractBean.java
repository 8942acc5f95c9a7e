/*
 * Holds a list of Product items and a String flag named isHasMultiProduct. Only the list has a
 * setter. The flag can be read but nothing in this class assigns it, so it reads null unless
 * filled by field access from outside the methods shown.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.common.Product;

import java.util.List;

/**
 * 导入合同产品明细
 */

public class DaoRuContractBean {
    private List<Product> contractItemBalanceList;
    private String isHasMultiProduct;

    public String getIsHasMultiProduct() {
        return isHasMultiProduct;
    }

    public List<Product> getContractItemBalanceList() {
        return contractItemBalanceList;
    }

    public void setContractItemBalanceList(List<Product> contractItemBalanceList) {
        this.contractItemBalanceList = contractItemBalanceList;
    }
}
