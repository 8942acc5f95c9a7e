package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;

/** J54: stock transfers (menu 1213) list the transfers between warehouses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J54AllocationJobTest extends StockJobBase {

    @Test
    public void transferListShowsBothWarehouses() {
        seed("scm/stockAllocation", "status", "2", "warehouseName", "一号仓", "mateWarehouseName", "二号仓", "quantity", 4, "tradeTime", "2026-12-01 10:00:00");
        Activity a = openMenu("1213");
        String shown = awaitText(a, "调入仓库：二号仓");
        assertTrue(shown, shown.contains("调出仓库：一号仓"));
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/stockAllocations"));
    }
}
