package cn.selvolix.puma.bean.approval;

/**
 * 待办事宜数目
 */

public class TodoNumBean {

    /**
     * Counts are kept as double. There are only getters, so values come in through
     * reflection-based parsing such as JSON.
     */
    public static class RpCount {
        private double receiptCount;
        private double payCount;

        public double getReceiptCount() {
            return receiptCount;
        }

        public double getPayCount() {
            return payCount;
        }

    }

    public static class TodoNum {
        /**
         * toApproveTotal : 0
         * total : 0
         * toReadTotal : 0
         */
        private int toApproveTotal;
        private int total;
        private int toReadTotal;

        public int getToApproveTotal() {
            return toApproveTotal;
        }

        public int getTotal() {
            return total;
        }

        public int getToReadTotal() {
            return toReadTotal;
        }

    }

    /**
     * Both fields stay null unless something assigns them, so callers check before reading any
     * count.
     */
    public TodoNum todoNum;
    public RpCount rpCount;
}
