package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.stubserver.StubServer;

/** J41: menu 411 (收支明细) lists the receipts' and payments' lines by category, with their amounts. */
@RunWith(RobolectricTestRunner.class)
public class J41ShouZhiJobTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void menu411ListsEntriesWithAmounts() {
        // a direct receipt made at the cashier desk (bizType 324), its line booked to an income category
        String category = String.valueOf(ProjFinScreens.seed(server, "setting/category", "categoryName", "房租", "rpType", "1").get("id"));
        ProjFinScreens.seed(server, "cashier/rp", "rpNo", "SK-1", "bizType", "324", "rpType", "1", "amount", "1234.5", "status", "8",
                "tradeTime", java.time.LocalDate.now().toString(),
                "itemList", java.util.List.of(java.util.Map.of("categoryId", category, "subAmount", "1234.5")));

        Activity activity = ProjFinScreens.openMenu("411");

        assertEquals(1, ProjFinScreens.rows(activity, 1).size());
        assertTrue(ProjFinScreens.shows(activity, "房租"));
        assertTrue(ProjFinScreens.shows(activity, "1,234.5"));
    }
}
