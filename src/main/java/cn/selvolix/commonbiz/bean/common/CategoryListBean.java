/*
 * Paged response that can carry categories three ways: incomes and expenditures split by
 * direction, plus a public list. The three lists are independent fields, so setting one neither
 * fills nor clears the others.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class CategoryListBean extends BasePageData implements Serializable {

    public List<Category> getIncomes() {
        return incomes;
    }

    public List<Category> getExpenditures() {
        return expenditures;
    }

    private List<Category> incomes;
    private List<Category> expenditures;

    public List<Category> list;

    public void setIncomes(List<Category> incomes) {
        this.incomes = incomes;
    }

    public void setExpenditures(List<Category> expenditures) {
        this.expenditures = expenditures;
    }
}
