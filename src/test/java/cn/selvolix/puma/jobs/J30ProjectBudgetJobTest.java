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

/**
 * J30: menu 106 (项目预算) lists the company's project budgets; a plain one opens its check, whose 变更次数 (its approved changes) opens its
 * 变更历史, each row its own change; one whose latest change awaits approval opens that change.
 */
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
        String main = (String) ProjFinScreens.seed(server, "setting/budget", "budgetNo", "YS-1", "totalAmount", "1000", "expendAmount", "250").get("id");
        String alter = (String) ProjFinScreens.seed(server, "setting/budget/alter", "mainBudgetId", main, "budgetNo", "YS-1-1", "totalAmount", "1200", "status", "6", "reason", "加预算").get("id");
        String later = (String) ProjFinScreens.seed(server, "setting/budget/alter", "mainBudgetId", main, "budgetNo", "YS-1-2", "totalAmount", "1500", "status", "6", "reason", "再加").get("id");

        Activity check = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(org.robolectric.RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("544", alter)));
        assertTrue(ProjFinScreens.shows(check, "1,200.00"));
        assertTrue(ProjFinScreens.shows(check, "1,000.00"));

        Activity list = ProjFinScreens.openMenu("106"); // its changes approved, the budget opens its check: 变更次数 2次 opens its 变更历史
        assertTrue(ProjFinScreens.shows(list, "1,500.00")); // listed and checked at the amount in force, its latest change's
        Activity budget = ProjFinScreens.open(ProjFinScreens.tapRow(list, 0));
        assertEquals(cn.selvolix.puma.ui.activity.business.budget.ProjectBudgetCheckActivity.class, budget.getClass());
        assertTrue(ProjFinScreens.shows(budget, "1,250.00") && ProjFinScreens.shows(budget, "16.7%"));
        cn.selvolix.customlib.widget.SuperMenuItemView alters = ProjFinScreens.view(budget, cn.selvolix.puma.R.id.miv_alterNum);
        JobTestSupport.idleUntil(() -> alters.isShown() && "2次".equals(alters.getCenterRightTextString()));
        alters.performClick();
        Activity history = ProjFinScreens.open(org.robolectric.Shadows.shadowOf(budget).getNextStartedActivity());
        assertEquals(2, ProjFinScreens.rows(history, 2).size());
        assertTrue(ProjFinScreens.shows(history, "加预算") && ProjFinScreens.shows(history, "变更后预算金额：")); // each row names its values
        String[] ids = {later, alter};
        for (int i = 0; i < 2; i++) { // each row, newest first, opens its own change
            android.content.Intent row = ProjFinScreens.tapRow(history, i);
            assertEquals(ids[i], ((cn.selvolix.commonbiz.bean.common.IntentBean) row.getSerializableExtra("intentBean")).getBizId());
            Activity change = ProjFinScreens.open(row);
            assertTrue(ProjFinScreens.shows(change, i == 0 ? "1,500.00" : "1,200.00"));
            android.widget.TextView before = ProjFinScreens.view(change, cn.selvolix.puma.R.id.tv_original_amount); // 原预算金额: the budget as it stood before it
            assertEquals(i == 0 ? "1,200.00" : "1,000.00", String.valueOf(before.getText()));
        }

        ProjFinScreens.seed(server, "setting/budget/alter", "mainBudgetId", main, "budgetNo", "YS-1-3", "totalAmount", "1800"); // a change awaiting approval
        android.content.Intent tapped = ProjFinScreens.tapRow(ProjFinScreens.openMenu("106"), 0); // the budget then opens that change
        assertEquals(cn.selvolix.puma.ui.activity.business.budget.ProjectBudgetAlterCheckActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(ProjFinScreens.shows(ProjFinScreens.open(tapped), "1,800.00"));
    }
}
