package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;

/** J55: stock cost adjustments (menu 1223) are listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J55AdjustCostJobTest extends StockJobBase {

    @Test
    public void adjustListShowsAdjustments() {
        seed("scm/adjustCost", "status", "2", "realName", "王五", "deptName", "仓储部", "tradeTime", "2026-12-01 10:00:00", "amount", 30);
        Activity a = openMenu("1223");
        String shown = awaitText(a, "调整人：王五");
        assertTrue(shown, shown.contains("部门：仓储部"));
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/adjustCosts"));
    }
}
