/*
 * Pairs a public list of expense items with a totals object; neither has accessors or
 * initializers, so both read null until filled.
 */
package cn.selvolix.puma.bean.reimburse;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;

import java.io.Serializable;
import java.util.List;

/**
 * 报销单列表Bean
 */
public class BizExpenseListBean extends BasePageData implements Serializable {

    public ExpenseTotalMap expenseTotalMap;
    public List<BizExpenseItem> expenseList;

    public static class ExpenseTotalMap implements Serializable {

        public double totalAmount;

        /**
         * A stored count, independent of the size of expenseList; nothing here keeps the two
         * equal.
         */
        public int expenseNum;
    }

}
