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

/** J30: menu 106 (项目预算) lists the company's project budgets; a plain one opens its check, a changed one its latest change. */
@RunWith(RobolectricTestRunner.class)
public class J30ProjectBudgetJobTest {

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
    public void menu106ListsBudgetsAndOpensTheTappedOnesCheck() {
        ProjFinScreens.seed(server, "setting/budget", "projectName", "预算项目A", "totalAmount", "1000", "expendAmount", "250");
        ProjFinScreens.seed(server, "setting/budget", "projectName", "预算项目B", "totalAmount", "2000");

        Activity activity = ProjFinScreens.openMenu("106");

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(server.requests().contains("GET setting/budget"));
        Activity check = ProjFinScreens.open(ProjFinScreens.tapRow(activity, 1)); // 预算项目A, a plain budget
        assertTrue(ProjFinScreens.shows(check, "750.00"));
        assertTrue(ProjFinScreens.shows(check, "25.0%"));
    }

    @Test
    public void aBudgetChangeShowsTheMainBudgetBesideIt() {
        String main = (String) ProjFinScreens.seed(server, "setting/budget", "budgetNo", "YS-1", "totalAmount", "1000").get("id");
        String alter = (String) ProjFinScreens.seed(server, "setting/budget/alter", "mainBudgetId", main, "budgetNo", "YS-1-1", "totalAmount", "1200").get("id");

        Activity check = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(org.robolectric.RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("544", alter)));
        assertTrue(ProjFinScreens.shows(check, "1,200.00"));
        assertTrue(ProjFinScreens.shows(check, "1,000.00"));

        Activity list = ProjFinScreens.openMenu("106"); // the changed budget from the list opens its latest change
        android.content.Intent tapped = ProjFinScreens.tapRow(list, 0);
        assertEquals(cn.selvolix.puma.ui.activity.business.budget.ProjectBudgetAlterCheckActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(ProjFinScreens.shows(ProjFinScreens.open(tapped), "1,200.00"));
    }
}
