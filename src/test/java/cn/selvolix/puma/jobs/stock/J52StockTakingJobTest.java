package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;

/** J52: stock-taking (menu 1211, older companies) lists the stock-takings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J52StockTakingJobTest extends StockJobBase {

    @Test
    public void classicListShowsStockTakings() {
        seed("scm/warehouse", "warehouseName", "一号仓", "status", "1");
        seed("scm/stockTaking", "status", "2", "stockTakingNo", "PD-001", "tradeTime", "2026-12-01 10:00:00", "realName", "张三", "profitNum", 2, "lossNum", 1);
        Activity a = openMenu("1211");
        String shown = awaitText(a, "编号：PD-001");
        assertTrue(shown, shown.contains("盘点人：张三"));
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/stockTaking/simpleQuery"));
    }
}
