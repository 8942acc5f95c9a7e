package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;

/** J57: internal material picking (menu 1229) lists the pickings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J57InternalPickJobTest extends StockJobBase {

    @Test
    public void pickingListShowsPickings() {
        seed("manufactory/meterial", "status", "2", "meterialNo", "LL-001", "userName", "孙七", "quantity", 3, "tradeTime", "2026-12-01 10:00:00");
        Activity a = openMenu("1229");
        String shown = awaitText(a, "编号：LL-001");
        assertTrue(shown, shown.contains("孙七"));
        assertTrue(server.requests().toString(), server.requests().contains("GET manufactory/meterials"));
    }
}
