package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.puma.ui.scm.stockinout.StockInOutListActivity;

/** J50: stock-in orders (menu 1205) list the pending documents from /scm/stock/podos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J50StockInOutJobTest extends StockJobBase {

    @Test
    public void stockInListShowsPendingDocuments() {
        seed("scm/stock/podo", "bizType", "373", "bizId", "77", "docuNo", "GH-001", "warehouseName", "一号仓");
        Activity a = open(StockInOutListActivity.class, menuIntent("1205"));
        String shown = awaitText(a, "业务单号：GH-001");
        assertTrue(shown, shown.contains("入库仓库：一号仓"));
        assertTrue(shown, shown.contains("待入库"));
        assertTrue(server.requests().contains("GET scm/stock/podos"));
    }
}
