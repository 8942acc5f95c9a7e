package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;

/** J59: other stock-in (menu 1233) lists its documents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J59OtherStockJobTest extends StockJobBase {

    @Test
    public void otherStockInListShowsDocuments() {
        seed("scm/stockApply", "status", "2", "payeeName", "供应商甲", "userName", "周八", "tradeTime", "2026-12-01 10:00:00");
        Activity a = openMenu("1233");
        String shown = awaitText(a, "供应商甲");
        assertTrue(shown, shown.contains("业务员：周八"));
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/stockApply"));
    }
}
