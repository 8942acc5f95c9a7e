package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

/**
 * 资金调拨列表 (paged). totalAmount is the server's total of all transfers, not of the loaded page.
 */
public class AccountTransfersListBean extends BasePageData {
    private double totalAmount;
    private List<Transfer> transferList;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<Transfer> getTransferList() {
        return transferList;
    }

    public void setTransferList(List<Transfer> transferList) {
        this.transferList = transferList;
    }
}
