package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;

/** J58: finished goods completion (menu 1231) lists the completed goods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J58FinishedGoodJobTest extends StockJobBase {

    @Test
    public void completionListShowsGoods() {
        seed("manufactory/finishedGood", "status", "2", "productName", "成品A", "quantity", 3, "userName", "赵六", "tradeTime", "2026-12-01 10:00:00");
        Activity a = openMenu("1231");
        String shown = awaitText(a, "业务员：赵六");
        assertTrue(shown, shown.contains("成品A"));
        assertTrue(server.requests().toString(), server.requests().contains("GET manufactory/finishedGoods"));
    }
}
