/*
 * Two public double totals nested in totalMap, each defaulting to 0.0.
 */
package cn.selvolix.puma.bean.reimburse;

public class CorpReimburseTotalBean {

    public TotalMap totalMap;

    public static class TotalMap {
        public double toExpenseAmount;

        public double lendAmount;
    }

}
