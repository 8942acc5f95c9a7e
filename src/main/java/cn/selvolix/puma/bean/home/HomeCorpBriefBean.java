/*
 * Read-only holder of four company summary amounts: contract total, statement total, received
 * payments and output invoices, all as doubles.
 */
package cn.selvolix.puma.bean.home;

public class HomeCorpBriefBean {
    private double contractAmount;     // 合同总额
    private double stmtAmount;         // 对账单总额
    private double recvAmount;         // 回款金额
    private double invoiceOutAmount;   // 销项发票

    public double getContractAmount() {
        return contractAmount;
    }

    public double getStmtAmount() {
        return stmtAmount;
    }

    public double getRecvAmount() {
        return recvAmount;
    }

    public double getInvoiceOutAmount() {
        return invoiceOutAmount;
    }
}
