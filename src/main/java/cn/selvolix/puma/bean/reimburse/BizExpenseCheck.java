/*
 * Extends BasePageData with one public BizExpenseItem field, expense, null by default.
 */
package cn.selvolix.puma.bean.reimburse;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;

public class BizExpenseCheck extends BasePageData {

    public BizExpenseItem expense;
}
