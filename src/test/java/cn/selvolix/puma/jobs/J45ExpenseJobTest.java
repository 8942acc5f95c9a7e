package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.contract.reimburses.BizExpenseActivity;
import cn.selvolix.puma.ui.contract.reimburses.BizReimburseAddActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/** J45: menu 301 (我的费用) lists the user's expenses with their total; a reimbursement is made, and 报销单's head sums what is left; 305 lists staff loans with their total. */
@RunWith(RobolectricTestRunner.class)
public class J45ExpenseJobTest {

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
    public void menu301ListsExpensesWithTotal() {
        ProjFinScreens.seed(server, "biz/expense", "amount", "1000.25", "categoryName", "差旅费");
        ProjFinScreens.seed(server, "biz/expense", "amount", "234.25", "categoryName", "餐费");

        Activity activity = ProjFinScreens.openMenu("301");

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(ProjFinScreens.shows(activity, "1,234.50"));
    }

    @Test
    public void menu305ListsStaffLoansWithTheirTotal() {
        ProjFinScreens.seed(server, "biz/corp/lend", "payeeName", "张工", "amount", "2000.25", "balAmount", "500");
        ProjFinScreens.seed(server, "biz/corp/lend", "payeeName", "李工", "amount", "1000", "balAmount", "0");

        Activity activity = ProjFinScreens.openMenu("305");

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(ProjFinScreens.shows(activity, "3,000.25"));
        assertTrue(ProjFinScreens.shows(activity, "借款金额合计"));
        assertTrue(ProjFinScreens.shows(activity, "借款余额合计"));
    }

    @Test
    public void reimbursementRefusesNoExpenseThenGoesThroughTheTipToListAndCheck() {
        String me = UserInfo.getInstance().getUserId();
        Map<String, Object> expense = ProjFinScreens.seed(server, "biz/expense", "amount", "300", "categoryName", "差旅费", "expenseId", "", "userId", me);
        ProjFinScreens.seed(server, "biz/expense", "amount", "120", "categoryName", "餐费", "userId", me);
        ProjFinScreens.seed(server, "biz/corp/lend", "payeeId", me, "amount", "800", "balAmount", "500");
        Activity add = ProjFinScreens.open(BizReimburseAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.pick(add, ProjFinScreens.view(add, R.id.miv_user), new Staff("张工", UserInfo.getInstance().getUserId()));

        add.findViewById(R.id.bw_btn_left).performClick(); // 保存
        assertEquals("请先选择费用", ProjFinScreens.toast());

        // the expense as PickExpenseFragment hands it back (its list row, without project or department)
        add.findViewById(R.id.tv_pick_expense).performClick();
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(add).getNextStartedActivity();
        expense.put("expenseId", expense.get("id"));
        BizExpenseItem item = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(expense), BizExpenseItem.class);
        org.robolectric.Shadows.shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", new ParamsBean().setExpenses(new java.util.ArrayList<>(java.util.List.of(item)))));

        add.findViewById(R.id.bw_btn_left).performClick();
        assertTrue(ProjFinScreens.dialogShows("您有1条费用未关联项目及部门"));
        ProjFinScreens.confirmIfShown(); // the expense-list tip, then the project/department ones
        ProjFinScreens.awaitFinish(add, server);
        Map<String, Object> saved = server.records("biz/reimburse").get(0);
        assertEquals(300, Double.parseDouble(String.valueOf(saved.get("amount"))), 0.001);

        Activity list = ProjFinScreens.openMenu("303");
        ProjFinScreens.rows(list, 1); // listed under its month
        assertTrue(ProjFinScreens.shows(list, "300.00"));
        // its head: the user's expenses not yet reimbursed (the 300 now is) and loans still owed; 待报销费用 opens them
        assertTrue(ProjFinScreens.shows(list, "待报销费用") && ProjFinScreens.shows(list, "120.00") && ProjFinScreens.shows(list, "500.00"));
        list.findViewById(R.id.ll_expense_amount).performClick();
        assertEquals(BizExpenseActivity.class.getName(), JobTestSupport.nextStarted(list).getComponent().getClassName());
        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("316", (String) saved.get("id"))));
        assertTrue(ProjFinScreens.shows(check, "300.00"));
    }
}
