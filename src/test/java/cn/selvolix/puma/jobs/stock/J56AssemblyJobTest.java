package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;

/** J56: product assembly (menu 1225) lists the assembly orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J56AssemblyJobTest extends StockJobBase {

    @Test
    public void assemblyListShowsOrders() {
        seed("scm/assembly", "status", "2", "podoNo", "ZZ-001", "warehouseName", "一号仓", "tradeTime", "2026-12-01 10:00:00");
        Activity a = openMenu("1225");
        String shown = awaitText(a, "编号：ZZ-001");
        assertTrue(shown, shown.contains("仓库：一号仓"));
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/assemblys"));
    }
}
