/*
 * Holds one page of order history, added to BasePageData paging. Each row is a set of public
 * Strings.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.ArrayList;

/**
 * 消费记录
 */
public class OrderHistoryListBean extends BasePageData {
    /**
     * Declared as ArrayList rather than List, and null when never assigned.
     */
    private ArrayList<OrderHistoryItem> orderList;

    public ArrayList<OrderHistoryItem> getOrderList() {
        return orderList;
    }

    public static class OrderHistoryItem {
        public String status;
        public String createTime;
        public String orderType;
        public String orderId;
        public String orderDesc;
        public String tradeTime;
    }
}
