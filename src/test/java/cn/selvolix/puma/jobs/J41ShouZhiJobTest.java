/*
 * Checks the 411 income-and-expense screen against a stub server started and stopped around each
 * test, with a company opened first. The first test seeds an income category and one receipt whose
 * only line books to it. It opens the menu and expects one row showing the category name and the
 * amount with a thousands separator. The second test seeds a category, a customer, a cash account,
 * an advance receipt without a category and a 700 other-income document. It writes off the
 * advance, receives the 200 left on the payment form, and expects two ledger rows, both under the
 * document's category.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.stubserver.StubServer;

/** J41: menu 411 (收支明细) lists the receipts' and payments' lines by category, with their amounts. */
@RunWith(RobolectricTestRunner.class)
public class J41ShouZhiJobTest {

    /**
     * Created in setUp and stopped in tearDown; each test seeds its own records on it.
     */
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
        // The line's subAmount equals the receipt's amount, and tradeTime is today's date, built
        // at run time rather than fixed.
        ProjFinScreens.seed(server, "cashier/rp", "rpNo", "SK-1", "bizType", "324", "rpType", "1", "amount", "1234.5", "status", "8",
                "tradeTime", java.time.LocalDate.now().toString(),
                "itemList", java.util.List.of(java.util.Map.of("categoryId", category, "subAmount", "1234.5")));

        Activity activity = ProjFinScreens.openMenu("411");

        // Exactly one row is expected, the receipt's single line.
        assertEquals(1, ProjFinScreens.rows(activity, 1).size());
        assertTrue(ProjFinScreens.shows(activity, "房租"));
        // The seeded 1234.5 is expected on screen as 1,234.5, with the separator added and the one
        // decimal kept.
        assertTrue(ProjFinScreens.shows(activity, "1,234.5"));
    }

    /**
     * A customer's 预收款 500 (no category) written off (冲销预收款) against a 销售收入 other income of 700, the 200 left received
     * (业务收款): 收支明细 lists both under 销售收入, 700.00 in all, as 分类收支 reads it.
     */
    @Test
    public void writtenOffAndBusinessReceiptsTakeTheDocumentsCategory() {
        // Each seed returns the stored record; its id is turned into a string so the later seeds
        // can point at it.
        String sales = String.valueOf(ProjFinScreens.seed(server, "setting/category", "categoryName", "销售收入", "rpType", "1").get("id"));
        String payee = String.valueOf(ProjFinScreens.seed(server, "setting/customer", "customerName", "客户甲", "customerType", "2").get("id"));
        String cash = String.valueOf(ProjFinScreens.seed(server, "cashier/account", "accountName", "现金", "accountType", "1").get("id"));
        String today = java.time.LocalDate.now().toString();
        // The 500 advance has no itemList and so no category of its own, yet the ledger check at
        // the end expects it under 销售收入.
        ProjFinScreens.seed(server, "cashier/rp", "rpNo", "YS-1", "bizType", "317", "rpType", "1", "amount", "500", "payeeId", payee,
                "payeeName", "客户甲", "accountId", cash, "status", "8", "tradeTime", today);
        // paidAmount starts at 0, so all 700 is open; the item list is built from new ArrayList
        // and HashMap copies, which are mutable.
        ProjFinScreens.seed(server, "biz/otherIncome", "oropNo", "QS-1", "bizType", "363", "status", "6", "amount", "700", "paidAmount", "0",
                "payeeId", payee, "payeeName", "客户甲", "payeeAccountId", cash, "tradeTime", today, "oropItemList",
                new java.util.ArrayList<>(java.util.List.of(new java.util.HashMap<>(java.util.Map.of("categoryId", sales, "categoryName", "销售收入",
                        "subAmount", "700", "taxRate", "0")))));

        // the receipts desk's 业务收款 → QS-1 → 收款 → 冲销预收款: the advance's 500 written off
        Intent qs1 = J35WriteOffJobTest.toReceive();
        // offsetAdvance takes the opened other-income screen and returns the advance write-off
        // list to tick in.
        Activity advance = J35WriteOffJobTest.offsetAdvance(ProjFinScreens.open(qs1));
        // Waits for one row to load before the first child's checkbox is clicked.
        ProjFinScreens.rows(advance, 1);
        ((RecyclerView) advance.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.cb).performClick();
        // Ticking the single advance row sets the write-off total to its full 500.00.
        assertTrue(ProjFinScreens.shows(advance, "冲销金额：500.00"));
        advance.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(advance, server);

        // its 收款 again: the 200 left, received on the account it names (业务收款)
        Activity owing = ProjFinScreens.open(qs1);
        // The 收款 button may not be shown at once, so the loop clicks it only when visible and
        // stops once a screen has been started; peekNextStartedActivity leaves that intent for
        // nextStarted to take.
        Button rest = ProjFinScreens.view(owing, R.id.bt_rp);
        JobTestSupport.idleUntil(() -> {
            if (rest.isShown()) rest.performClick();
            return shadowOf(owing).peekNextStartedActivity() != null;
        });
        Activity restOff = ProjFinScreens.open(JobTestSupport.nextStarted(owing));
        // 700 minus the 500 written off leaves 200.00 to settle.
        assertTrue(ProjFinScreens.shows(restOff, "核销金额：200.00"));
        restOff.findViewById(R.id.bw_btn_center).performClick();
        Activity form = ProjFinScreens.open(JobTestSupport.nextStarted(restOff));
        SuperMenuItemView account = ProjFinScreens.view(form, R.id.miv_account);
        // The form is saved only after its account field reads 现金, the cash account named on QS-1.
        JobTestSupport.idleUntil(() -> "现金".equals(account.getCenterLeftTextString()));
        form.findViewById(R.id.bw_btn_right).performClick();
        ProjFinScreens.awaitFinish(form, server);

        Activity ledger = ProjFinScreens.openMenu("411");
        // Two rows are expected: the 500 written off and the 200 received.
        java.util.List<?> rows = ProjFinScreens.rows(ledger, 2);
        assertTrue(ProjFinScreens.shows(ledger, "500.00") && ProjFinScreens.shows(ledger, "200.00"));
        assertEquals(2, rows.size());
        // Each row is cast to ListBean, and both must report 销售收入, though the advance was seeded
        // with no category.
        for (Object row : rows) assertEquals("销售收入", ((cn.selvolix.puma.bean.ListBean) row).getCategoryName());
    }
}
