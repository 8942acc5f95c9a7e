package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;

/** J51: stock balance (menu 1209) lists each product's stock from /scm/stocks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J51StockBalanceJobTest extends StockJobBase {

    @Test
    public void balanceListsProductStock() {
        seed("scm/warehouse", "warehouseName", "一号仓", "status", "1");
        seed("scm/stock", "productName", "螺丝", "productCode", "P-01", "quantity", 5, "unit", "个", "costPrice", 2, "cost", 10);
        Activity a = openMenu("1209");
        String shown = awaitText(a, "P-01");
        assertTrue(shown, shown.contains("库存金额："));
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/stocks"));
    }
}
