/*
 * Carries payment details for an order: amounts and plan figures as top-level Strings, and a
 * nested OrderInfo that holds its amounts as doubles.
 */
package cn.selvolix.puma.bean.setting;

/**
 * 订单支付
 */
public class OrderPayBean {
    public OrderInfo orderInfo;
    public String expireTime;
    public String dueAmount;
    public String planCorpNum;
    public String planBranchNum;
    public String orderId;
    public String planOcrNum;
    public String planSmsNum;
    public String planSpaceNum;

    /**
     * expireTime and dueAmount appear at both levels, and dueAmount is a String above but a double
     * here; nothing keeps the two levels in step.
     */
    public static class OrderInfo {
        public String expireTime;
        public double discount;
        public double remainAmount;
        public String startTime;
        public double amount;
        public double dueAmount;
        public String orderType;
    }
}
