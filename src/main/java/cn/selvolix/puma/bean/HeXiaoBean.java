/*
 * Collects five lists of HeXiaoListBean rows and one TotalBean on top of BasePageData. All lists
 * share one row type, so a row's meaning depends on which list holds it. Accessors only store and
 * return references. Nothing filters, merges or sums the lists.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.HeXiaoListBean;

import java.util.List;

/**
 * 核销单的外部对象的对应对象
 */
public class HeXiaoBean
        extends BasePageData {


    /**
     * Every list starts null, so readers must check each one before iterating.
     */
    private List<HeXiaoListBean> list;
    private List<HeXiaoListBean> arapList;
    private List<HeXiaoListBean> receiptPresentList;
    /**
     * Null until set. Its amount and balAmount are stored as given and are not summed from any
     * list here.
     */
    private TotalBean total;
    private List<HeXiaoListBean> itemList;
    private List<HeXiaoListBean> salaryList;

    public List<HeXiaoListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<HeXiaoListBean> itemList) {
        this.itemList = itemList;
    }

    public List<HeXiaoListBean> getSalaryList() {
        return salaryList;
    }

    public void setSalaryList(List<HeXiaoListBean> salaryList) {
        this.salaryList = salaryList;
    }

    public List<HeXiaoListBean> getArapList() {
        return arapList;
    }

    public void setArapList(List<HeXiaoListBean> arapList) {
        this.arapList = arapList;
    }

    public List<HeXiaoListBean> getReceiptPresentList() {
        return receiptPresentList;
    }

    public void setReceiptPresentList(List<HeXiaoListBean> receiptPresentList) {
        this.receiptPresentList = receiptPresentList;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public List<HeXiaoListBean> getList() {
        return list;
    }

    public void setList(List<HeXiaoListBean> list) {
        this.list = list;
    }

    /**
     * Two doubles that default to 0.0, with no relation between them enforced in this class.
     */
    public static class TotalBean {
        private double amount;
        private double balAmount;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getBalAmount() {
            return balAmount;
        }

        public void setBalAmount(double balAmount) {
            this.balAmount = balAmount;
        }
    }

}
