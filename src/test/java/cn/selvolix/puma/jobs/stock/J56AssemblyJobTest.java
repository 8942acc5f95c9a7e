package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.scm.combinesplit.StockAssemblyAddActivity;

/** J56: saving an assembly without its number is refused with the number's tip; assemblies are listed (menu 1225). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J56AssemblyJobTest extends StockJobBase {

    @Test
    public void assemblyWithoutNumberIsRefused() {
        StockAssemblyAddActivity a = loaded(open(StockAssemblyAddActivity.class, StockAssemblyAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication())), R.id.bw);
        a.findViewById(R.id.bw).findViewById(R.id.bw_btn_right).performClick();
        assertEquals("请输入单据编号", toast());
        assertFalse(posted("POST scm/assembly"));
    }

    @Test
    public void assemblyListShowsOrders() {
        seed("scm/assembly", "status", "2", "podoNo", "ZZ-001", "warehouseName", "一号仓", "tradeTime", "2026-12-01 10:00:00");
        Activity a = openMenu("1225");
        String shown = awaitText(a, "编号：ZZ-001");
        assertTrue(shown, shown.contains("仓库：一号仓"));
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/assemblys"));
    }
}
