package cn.selvolix.puma.jobs;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.ui.business.stmt.JieSuanListActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/** J22: income settlements (menu 201) are listed from /biz/saleStmts. */
public class J22SettlementJobTest extends DocJobBase {

    @Test
    public void menu201ListsIncomeSettlements() {
        seed("biz/saleStmt", "stmtNo", "JS-01", "payeeName", "戊客户", "status", "2", "amount", "300");
        Activity list = open(JieSuanListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("收入结算", "201")));
        awaitText(list, "戊客户");
    }
}
