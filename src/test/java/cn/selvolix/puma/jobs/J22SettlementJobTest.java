package cn.selvolix.puma.jobs;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.ui.business.stmt.JieSuanIncomeBatchAddActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanIncomeCheckActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanListActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J22: income settlements (menu 201) are listed with their amounts (a refund counted against the
 * total), a settlement opens on its check screen, and the batch screen lists the customer's contracts.
 */
public class J22SettlementJobTest extends DocJobBase {

    @Test
    public void settlementsAreListedAndShown() {
        String id = seed("biz/saleStmt", "stmtNo", "JS-01", "payeeName", "戊客户", "status", "2", "amount", "300", "bizType", "302");
        seed("biz/saleStmt", "stmtNo", "JS-02", "payeeName", "戊客户", "status", "2", "amount", "100", "bizType", "304");
        Activity list = open(JieSuanListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("收入结算", "201")));
        awaitText(list, "戊客户");
        awaitText(list, "300.00");
        awaitText(list, "-100.00");
        Activity check = open(JieSuanIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("302", id)));
        awaitText(check, "JS-01");
        awaitText(check, "戊客户");
        Activity batch = open(JieSuanIncomeBatchAddActivity.class, JieSuanIncomeBatchAddActivity.Companion.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(batch, "供应商");
    }
}
